/*
 * Item click handler for the recharge card list. It stores the tapped card as selectedCard and
 * calls addToOrder with the card's id and card value.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.RechargeCardListEntity;

class RechargeListItemClickListener implements AdapterView.OnItemClickListener {

  final YeRechargeListActivity activity;

  RechargeListItemClickListener(YeRechargeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
    // List positions are offset by 2 from adapter indexes, so position 2 maps to item 0. Positions
    // 0 and 1, and any position past the end, are ignored.
    if ((position - 2) >= 0 && (position - 2) < this.activity.adapter.getCount()) {
      this.activity.selectedCard = (RechargeCardListEntity.RechargeCardEntity) this.activity
          .adapter.getItem(position - 2);
      this.activity.addToOrder(this.activity.selectedCard.id, this.activity.selectedCard.gcardValue);
    }
  }
}
