/*
 * Click handler that hides its GuidePageView first and then, if one is set, passes the clicked
 * view on to the guide's onGuideClickListener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class GuidePageViewClickListener implements View.OnClickListener {
    final GuidePageView view;

    GuidePageViewClickListener(GuidePageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        this.view.hide();
        if(this.view.onGuideClickListener != null) {
            this.view.onGuideClickListener.onClick(clicked);
        }

    }
}
