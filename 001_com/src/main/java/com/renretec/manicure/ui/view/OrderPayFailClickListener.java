/*
 * Click handler that forwards a click on the pay-fail view to its repayListener. It does nothing
 * when OrderPayFailView has no listener set.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class OrderPayFailClickListener implements View.OnClickListener {
    final OrderPayFailView orderPayFailView;

    OrderPayFailClickListener(OrderPayFailView orderPayFailView) {
        this.orderPayFailView = orderPayFailView;
    }

    @Override
    public void onClick(View v) {
        if (this.orderPayFailView.repayListener != null) {
            this.orderPayFailView.repayListener.run();
        }
    }
}
