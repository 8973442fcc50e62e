/*
 * Named integer ids for animation entries, held as fields with no methods or state, so each one is
 * read directly as R$anim.name. Every field is a static final int set from a literal, so the Java
 * compiler copies the number into each class that reads it, and a changed value only takes effect
 * once those classes are recompiled.
 */
package com.renretec.manicure;

public final class R$anim {
	/**
	 * Values climb by one on each line in declaration order, from 2130968576 here to 2130968621
	 * for water_list_stick_out, which gives 46 distinct ids, so no two names share a number.
	 */
	public static final int actionsheet_dialog_in = 2130968576;
	public static final int actionsheet_dialog_out = 2130968577;
	public static final int activity_close_in = 2130968578;
	public static final int activity_close_out = 2130968579;
	public static final int activity_open_in = 2130968580;
	public static final int activity_open_out = 2130968581;
	public static final int address_select_icon = 2130968582;
	public static final int anim_home_msg_dialog_close = 2130968583;
	public static final int anim_home_msg_dialog_open = 2130968584;
	public static final int cycle = 2130968585;
	public static final int dialog_enter = 2130968586;
	public static final int dialog_exit = 2130968587;
	public static final int fade_in = 2130968588; //渐进渐出
	public static final int fade_out = 2130968589;
	public static final int guide_page_num = 2130968590;
	public static final int in_alpha = 2130968591;
	public static final int like_one_post = 2130968592;
	public static final int like_one_slide = 2130968593;
	public static final int loading_anim_drawable = 2130968594;
	public static final int menu_from_bottom = 2130968595;
	public static final int menu_from_top = 2130968596;
	public static final int out_alpha = 2130968597;
	public static final int out_scale_alpha = 2130968598;
	public static final int pophidden_anim = 2130968599;
	public static final int popshow_anim = 2130968600;
	public static final int push_left_in = 2130968601;
	public static final int push_left_out = 2130968602;
	public static final int push_right_in = 2130968603;
	public static final int push_right_out = 2130968604;
	public static final int push_up_in = 2130968605;
	public static final int push_up_out = 2130968606;
	public static final int shake_y = 2130968607;
	public static final int share_in = 2130968608;
	public static final int share_out = 2130968609;
	public static final int slide_from_bottom = 2130968610;
	public static final int slide_from_left = 2130968611;
	public static final int slide_from_right = 2130968612;
	public static final int slide_in = 2130968613;
	public static final int slide_in_animation = 2130968614;
	public static final int slide_out = 2130968615;
	public static final int slide_out_animation = 2130968616;
	public static final int slide_to_bottom = 2130968617;
	public static final int slide_to_left = 2130968618;
	public static final int slide_to_right = 2130968619;
	public static final int water_list_stick_in = 2130968620;
	public static final int water_list_stick_out = 2130968621;
}
