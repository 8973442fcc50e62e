package com.zaldarix.emojicon.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One emoji, kept as its Unicode text.
 */
public class Emojicon {

    /**
     * The emoticons block, U+1F600 to U+1F64F, in code point order.
     */
    public static final List<Emojicon> DATA;

    static {
        List<Emojicon> list = new ArrayList<Emojicon>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            list.add(new Emojicon(new String(Character.toChars(codePoint))));
        }
        DATA = Collections.unmodifiableList(list);
    }

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
