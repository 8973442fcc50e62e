/*
 * Keeps the quantity field within its limits and recomputes the total from the quantity and the
 * coupon's real price after each edit.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.renretec.manicure.util.TextHelper;

class PriceTextWatcher implements TextWatcher {
	
	final OrderPlaceActivity activity;
	
	PriceTextWatcher(OrderPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String newPrice = s.toString();
		// An empty field is treated as 0. quantityView is set to "0", and the cursor is moved to
		// the end if the text is Spannable.
		if (newPrice.length() == 0) {
			activity.quantityView.setText("0");
			CharSequence text = activity.quantityView.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            newPrice = "0";
		}
		// A leading zero is removed when more digits follow, so 05 becomes 5. Editing s fires this
		// watcher again with the new text.
		if (newPrice.length() > 1 && newPrice.startsWith("0")) {
			s.delete(0, 1);
			newPrice = s.toString();
		}
		// More than 3 characters drops the last one, so 1234 becomes 123. This pass then stops,
		// and the edit triggers another pass that handles 123.
		if (newPrice.length() > 3) {
			s.delete(newPrice.length() - 1, newPrice.length());
		}
		else {
			int num = Integer.parseInt(newPrice);
			// A value above maxQuantity is clamped. With a maximum of 10, typing 25 sets the field
			// to 10 and the quantity to 10.
			if (num > activity.maxQuantity) {
				activity.quantityView.setText(String.valueOf(activity.maxQuantity));
				CharSequence text = activity.quantityView.getText();
	            if (text instanceof Spannable) {
	                Spannable spanText = (Spannable) text;
	                Selection.setSelection(spanText, text.length());
	            }
	            num = activity.maxQuantity;
			}
			activity.quantity = num;
			// The total is the quantity times coupon.realPrice. For example, 3 at 19.9 gives 59.7,
			// written rounded into both the total and the pay-amount views.
			activity.totalPrice = activity.quantity * activity.coupon.realPrice;
			
			activity.totalView.setText("" + TextHelper.roundToFloat(activity.totalPrice));
			activity.payAmountView.setText("" + TextHelper.roundToFloat(activity.totalPrice));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
