/*
 * Integer ids for 32 named arrays, held as static final int constants with no methods or state;
 * because each is a compile-time constant, classes that read one keep its number built in until
 * they are recompiled.
 */
package com.renretec.manicure;

public final class R$array {
	/**
	 * Numbering is dense and ascending: 2131099648 here, one higher on each following line, ending
	 * at 2131099679 for viewpager_effects, so 2131099679 - 2131099648 + 1 = 32 ids with no
	 * repeats.
	 */
	public static final int appoint_time = 2131099648; //预约 时间
	public static final int appointment_filter = 2131099649; //预约分类
	public static final int appointment_hour = 2131099650; //预约 时间点
	public static final int appointment_mins = 2131099651;  //预约 分钟
	public static final int beauty_post_titles = 2131099652;
	public static final int crop_proport = 2131099653; // 图片裁剪比例
	public static final int do_manicure_sort = 2131099654;
	public static final int filter_names = 2131099655;
	public static final int home_titles = 2131099656;
	public static final int month_en = 2131099657;
	public static final int my_appointment_title = 2131099658;
	public static final int my_message_title = 2131099659;
	public static final int oversea_list = 2131099660;
	public static final int person_follows_titles = 2131099661;
	public static final int rc_emoji_code = 2131099662;
	public static final int rc_emoji_res = 2131099663;
	public static final int search_filter_0 = 2131099664;
	public static final int search_filter_1 = 2131099665;
	public static final int share_order_content_list = 2131099666;
	public static final int share_order_title_list = 2131099667;
	public static final int shop_filter = 2131099668;
	/**
	 * shop_paixu and shop_paixu_no_the_same_city are separate ids (2131099669 and 2131099670), so
	 * code choosing between them gets two different entries, not one entry with a flag.
	 */
	public static final int shop_paixu = 2131099669;
	public static final int shop_paixu_no_the_same_city = 2131099670;
	public static final int shop_post_order_price = 2131099671; //美甲店 下单 价格
	public static final int shop_post_order_time = 2131099672;  //美甲店 下单 时间
	public static final int sort_type_home = 2131099673;
	public static final int sort_type_in_home_store_list = 2131099674;
	public static final int sort_type_store = 2131099675;
	public static final int sort_type_store_list = 2131099676;
	public static final int study_course_array = 2131099677;
	public static final int study_nail_titles = 2131099678;
	public static final int viewpager_effects = 2131099679;
}
