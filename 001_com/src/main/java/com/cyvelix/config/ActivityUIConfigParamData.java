package com.cyvelix.config;

import android.graphics.Color;

/**
 * Defaults shared by the screen style configs.
 */
public class ActivityUIConfigParamData {

	public static final int TITLEBAR_BG = Color.rgb(0x2B, 0x8C, 0xE0);

	public static final int TEXT_VIEW_NOMAL_TEXT_COLOR = Color.rgb(0xA0, 0xA0, 0xA0);
}
