/*
 * Forwards a tap on one pager image to the adapter's page action listener. It passes the captured
 * image view, its page position and the adapter's whole image list.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements android.view.View.OnClickListener {

    final ShopWorkDetailPagerAdapter adapter;
    final ImageView imageView;
    final int position;
    
    ImageClickListener(ShopWorkDetailPagerAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        // The listener is read at tap time, so one set after this object was built still applies;
        // with none set, the tap does nothing.
        if(adapter.pageActionListener != null) {
            adapter.pageActionListener.onItemClick(imageView, position, adapter.imageInfos);
        }
    }

}
