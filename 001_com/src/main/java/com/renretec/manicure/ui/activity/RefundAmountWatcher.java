/*
 * Keeps the refund quantity field between 0 and selectedCoupons.size(), stores the result in
 * selectedCount and shows selectedCount times unitPrice in priceView. All of this work happens in
 * afterTextChanged.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

/**
 * 声明: 退款时，服务的项目个数监听
 */
class RefundAmountWatcher implements TextWatcher {

    final RefundApplyActivity activity;

    RefundAmountWatcher(RefundApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Empty input is written back as "0" with the cursor at the end, and the rest of the
        // method then treats the text as 0.
        if (text.length() == 0) {
            // Calling setText on the field runs this watcher again for the new text.
            activity.quantityInput.setText("0");
            CharSequence sequence = activity.quantityInput.getText();
            if (sequence instanceof Spannable) {
                Spannable spanText = (Spannable) sequence;
                Selection.setSelection(spanText, sequence.length());
            }
            text = "0";
        }

        // A leading zero is removed from the field, so "05" becomes "5"; the local text still
        // holds "05", which parseInt reads as 5.
        if (text.length() > 1 && text.startsWith("0")) {
            editable.delete(0, 1);
        }

        // The field loses its last character when the text is longer than seven characters; eight
        // digits still fit in an int for parseInt.
        if (text.length() > 7) {
            editable.delete(text.length() - 1, text.length());
        }

        int amount = Integer.parseInt(text);
        // 服务的项目不允许超过订单中的个数
        if (amount > activity.selectedCoupons.size()) {
            // Counts above selectedCoupons.size() are clamped. Typing 9 with 3 items shows "3" and
            // selects 3.
            activity.quantityInput.setText("" + activity.selectedCoupons.size());
            CharSequence sequence = activity.quantityInput.getText();
            if (sequence instanceof Spannable) {
                Spannable spanText = (Spannable) sequence;
                Selection.setSelection(spanText, sequence.length());
            }
            // The stored count uses the clamped value, never the typed one.
            activity.selectedCount = activity.selectedCoupons.size();
        } else {
            activity.selectedCount = amount;
        }
        // The product is cast to float before display, so 2 items at a unit price of 15 show
        // "30.0".
        activity.priceView.setText("" + (float) (activity.selectedCount * activity.unitPrice));
    }
}
