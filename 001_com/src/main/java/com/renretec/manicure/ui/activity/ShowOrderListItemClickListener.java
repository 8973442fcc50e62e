/*
 * Opens the evaluation screen for a tapped appointment order that has no evaluation yet. The
 * tapped entry is kept in the activity's selectedAppointment field.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.ShareOrderAppointEntity;
import com.renretec.manicure.util.NavUtils;

class ShowOrderListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ShowOrderListActivity activity;

  ShowOrderListItemClickListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the list has a header row, so positions are shifted by one
    if ((-1 + position >= 0) && (-1 + position < this.activity.subscribeAdapter.getCount()))
    {
      // Set before the evaluation check, so the field changes on every valid tap, whether the row
      // is evaluated or not. For example, position 3 selects item 2.
      this.activity.selectedAppointment = this.activity.subscribeAdapter.getItems().get(-1 + position);
      if ((this.activity.selectedAppointment != null) && (!this.activity.selectedAppointment.evaluation))
      {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.activity.selectedAppointment.orderId);
        // Request code 406 marks the result as coming from the appointment list, while coupon rows
        // use 407.
        NavUtils.startActivityForResultWithBundle(this.activity, PublishEvaluationActivity.class, 406, bundle);
      }
    }
  }
}
