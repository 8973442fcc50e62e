/*
 * Connects taps on the number keyboard grid to the password view, dispatching on the KeyType tag
 * that KeyboardAdapter set on each key.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PswItemClickListener implements AdapterView.OnItemClickListener {
    final YEPswInputView inputView;

    PswItemClickListener(YEPswInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyType type = (KeyType) view.getTag();
        if (type == KeyType.ADD) {
            if (inputView.pswView.isFull()) {
                // The digit is the tapped key's label, read from the TextView itself.
                String key = ((TextView) view).getText().toString();
                inputView.pswView.addDigit(key);
            }
        } else if (type == KeyType.DELETE) {
            // Delete acts only when the password view holds digits. NONE keys fall through both
            // branches and do nothing.
            if (inputView.pswView.hasDigits()) {
                inputView.pswView.deleteDigit();
            }
        }
    }
}
