/*
 * Each rating-bar change is copied into the evaluation screen's punctualGrade, and punctualLabel
 * is refreshed to show that value followed by a string resource.
 */
package com.renretec.manicure.ui.activity;

import android.widget.RatingBar;

import com.renretec.manicure.R;

/**
 * 声明:评价按星级进行回调保存
 */
class QualityRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PublishEvaluationActivity activity;

    QualityRatingListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.punctualGrade = rating;
        // The float rating is placed directly before the resource text, so a 4.0 rating starts the
        // label with "4.0".
        activity.punctualLabel.setText(activity.punctualGrade + activity.getResources().getString(R.string.publish_scrore_value_none));
    }
}
