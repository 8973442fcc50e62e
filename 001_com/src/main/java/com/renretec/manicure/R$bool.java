/*
 * Six ids, numbered 2131165184 to 2131165189 in declaration order, each a static final int
 * constant inlined into the classes that read it.
 */
package com.renretec.manicure;

public final class R$bool {
	public static final int default_circle_indicator_centered = 2131165184;
	public static final int default_circle_indicator_snap = 2131165185;
	public static final int default_title_indicator_selected_bold = 2131165186;
	
	public static final int rc_is_show_warning_notification = 2131165187;
	
	public static final int rc_play_audio_continuous = 2131165188;
	
	public static final int rc_read_receipt = 2131165189;
}
