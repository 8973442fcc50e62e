/*
 * Click handler for the review button on an appointment row. It opens PublishEvaluationActivity
 * with the appointment's order id in a Bundle under the key "order_id".
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.ShareOrderAppointEntity;
import com.renretec.manicure.ui.activity.PublishEvaluationActivity;
import com.renretec.manicure.util.NavUtils;

/**
 * 晒单按钮侦听器
 */
class EvaluationClickListener implements View.OnClickListener {

    /**
     * The owning adapter supplies the context used to start the activity.
     */
    final AppointmentAdapter owner;
    /**
     * Captured per row when the listener is bound, so each button opens its own order.
     */
    final ShareOrderAppointEntity.MyAppointment appointment;

    EvaluationClickListener(AppointmentAdapter owner, ShareOrderAppointEntity.MyAppointment appointment) {
        this.owner = owner;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id",
                appointment.orderId);
        // The cast requires the adapter to have been built with an Activity context; any other
        // Context makes this throw ClassCastException.
        NavUtils.startActivityWithBundle((Activity)owner.context,
                PublishEvaluationActivity.class,
                bundle);
    }
}
