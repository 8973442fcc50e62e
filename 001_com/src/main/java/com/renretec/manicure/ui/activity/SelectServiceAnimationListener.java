/*
 * Clears the marker view's animation once it ends, so no finished animation stays attached to the
 * marker; start and repeat events are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class SelectServiceAnimationListener implements AnimationListener {
    
    final SelectServiceAddressActivity activity;
    SelectServiceAnimationListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.markerView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
}
