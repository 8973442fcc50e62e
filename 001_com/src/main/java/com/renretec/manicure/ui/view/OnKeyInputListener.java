package com.renretec.manicure.ui.view;

/**
 * 软键盘监听
 *
 */
public interface OnKeyInputListener {
    /**
     * key value
     * @param key
     */
    public void onKeyInput(String key);
}
