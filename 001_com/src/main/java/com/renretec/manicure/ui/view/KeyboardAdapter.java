/*
 * Builds the number keyboard's keys from the host keyboard's keyList. Each entry becomes a digit
 * key and -1 becomes a blank key, while the last position always becomes the delete key. Every key
 * view carries a KeyType tag that PswItemClickListener reads on tap.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.Logger;

/**
 * 软键盘适配器
 */
class KeyboardAdapter extends BaseAdapter {
    final YEKeyBoardView keyboard;

    /**
     * creator
     *
     * @param keyboard
     */
    public KeyboardAdapter(YEKeyBoardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public int getCount() {
        // A null keyList gives an empty keyboard, so getView is not asked for any key.
        return keyboard.keyList == null ? 0 : keyboard.keyList.size();
    }

    @Override
    public Object getItem(int position) {
        return keyboard.keyList == null ? null : keyboard.keyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v ;
        KeyType type = KeyType.ADD;
        // A recycled view is reused only if it is a TextView, because digit keys set their text by
        // casting to TextView.
        if (convertView != null && convertView instanceof TextView) {
            v = convertView;
        } else {
            v = keyboard.inflater.inflate(R.layout.yebase_key_btn_value, null);
            Logger.log("inflater xml");
        }
        // The last entry's value is never shown. With 12 entries, positions 0 to 10 are digit or
        // blank keys and position 11 is delete.
        if (position != keyboard.keyList.size() - 1) {
            int n = keyboard.keyList.get(position);
            if (n != -1) {
                ((TextView) v).setText(n + "");
                v.setBackgroundResource(R.drawable.yebase_keyboard_btn_selector);
                type = KeyType.ADD;
            } else {
                ((TextView) v).setText("");
                v.setBackgroundResource(R.drawable.yebase_keyboard_none_selector);
                type = KeyType.NONE;
            }
            v.setTag(type);
        } else {
            // inflate delete button
            v = keyboard.inflater.inflate(R.layout.yebase_key_btn_delete, null);
            v.setTag(KeyType.DELETE);
        }
        return v;
    }
}
