/*
 * Each rating-bar change is copied into the evaluation screen's effectGrade, and effectLabel is
 * refreshed to show that value followed by a string resource.
 */
package com.renretec.manicure.ui.activity;

import android.widget.RatingBar;

import com.renretec.manicure.R;

/**
 * 声明:评价按星级进行回调保存
 */
class AttitudeRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PublishEvaluationActivity activity;

    AttitudeRatingListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.effectGrade = rating;
        // The float rating is placed directly before the resource text, so a 3.5-star rating
        // starts the label with "3.5".
        activity.effectLabel.setText(activity.effectGrade + activity.getResources().getString(R.string.publish_scrore_value_none));
    }
}
