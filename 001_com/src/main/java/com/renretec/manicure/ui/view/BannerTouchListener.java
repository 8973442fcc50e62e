/*
 * Touch listener that postpones the banner's auto-scroll task by 3 seconds on every move event
 * while the user drags. It returns false, so it never consumes the event and the banner still
 * receives the touch.
 */
package com.renretec.manicure.ui.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    
    final BannerView bannerView;
    
    BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_MOVE:
                // restart the auto scroll delay while the user drags
                bannerView.scrolling = false;
                // Removing before posting keeps at most one pending copy of the task, so repeated
                // moves keep pushing the next auto-scroll back.
                BannerView.handler.removeCallbacks(bannerView.autoScrollTask);
                BannerView.handler.postDelayed(bannerView.autoScrollTask, 3000);
                bannerView.scrolling = true;
                break;
            default:
                break;
        }
        return false;
    }
}
