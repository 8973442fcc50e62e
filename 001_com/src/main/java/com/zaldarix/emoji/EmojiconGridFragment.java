package com.zaldarix.emoji;

import com.zaldarix.emojicon.emoji.Emojicon;

/**
 * Callback of the emoji grid that EmojiFragment shows.
 */
public final class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private EmojiconGridFragment() {
    }
}
