/*
 * Each rating-bar change is copied into the evaluation screen's serverGrade, and serverLabel is
 * refreshed to show that value followed by a string resource.
 */
package com.renretec.manicure.ui.activity;

import android.widget.RatingBar;

import com.renretec.manicure.R;

/**
 * 声明:评价按星级进行回调保存
 */
class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PublishEvaluationActivity activity;

    ServiceRatingListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.serverGrade = rating;
        // The float rating is placed directly before the resource text, so a 2.5 rating starts the
        // label with "2.5".
        activity.serverLabel.setText(activity.serverGrade + activity.getResources().getString(R.string.publish_scrore_value_none));
    }
}
