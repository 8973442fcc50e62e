package com.zaldarix.emoji;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * Editing an input with the emoji panel: insert an emoji at the cursor, or delete backwards.
 */
public final class EmojiconsFragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }

    private EmojiconsFragment() {
    }

    /**
     * Replaces the selection (or inserts at the cursor) with the emoji.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }
}
