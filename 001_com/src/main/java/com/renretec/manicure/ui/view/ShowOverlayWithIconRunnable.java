/*
 * Delayed step of showOverlayWithIcon. It sizes the footer content the same way as
 * ShowOverlayRunnable, from the panel's screen position to the screen edge, then shows the panel
 * with its title and icon and hides the message.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.util.AppUtils;

class ShowOverlayWithIconRunnable implements Runnable {
   final LoadMoreFooterView owner;
   final String title;
   final int iconResId;


   ShowOverlayWithIconRunnable(LoadMoreFooterView owner, String title, int iconResId) {
      this.owner = owner;
      this.title = title;
      this.iconResId = iconResId;
   }

   @Override
   public void run() {
      int[] location = new int[2];
      this.owner.overlayPanel.getLocationOnScreen(location);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.owner.contentContainer.getLayoutParams();
      params.width = AppUtils.getScreenWidth(this.owner.getContext()) - location[0];
      params.height = AppUtils.getScreenHeight(this.owner.getContext()) - location[1];
      // The bottom margin is set to -1 here; expand later restores only the height, not this
      // margin or the width.
      params.bottomMargin = -1;
      this.owner.contentContainer.setLayoutParams(params);
      // An empty title keeps the previous title text.
      if(!TextUtils.isEmpty(this.title)) {
         this.owner.overlayTitle.setText(this.title);
      }

      // Resource ids are positive, so 0 or less keeps the current image.
      if(this.iconResId > 0) {
         this.owner.overlayIcon.setImageResource(this.iconResId);
      }

      this.owner.overlayTitle.setVisibility(View.VISIBLE);
      this.owner.overlayIcon.setVisibility(View.VISIBLE);
      this.owner.overlayMessage.setVisibility(View.INVISIBLE);
      this.owner.overlayPanel.setVisibility(View.VISIBLE);
      this.owner.statusText.setVisibility(View.GONE);
   }
}
