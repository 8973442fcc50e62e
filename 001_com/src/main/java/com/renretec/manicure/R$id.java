/*
 * Gives each view identifier name in the app a fixed int in the Android resource-ID form, one
 * public static final int per name, with no methods, no mutable state and no call order to
 * respect. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it when that class is compiled; editing a number here reaches callers only after they are
 * rebuilt. Fields are listed by name in ASCII order (digits, then uppercase letters, then the
 * underscore, all before lowercase letters), so a field's position says nothing about its value.
 * Related names often get interleaved or unevenly spaced numbers, so callers should name every
 * constant they need rather than compute one ID from another.
 */
package com.renretec.manicure;

/**
 * Declared final and holding only static fields, so it can have no subclasses and values are read
 * through the class name without an instance. Every field is a constant expression, which lets any
 * of them serve as a case label in a switch; two labels with the same value in one switch would
 * fail to compile.
 */
public final class R$id {
  /**
   * C, CE, CES, CS, CSE, EC, ECS, SC and SCE hold the consecutive values 2131361881 through
   * 2131361889 in that order, one of the few runs where name order and numeric order agree. Split
   * into parts, 2131361881 - 2131361792 = 89 = 0x59, giving 0x7F0A0059.
   */
  public static final int C = 2131361881;
  public static final int CE = 2131361882;
  public static final int CES = 2131361883;
  public static final int CS = 2131361884;
  public static final int CSE = 2131361885;
  public static final int EC = 2131361886;
  public static final int ECS = 2131361887;
  /**
   * Uppercase E sorts before every lowercase letter, so this name comes ahead of accordion even
   * though its value, 2131363066, is far above accordion's 2131361867. In hex it is 0x7F0A04FA,
   * entry 1274 past the block start, since 2131363066 - 2131361792 = 1274.
   */
  public static final int Emoji_GridView = 2131363066;
  /**
   * Java names are case-sensitive, so this, listView (2131363817), listView_left (2131363806) and
   * listview (2131362096) are four separate constants; reading the wrong one points a lookup at a
   * different view.
   */
  public static final int ListView_nav_search_list_poi = 2131363803;
  /**
   * RCFill and RCStroke are 2131361892 and 2131361893, numerically between text (2131361891) and
   * triangle (2131361894), though ASCII ordering places them far away from those names in this
   * file.
   */
  public static final int RCFill = 2131361892;
  public static final int RCStroke = 2131361893;
  public static final int SC = 2131361888;
  public static final int SCE = 2131361889;
  /**
   * accordion, cubein, cubeout, fliphorizontal, flipvertical, rotatedown, rotateup, stack,
   * standard, tablet, zoomin and zoomout take the twelve consecutive values 2131361867 to
   * 2131361878 in alphabetical order, so zoomout minus accordion is 11.
   */
  public static final int accordion = 2131361867;
  public static final int account = 2131363767;
  public static final int action_view = 2131363121;
  /**
   * The activity_feed_back_ IDs are not contiguous: details_listview is 2131362262, choice_img,
   * submit and content are 2131362265 to 2131362267, select_img and back_img are 2131362269 and
   * 2131362270, and replace_tv is 2131362272, with send_layout, send_content_layout, image_layout
   * and image_container_layout filling the gaps.
   */
  public static final int activity_feed_back_back_img = 2131362270;
  public static final int activity_feed_back_choice_img = 2131362265;
  public static final int activity_feed_back_content = 2131362267;
  public static final int activity_feed_back_details_listview = 2131362262;
  public static final int activity_feed_back_replace_tv = 2131362272;
  public static final int activity_feed_back_select_img = 2131362269;
  public static final int activity_feed_back_submit = 2131362266;
  /**
   * The four activity_order_attr_ IDs run top_layout 2131362524, return_img 2131362525, title
   * 2131362526, list_view 2131362527, so list_view, listed first here, has the largest value and
   * top_layout, listed last, the smallest.
   */
  public static final int activity_order_attr_list_view = 2131362527;
  public static final int activity_order_attr_return_img = 2131362525;
  public static final int activity_order_attr_title = 2131362526;
  public static final int activity_order_attr_top_layout = 2131362524;
  /**
   * afterDescendants, beforeDescendants and blocksDescendants are 2131361931, 2131361932 and
   * 2131361933, directly after all, animation and scrolling at 2131361928 to 2131361930, with
   * title following at 2131361934.
   */
  public static final int afterDescendants = 2131361931;
  public static final int alksjdlfkjla = 2131362204;
  public static final int all = 2131361928;
  public static final int alpha = 2131364099;
  /**
   * auto, high, low, always, ifContentScrolls and never occupy 2131361906 through 2131361911 in
   * that order, which is not their name order; always, first of these in the file, is fourth
   * numerically.
   */
  public static final int always = 2131361909;
  /**
   * alwaysScroll, disabled and normal are 2131361855 to 2131361857, immediately followed by
   * multipleChoice, multipleChoiceModal, none and singleChoice at 2131361858 to 2131361861, then
   * circle and square at 2131361862 and 2131361863.
   */
  public static final int alwaysScroll = 2131361855;
  public static final int animation = 2131361929;
  public static final int answer_id = 2131363748;
  /**
   * inherit, locale, ltr, rtl, anyRtl, firstStrong, gravity, textEnd, textStart, viewEnd and
   * viewStart hold 2131361915 through 2131361925 in that order, with no and yes at 2131361926 and
   * 2131361927; anyRtl sorts first by name here but sits fifth numerically.
   */
  public static final int anyRtl = 2131361919;
  public static final int auto = 2131361906;
  /**
   * This holds 0x7F0A0000: 0x7F shifted left 24 bits is 2130706432, 0x0A shifted left 16 bits is
   * 655360, and their sum is 2131361792. Any other constant here splits the same way into that top
   * part plus a 16-bit entry index; menu_exit, for example, is 2131364105 = 2131361792 + 2313, or
   * 0x7F0A0909. With 0x7F as the top byte the sign bit stays clear, and every value in this class
   * is positive.
   */
  public static final int auto_focus = 2131361792;
  public static final int banner = 2131362065;
  public static final int banner_viewpager = 2131362646;
  /**
   * baseline and bottom are 2131361879 and 2131361880, continuing straight on from zoomout, while
   * top is 2131361896, between underline (2131361895) and gone (2131361897), so these three names
   * are not contiguous.
   */
  public static final int baseline = 2131361879;
  public static final int beforeDescendants = 2131361932;
  public static final int bg_last_page_seleted_view = 2131363728;
  public static final int bg_send_comment = 2131362522;
  public static final int bg_view = 2131363653;
  public static final int blocksDescendants = 2131361933;
  public static final int bmapView = 2131362741;
  public static final int bottom = 2131361880;
  public static final int bottom_layout = 2131362256;
  public static final int bt_free_submit = 2131362055;
  public static final int bt_left_space_view = 2131363046;
  public static final int bt_middle_space_view = 2131363047;
  public static final int bt_right_space_view = 2131363048;
  public static final int bt_submit_appointment = 2131361998;
  /**
   * An uppercase L sorts before the underscore, so btnLayoutDouble and btnLayoutSingle are listed
   * before btn_active. Numerically they interleave with the dialog IDs: btnLayoutDouble
   * 2131362975, dialogLeftBtn 2131362976, dialogRightBtn 2131362977, btnLayoutSingle 2131362978,
   * dialogBtn 2131362979.
   */
  public static final int btnLayoutDouble = 2131362975;
  public static final int btnLayoutSingle = 2131362978;
  public static final int btn_active = 2131361955;
  public static final int btn_album = 2131363011;
  /**
   * text_title, btn_right, btn_back, btn_move and btn_del run 2131362970 to 2131362974 in that
   * order, directly before btnLayoutDouble at 2131362975, while btn_left (2131362392) lies far
   * outside that run.
   */
  public static final int btn_back = 2131362972;
  public static final int btn_backhome = 2131362187;
  public static final int btn_call = 2131362089;
  public static final int btn_callphone = 2131362192;
  public static final int btn_camera = 2131363010;
  public static final int btn_cancel = 2131362090;
  public static final int btn_cancel_download = 2131363059;
  public static final int btn_cancel_install = 2131363057;
  public static final int btn_cancel_new_album = 2131364033;
  public static final int btn_close = 2131362140;
  public static final int btn_code = 2131362273;
  public static final int btn_comment = 2131364024;
  public static final int btn_commit = 2131362203;
  public static final int btn_confirm = 2131362205;
  public static final int btn_confirm_new_album = 2131364034;
  public static final int btn_confirm_pay = 2131362003;
  public static final int btn_confirm_refund = 2131362680;
  public static final int btn_confirm_use = 2131362669;
  public static final int btn_currentmeney = 2131362188;
  public static final int btn_del = 2131362974;
  public static final int btn_delete_album = 2131363932;
  /**
   * btn_deltet, btn_del and btn_delete_album are three different constants, 2131362115, 2131362974
   * and 2131363932; their names differ only by suffix, so a change to one does not carry over to
   * the others.
   */
  public static final int btn_deltet = 2131362115;
  public static final int btn_edit = 2131363358;
  public static final int btn_entry_shop = 2131362512;
  public static final int btn_exit_app = 2131362781;
  public static final int btn_filter_ok = 2131364057;
  public static final int btn_follow = 2131363136;
  public static final int btn_get_active_code = 2131361950;
  public static final int btn_go_to_appointment = 2131362879;
  public static final int btn_isOK = 2131363742;
  public static final int btn_later = 2131363021;
  /**
   * btn_left and btn_right are not neighbours: btn_left sits between relative_nav_title
   * (2131362391) and txt_order_id_tips (2131362393), while btn_right is 2131362971, next to
   * text_title at 2131362970.
   */
  public static final int btn_left = 2131362392;
  public static final int btn_login = 2131362361;
  public static final int btn_login_facebook = 2131363264;
  public static final int btn_login_qq = 2131363262;
  public static final int btn_login_sina = 2131363261;
  public static final int btn_login_weixin = 2131363263;
  public static final int btn_more_comment = 2131363615;
  public static final int btn_move = 2131362973;
  public static final int btn_next = 2131363950;
  /**
   * The digit in the name does not follow the value: btn_next1 is 2131363230, below btn_next0 at
   * 2131363293, and btn_next without a digit is the largest at 2131363950.
   */
  public static final int btn_next0 = 2131363293;
  public static final int btn_next1 = 2131363230;
  public static final int btn_ok = 2131362141;
  public static final int btn_pain = 2131363486;
  public static final int btn_pay = 2131362183;
  public static final int btn_purchase = 2131362800;
  public static final int btn_purchase_top = 2131362816;
  /**
   * btn_re_pay and btn_repay differ by one underscore in the name yet hold 2131362555 and
   * 2131363694, more than a thousand apart; since both names exist, a slip between them compiles
   * and silently targets the other ID.
   */
  public static final int btn_re_pay = 2131362555;
  /**
   * Names built from refund and repund hold four different values: btn_refund 2131362460,
   * btn_confirm_refund 2131362680, confirm_btn_repund 2131361986 and btn_repund 2131364030.
   */
  public static final int btn_refund = 2131362460;
  public static final int btn_register = 2131363098;
  public static final int btn_repay = 2131363694;
  public static final int btn_repund = 2131364030;
  public static final int btn_reset = 2131363948;
  public static final int btn_right = 2131362971;
  public static final int btn_rorate = 2131362142;
  public static final int btn_save = 2131362168;
  public static final int btn_save_album = 2131363933;
  public static final int btn_search_post = 2131362725;
  /**
   * btn_search_tag0 to btn_search_tag3 are 2131362657 plus 0, 1, 2 and 3, so here the digit maps
   * to the value by adding it to 2131362657. That arithmetic holds only inside this run, with
   * radio_group at 2131362656 and tv_input_tag at 2131362661 on either side.
   */
  public static final int btn_search_tag0 = 2131362657;
  public static final int btn_search_tag1 = 2131362658;
  public static final int btn_search_tag2 = 2131362659;
  public static final int btn_search_tag3 = 2131362660;
  public static final int btn_search_user = 2131362726;
  public static final int btn_select_gallery = 2131362905;
  public static final int btn_send = 2131363954;
  public static final int btn_shop_filter_complete = 2131363077;
  public static final int btn_shop_filter_reset = 2131363076;
  public static final int btn_shop_msg = 2131363835;
  public static final int btn_shop_phone_number = 2131362511;
  public static final int btn_show_order = 2131362907;
  public static final int btn_submit = 2131362080;
  public static final int btn_submit_orider = 2131362585;
  public static final int btn_sure = 2131362792;
  public static final int btn_take_picture = 2131362906;
  public static final int btn_validate_num = 2131362574;
  public static final int btn_verify_msg = 2131363723;
  public static final int btn_verify_vioce = 2131363725;
  public static final int buffer = 2131363269;
  public static final int button1 = 2131363758;
  public static final int call_finish = 2131363749;
  public static final int calling_state = 2131363753;
  public static final int cb_agree = 2131363229;
  public static final int cb_all_store = 2131363895;
  /**
   * The v_ and cb_ IDs for zhifubao, weixin and baidu alternate: v_zhifubao 2131362176,
   * cb_zhifubao 2131362177, v_weixin 2131362178, cb_weixin 2131362179, v_baidu 2131362180,
   * cb_baidu 2131362181, then tv_total_price at 2131362182.
   */
  public static final int cb_baidu = 2131362181;
  /**
   * cb_button_one, cb_button_two, cb_button_third and cb_button_four are 2131361979, 2131361981,
   * 2131361983 and 2131361985, alternating with textView1 to textView4 at 2131361978, 2131361980,
   * 2131361982 and 2131361984, so consecutive buttons differ by 2, not 1.
   */
  public static final int cb_button_four = 2131361985;
  public static final int cb_button_one = 2131361979;
  public static final int cb_button_third = 2131361983;
  /**
   * cb_button_three is not cb_button_third: this one is 2131362677, placed between tv_reason_three
   * (2131362676) and ll_reason_four (2131362678), while cb_button_third is 2131361983 among the
   * textView IDs.
   */
  public static final int cb_button_three = 2131362677;
  public static final int cb_button_two = 2131361981;
  public static final int cb_home = 2131363947;
  public static final int cb_home_type = 2131362588;
  public static final int cb_in_home = 2131363901;
  public static final int cb_in_store = 2131363898;
  public static final int cb_my_ye = 2131362536;
  public static final int cb_regist_cb_agree = 2131362870;
  public static final int cb_shop_filter = 2131363390;
  public static final int cb_shop_type = 2131362590;
  public static final int cb_star_shop = 2131363910;
  public static final int cb_support_coupon = 2131363904;
  public static final int cb_support_red = 2131363907;
  public static final int cb_weixin = 2131362179;
  public static final int cb_zhifubao = 2131362177;
  public static final int center = 2131361864;
  public static final int chat_by_emoji = 2131362103;
  public static final int chat_by_others = 2131362104;
  public static final int chat_by_voice = 2131362098;
  public static final int chat_with_text = 2131362102;
  public static final int check_post = 2131363323;
  public static final int circle = 2131361862;
  public static final int city_lv = 2131362107;
  public static final int civ_shop_logo = 2131362510;
  /**
   * The com_facebook_ IDs fill 2131362984 to 2131363009, but not in name order and not alone:
   * picker_list_view opens the range, usersettingsfragment_login_button closes it, and
   * picker_subtitle, without the prefix, sits inside it at 2131362999.
   */
  public static final int com_facebook_body_frame = 2131363002;
  public static final int com_facebook_button_xout = 2131363004;
  public static final int com_facebook_login_activity_progress_bar = 2131362986;
  public static final int com_facebook_picker_activity_circle = 2131362985;
  public static final int com_facebook_picker_checkbox = 2131362988;
  public static final int com_facebook_picker_checkbox_stub = 2131362992;
  public static final int com_facebook_picker_divider = 2131362996;
  public static final int com_facebook_picker_done_button = 2131362995;
  public static final int com_facebook_picker_image = 2131362989;
  public static final int com_facebook_picker_list_section_header = 2131362993;
  public static final int com_facebook_picker_list_view = 2131362984;
  public static final int com_facebook_picker_profile_pic_stub = 2131362990;
  public static final int com_facebook_picker_row_activity_circle = 2131362987;
  public static final int com_facebook_picker_search_text = 2131363001;
  public static final int com_facebook_picker_title = 2131362991;
  public static final int com_facebook_picker_title_bar = 2131362998;
  public static final int com_facebook_picker_title_bar_stub = 2131362997;
  public static final int com_facebook_picker_top_bar = 2131362994;
  public static final int com_facebook_search_bar_view = 2131363000;
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131363006;
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131363005;
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131363003;
  public static final int com_facebook_usersettingsfragment_login_button = 2131363009;
  public static final int com_facebook_usersettingsfragment_logo_image = 2131363007;
  public static final int com_facebook_usersettingsfragment_profile_name = 2131363008;
  public static final int confirm_btn_repund = 2131361986;
  public static final int container = 2131362081;
  public static final int container_color = 2131363876;
  public static final int content = 2131362191;
  public static final int cubein = 2131361868;
  public static final int cubeout = 2131361869;
  public static final int customBrightSpotServiceView = 2131364060;
  public static final int customInsuranceView = 2131362595;
  public static final int customSearchHotAndHistoryView = 2131364039;
  public static final int customShopFilterView = 2131364056;
  public static final int customVoiceVCodeTextView = 2131361954;
  public static final int day = 2131363921;
  /**
   * From auto_focus (2131361792) up to tag (2131361854) the values rise in the same ASCII name
   * order this file uses: decode through quit take 2131361793 to 2131361799, rc_actionbar through
   * rc_warning take 2131361800 to 2131361849, and restart_preview, return_scan_result and the two
   * search_book_contents_ names take 2131361850 to 2131361853.
   */
  public static final int decode = 2131361793;
  public static final int decode_failed = 2131361794;
  public static final int decode_succeeded = 2131361795;
  public static final int defaultPosition = 2131361912;
  public static final int delete_edit_search = 2131363914;
  public static final int description = 2131363770;
  public static final int devider0 = 2131363453;
  public static final int devider1 = 2131363454;
  public static final int dialogBtn = 2131362979;
  public static final int dialogLeftBtn = 2131362976;
  public static final int dialogRightBtn = 2131362977;
  /**
   * dialogRoot, dialogTitle and dialogText take 2131363033 to 2131363035, with Title below Text
   * numerically though Text sorts first by name; dialogLeftBtn, dialogRightBtn and dialogBtn are
   * elsewhere, at 2131362976, 2131362977 and 2131362979.
   */
  public static final int dialogRoot = 2131363033;
  public static final int dialogText = 2131363035;
  public static final int dialogTitle = 2131363034;
  /**
   * dian1 to dian5 are 2131362056, 2131362058, 2131362060, 2131362061 and 2131362062; the first
   * two gaps hold v_steps2 (2131362057) and v_steps3 (2131362059), so the step between dots is 2
   * for the first three and 1 after that.
   */
  public static final int dian1 = 2131362056;
  public static final int dian2 = 2131362058;
  public static final int dian3 = 2131362060;
  public static final int dian4 = 2131362061;
  public static final int dian5 = 2131362062;
  public static final int disabled = 2131361856;
  public static final int divder_view = 2131362786;
  public static final int divder_view_0 = 2131363640;
  public static final int divder_view_1 = 2131362790;
  public static final int divder_view_2 = 2131363643;
  public static final int divide = 2131363450;
  public static final int divide_color = 2131363877;
  public static final int divide_hot = 2131363871;
  public static final int divide_line = 2131362734;
  public static final int divide_line_bellow_title = 2131362730;
  public static final int divide_new = 2131363873;
  /**
   * divider, divider0, divider1, divider3 and divider4 share no pattern: 2131362508, 2131362346,
   * 2131362847, 2131361951 and 2131361953. divider3 and divider4 sit inside the run edit_phone
   * 2131361949, btn_get_active_code 2131361950, divider3, edit_active_code 2131361952, divider4,
   * customVoiceVCodeTextView 2131361954.
   */
  public static final int divider = 2131362508;
  public static final int divider0 = 2131362346;
  public static final int divider1 = 2131362847;
  public static final int divider3 = 2131361951;
  public static final int divider4 = 2131361953;
  /**
   * divider_0 to divider_3 come in triples with relative_navN and tv_nav_N: relative_nav0
   * 2131362835, tv_nav_0 2131362836, divider_0 2131362837, and the same three repeat from
   * 2131362838, 2131362841 and 2131362844 for indexes 1 to 3, so divider_N is 2131362837 + 3N
   * within this group only.
   */
  public static final int divider_0 = 2131362837;
  /**
   * The v-suffixed dividers use the same triple layout in a separate range: relative_nav0r
   * 2131363280, tv_nav_0t 2131363281, divider_0v 2131363282, up to divider_3v at 2131363291, which
   * is 2131363282 + 3 × 3.
   */
  public static final int divider_0v = 2131363282;
  public static final int divider_1 = 2131362840;
  public static final int divider_1v = 2131363285;
  public static final int divider_2 = 2131362843;
  public static final int divider_2v = 2131363288;
  public static final int divider_3 = 2131362846;
  public static final int divider_3v = 2131363291;
  public static final int divider_insert = 2131362943;
  public static final int divider_line = 2131362249;
  public static final int divider_line0 = 2131362087;
  public static final int divider_line1 = 2131361975;
  public static final int divider_view_0 = 2131363157;
  public static final int divider_view_1 = 2131363159;
  public static final int down_tv = 2131363064;
  public static final int dragView = 2131362652;
  public static final int drawer_layout = 2131362227;
  public static final int drawer_menu = 2131362228;
  public static final int edit_active_code = 2131361952;
  public static final int edit_album_description = 2131363931;
  public static final int edit_album_name = 2131363930;
  public static final int edit_code = 2131362274;
  public static final int edit_comment = 2131363621;
  /**
   * btn_reset 2131363948, linear_findback_password_step0 2131363949, btn_next 2131363950,
   * linear_findback_password_step1 2131363951 and edit_input_new_password 2131363952 lead up to
   * edit_confirm_new_password, and btn_send follows at 2131363954.
   */
  public static final int edit_confirm_new_password = 2131363953;
  public static final int edit_content = 2131362344;
  public static final int edit_ic_card_number = 2131363227;
  public static final int edit_input_new_password = 2131363952;
  public static final int edit_manicurist_name = 2131363225;
  public static final int edit_meney_cardnum = 2131362169;
  public static final int edit_modify_user_name = 2131362381;
  public static final int edit_new_password = 2131362165;
  public static final int edit_old_password = 2131362163;
  public static final int edit_owner_name = 2131362864;
  public static final int edit_paddom_new_password = 2131362167;
  public static final int edit_password = 2131362275;
  public static final int edit_phone = 2131361949;
  public static final int edit_phone_number = 2131363228;
  public static final int edit_renew_password = 2131362193;
  public static final int edit_search = 2131362376;
  public static final int edit_search_by_zh = 2131362751;
  /**
   * edit_self_tel_num (2131362573) sits in a run from frame_validate_num_wrapper 2131362567 to
   * btn_submit_orider 2131362585 whose order follows neither names nor prefixes, for example
   * btn_validate_num 2131362574, view_line4 2131362575, edit_vaidate_num 2131362576, view_line5
   * 2131362577.
   */
  public static final int edit_self_tel_num = 2131362573;
  public static final int edit_shop_address = 2131362853;
  public static final int edit_shop_name = 2131362850;
  public static final int edit_shop_phone = 2131362859;
  public static final int edit_shop_phone_fix = 2131362861;
  public static final int edit_tel = 2131363040;
  public static final int edit_text_layout = 2131362523;
  public static final int edit_username = 2131362360;
  public static final int edit_vaidate_num = 2131362576;
  public static final int edit_write_msg = 2131362616;
  public static final int elast_scroll_view = 2131362760;
  public static final int elv_catetory = 2131362230;
  public static final int emojicon_icon = 2131363067;
  public static final int emojis_pager = 2131363622;
  public static final int empty_view = 2131361972;
  public static final int encode_failed = 2131361796;
  public static final int encode_succeeded = 2131361797;
  public static final int enter = 2131363771;
  public static final int et_address = 2131362747;
  public static final int et_anser = 2131362201;
  public static final int et_code = 2131363023;
  public static final int et_coupon_num = 2131362560;
  public static final int et_description = 2131361992;
  public static final int et_evaluation_content = 2131362645;
  public static final int et_input = 2131363030;
  public static final int et_keywords = 2131362224;
  /**
   * et_manicurer_name and et_manicurer_phone_num are 2131361995 and 2131361996, followed by
   * iv_contacts, bt_submit_appointment, ll_login, tv_login, ll_pay_button, tv_heji and
   * btn_confirm_pay at 2131361997 to 2131362003, so input fields and buttons share one numeric
   * run.
   */
  public static final int et_manicurer_name = 2131361995;
  public static final int et_manicurer_phone_num = 2131361996;
  public static final int et_name = 2131361987;
  public static final int et_phone_number = 2131362077;
  public static final int et_psw = 2131362968;
  public static final int et_psw_again = 2131362969;
  public static final int et_remark_info = 2131362594;
  public static final int et_search = 2131362711;
  public static final int et_store_name = 2131362284;
  public static final int et_tel_number = 2131361988;
  public static final int et_topic_title = 2131362619;
  public static final int et_username = 2131362287;
  public static final int et_verify_number = 2131362079;
  public static final int f_conversation = 2131363760;
  /**
   * The feed_back_ IDs from 2131362251 to 2131362260 are broken by bottom_layout at 2131362256:
   * feed_back_top_layout, feed_back_cancel, feed_back_submit, feed_back_title and
   * feed_back_content_et take 2131362251 to 2131362255, then feed_back_choice_img through
   * feed_back_detail_title take 2131362257 to 2131362260.
   */
  public static final int feed_back_cancel = 2131362252;
  public static final int feed_back_choice_img = 2131362257;
  public static final int feed_back_content_et = 2131362255;
  /**
   * detai_ sorts before detail_ because the underscore (0x5F) is below l (0x6C), so
   * feed_back_detai_grid_view is listed ahead of feed_back_detail_content, yet numerically it is
   * 2131363071, between detail_content 2131363070 and detail_date 2131363072.
   */
  public static final int feed_back_detai_grid_view = 2131363071;
  public static final int feed_back_detail_content = 2131363070;
  public static final int feed_back_detail_date = 2131363072;
  public static final int feed_back_detail_failed_image = 2131363068;
  public static final int feed_back_detail_name = 2131363073;
  public static final int feed_back_detail_title = 2131362260;
  public static final int feed_back_detail_top_layout = 2131362259;
  public static final int feed_back_image_layout = 2131362258;
  public static final int feed_back_submit = 2131362253;
  public static final int feed_back_title = 2131362254;
  public static final int feed_back_top_layout = 2131362251;
  public static final int filterview = 2131363028;
  public static final int firstStrong = 2131361920;
  public static final int fl_new_shop_info = 2131362807;
  public static final int flag_image = 2131364014;
  public static final int fliphorizontal = 2131361870;
  public static final int flipper = 2131361974;
  public static final int flipvertical = 2131361871;
  public static final int follow = 2131363772;
  public static final int follow_image_container = 2131363403;
  public static final int footer_progressBar = 2131363664;
  public static final int footer_tips = 2131363665;
  public static final int fragment_email = 2131362703;
  public static final int fragment_phone = 2131362702;
  public static final int fragment_shop_list = 2131362339;
  public static final int fragment_shop_list_search_result = 2131362343;
  public static final int fragment_style_list = 2131362338;
  public static final int fragment_style_list_search_result = 2131362342;
  /**
   * frame1, frame2 and frame3 are 2131363372, 2131363377 and 2131363382, five apart, because each
   * index has a group of five IDs: linea, frame, topic_image, an iv_hot ID and topic_text, e.g.
   * linea1 2131363371 up to topic_text1 2131363375. The first iv_hot ID carries no digit, while
   * the others are iv_hot2 and iv_hot3.
   */
  public static final int frame1 = 2131363372;
  public static final int frame2 = 2131363377;
  public static final int frame3 = 2131363382;
  public static final int frame_filter_content = 2131363938;
  public static final int frame_item = 2131363315;
  public static final int frame_validate_num_wrapper = 2131362567;
  public static final int func = 2131363769;
  /**
   * gone, invisible and visible are 2131361897, 2131361898 and 2131361899, with horizontal and
   * vertical at 2131361900 and 2131361901 and insideInset, insideOverlay, outsideInset and
   * outsideOverlay at 2131361902 to 2131361905.
   */
  public static final int gone = 2131361897;
  public static final int gravity = 2131361921;
  /**
   * gridView (2131361971) and gridview (2131363099) differ only in case. The suffixed forms
   * interleave with tv_ IDs: tv_new 2131363109, gridView_new 2131363110, tv_choice 2131363111,
   * gridView_choice 2131363112, tv_skill 2131363113, gridView_skill 2131363114.
   */
  public static final int gridView = 2131361971;
  public static final int gridView_choice = 2131363112;
  public static final int gridView_new = 2131363110;
  public static final int gridView_skill = 2131363114;
  public static final int gridview = 2131363099;
  public static final int guide_page = 2131362636;
  public static final int gv_service_city = 2131363878;
  public static final int hands_off_id = 2131363756;
  public static final int hardware = 2131361913;
  /**
   * head_contentLayout, head_arrowImageView, head_progressBar, head_tipsTextView and
   * head_lastUpdatedTextView take 2131363655 to 2131363659 in that order, not name order, and
   * listview_footer_content, listview_footer_progressbar and listview_footer_hint_textview
   * continue at 2131363660 to 2131363662.
   */
  public static final int head_arrowImageView = 2131363656;
  public static final int head_contentLayout = 2131363655;
  public static final int head_lastUpdatedTextView = 2131363659;
  public static final int head_progressBar = 2131363657;
  public static final int head_tipsTextView = 2131363658;
  /**
   * help_center_top_layout 2131362292 and help_center_connect_us 2131362293 are followed by four
   * other IDs at 2131362294 to 2131362297 before help_center_listview at 2131362298, then
   * help_center_detail_top_layout 2131362299 and help_center_detail_title 2131362300, with the
   * post_detail_ title, content and date IDs at 2131362301 to 2131362303.
   */
  public static final int help_center_connect_us = 2131362293;
  public static final int help_center_detail_title = 2131362300;
  public static final int help_center_detail_top_layout = 2131362299;
  public static final int help_center_listview = 2131362298;
  public static final int help_center_top_layout = 2131362292;
  public static final int help_list_item_title = 2131363186;
  public static final int high = 2131361907;
  public static final int historyCustomHotWordsView = 2131363891;
  /**
   * homeHuodongOneView 2131363160, homeHuodongTwoView 2131363162 and homeHuodongThreeView
   * 2131363163 skip 2131363161, which is v_bellow_homeHuodongOneView; home_subject_view follows at
   * 2131363164.
   */
  public static final int homeHuodongOneView = 2131363160;
  public static final int homeHuodongThreeView = 2131363163;
  public static final int homeHuodongTwoView = 2131363162;
  public static final int home_classify_view = 2131363156;
  public static final int home_subject_view = 2131363164;
  public static final int home_topic_view = 2131363158;
  public static final int horizontal = 2131361900;
  public static final int horizontalListView = 2131362316;
  public static final int hotCustomHotWordsView = 2131363889;
  public static final int hot_gridview = 2131362709;
  /**
   * iamge_view, image_view and imageView are three unrelated constants, 2131363671, 2131362982 and
   * 2131363544; iamge_view sits between look_feed_back_listitem_statu (2131363670) and
   * video_controller (2131363672).
   */
  public static final int iamge_view = 2131363671;
  public static final int ifContentScrolls = 2131361910;
  public static final int image = 2131362307;
  /**
   * The digits in the imageView names do not track their values: imageView1 2131362124, imageView2
   * 2131363129, imageView11 2131363240, imageView00 2131363245, imageView3 2131363249, imageView4
   * 2131363253, and plain imageView 2131363544. Uppercase V sorts before the underscore, so all
   * seven precede image_container.
   */
  public static final int imageView = 2131363544;
  public static final int imageView00 = 2131363245;
  public static final int imageView1 = 2131362124;
  public static final int imageView11 = 2131363240;
  public static final int imageView2 = 2131363129;
  public static final int imageView3 = 2131363249;
  public static final int imageView4 = 2131363253;
  public static final int image_container = 2131363595;
  public static final int image_container_layout = 2131362271;
  public static final int image_layout = 2131362268;
  public static final int image_positon_static = 2131363598;
  public static final int image_view = 2131362982;
  public static final int img = 2131363336;
  /**
   * img0 to img8 are split by linear_0, linear_1 and linear_2: linear_0 2131363345, img0 to img2
   * 2131363346 to 2131363348, linear_1 2131363349, img3 to img5 2131363350 to 2131363352, linear_2
   * 2131363353, img6 to img8 2131363354 to 2131363356. So imgN is 2131363346 + N + N / 3 with
   * integer division; for img5 that gives 2131363346 + 5 + 1 = 2131363352.
   */
  public static final int img0 = 2131363346;
  public static final int img1 = 2131363347;
  public static final int img2 = 2131363348;
  public static final int img3 = 2131363350;
  public static final int img4 = 2131363351;
  public static final int img5 = 2131363352;
  public static final int img6 = 2131363354;
  public static final int img7 = 2131363355;
  public static final int img8 = 2131363356;
  /**
   * img_0 to img_3 are 2131363639, 2131363641, 2131363642 and 2131363644, so the gaps are 2, 1 and
   * 2: divder_view_0 takes 2131363640 and divder_view_2 takes 2131363643, while divder_view_1 is
   * 2131362790, far away.
   */
  public static final int img_0 = 2131363639;
  public static final int img_1 = 2131363641;
  public static final int img_2 = 2131363642;
  public static final int img_3 = 2131363644;
  public static final int img_about = 2131361935;
  public static final int img_add = 2131362559;
  public static final int img_address_selector = 2131363510;
  /**
   * img_album_01, img_album_02 and img_album_03 are 2131363457, 2131363459 and 2131363460;
   * linear_bottom takes 2131363458 in between, and relative_album_02 is 2131363456, just below
   * img_album_01 rather than next to img_album_02.
   */
  public static final int img_album_01 = 2131363457;
  public static final int img_album_02 = 2131363459;
  public static final int img_album_03 = 2131363460;
  /**
   * img_album_edit_0 to img_album_edit_2 are consecutive, 2131363328 to 2131363330, between
   * relative_user_info (2131363327) and linear_album_info (2131363331).
   */
  public static final int img_album_edit_0 = 2131363328;
  public static final int img_album_edit_1 = 2131363329;
  public static final int img_album_edit_2 = 2131363330;
  public static final int img_album_follow = 2131363334;
  public static final int img_alipay = 2131362053;
  public static final int img_app = 2131363056;
  public static final int img_appoint = 2131362425;
  public static final int img_appoint_method = 2131363481;
  public static final int img_appointment_to_the_door = 2131363501;
  public static final int img_appointment_to_the_shop = 2131363502;
  public static final int img_arrow = 2131362776;
  /**
   * img_arrow0, img_arrow1 and img_arrow2 are 2131362820, 2131362823 and 2131362825, interleaved
   * with relative_shop_weibo 2131362819, relative_shop_weixin 2131362821, relative_shop_phone
   * 2131362822 and relative_shop_email 2131362824, so the steps are 3 then 2.
   */
  public static final int img_arrow0 = 2131362820;
  public static final int img_arrow1 = 2131362823;
  public static final int img_arrow2 = 2131362825;
  /**
   * img_tag_N, txt_tag_name_N and img_arrow_N form triples: img_tag_0 2131363820, txt_tag_name_0
   * 2131363821, img_arrow_0 2131363822, and each later index adds 3, so img_arrow_3 is 2131363822
   * + 9 = 2131363831.
   */
  public static final int img_arrow_0 = 2131363822;
  public static final int img_arrow_1 = 2131363825;
  public static final int img_arrow_2 = 2131363828;
  public static final int img_arrow_3 = 2131363831;
  public static final int img_authenticate_tag = 2131363389;
  public static final int img_baidu = 2131362539;
  public static final int img_banner = 2131362475;
  public static final int img_beauty = 2131363962;
  public static final int img_bg = 2131363804;
  public static final int img_camera360logo = 2131362330;
  public static final int img_center = 2131363018;
  public static final int img_corver = 2131363402;
  public static final int img_coupon = 2131363466;
  public static final int img_coupon_cover = 2131362795;
  /**
   * img_coupon_state and img_coupon_state1 close two groups of four: linear_state0,
   * txt_consumer_num, txt_no_expire_time and img_coupon_state at 2131362684 to 2131362687, then
   * linear_state1, txt_consumer_num1, txt_no_expire_time1 and img_coupon_state1 at 2131362688 to
   * 2131362691, so each 1-suffixed ID is its plain twin plus 4.
   */
  public static final int img_coupon_state = 2131362687;
  public static final int img_coupon_state1 = 2131362691;
  public static final int img_course = 2131364000;
  public static final int img_cover = 2131363081;
  /**
   * img_cover (2131363081), img_cover1 and img_cover2 (2131363443, 2131363444) and img_cover_0 to
   * img_cover_3 (2131363317 to 2131363320) are three unrelated groups; a digit without an
   * underscore does not index into the underscore series.
   */
  public static final int img_cover1 = 2131363443;
  public static final int img_cover2 = 2131363444;
  public static final int img_cover_0 = 2131363317;
  public static final int img_cover_1 = 2131363318;
  public static final int img_cover_2 = 2131363319;
  public static final int img_cover_3 = 2131363320;
  public static final int img_crop = 2131362138;
  public static final int img_cut = 2131362324;
  public static final int img_del = 2131362561;
  public static final int img_delete = 2131362325;
  public static final int img_delete_content = 2131362297;
  public static final int img_delete_history = 2131362722;
  public static final int img_delete_right = 2131363915;
  public static final int img_direction = 2131362930;
  public static final int img_display = 2131363518;
  public static final int img_divider = 2131363462;
  public static final int img_download = 2131362666;
  public static final int img_edit_album = 2131363461;
  public static final int img_empty = 2131362499;
  public static final int img_empty_data = 2131363800;
  public static final int img_europe = 2131362607;
  public static final int img_fail_online_service = 2131363196;
  public static final int img_fail_try_again = 2131363195;
  public static final int img_filter = 2131362322;
  public static final int img_filter_left = 2131362327;
  public static final int img_filter_right = 2131362328;
  public static final int img_follow = 2131363552;
  public static final int img_follow_tag = 2131363116;
  public static final int img_frame = 2131363399;
  public static final int img_goods = 2131363429;
  public static final int img_guassian = 2131363100;
  public static final int img_guassion_bg = 2131363101;
  public static final int img_header = 2131363511;
  /**
   * img_header_0 to img_header_6 are the odd values 2131363625 to 2131363637 in steps of 2, and
   * relative_0 to relative_6 take the even values between them starting at 2131363624, so
   * img_header_N is 2131363625 + 2N and relative_N is one less.
   */
  public static final int img_header_0 = 2131363625;
  public static final int img_header_1 = 2131363627;
  public static final int img_header_2 = 2131363629;
  public static final int img_header_3 = 2131363631;
  public static final int img_header_4 = 2131363633;
  public static final int img_header_5 = 2131363635;
  public static final int img_header_6 = 2131363637;
  public static final int img_in_home_appointment = 2131363562;
  public static final int img_in_store_appointment = 2131363561;
  public static final int img_invite = 2131363964;
  public static final int img_item = 2131363566;
  /**
   * img_item_0 to img_item_8 are split by linear_item_0 to linear_item_2: linear_item_0
   * 2131363413, img_item_0 to img_item_2 2131363414 to 2131363416, linear_item_1 2131363417,
   * img_item_3 to img_item_5 2131363418 to 2131363420, linear_item_2 2131363421, img_item_6 to
   * img_item_8 2131363422 to 2131363424.
   */
  public static final int img_item_0 = 2131363414;
  public static final int img_item_1 = 2131363415;
  public static final int img_item_2 = 2131363416;
  public static final int img_item_3 = 2131363418;
  public static final int img_item_4 = 2131363419;
  public static final int img_item_5 = 2131363420;
  public static final int img_item_6 = 2131363422;
  public static final int img_item_7 = 2131363423;
  public static final int img_item_8 = 2131363424;
  public static final int img_japan = 2131362605;
  public static final int img_korea = 2131362606;
  public static final int img_label = 2131363364;
  public static final int img_left_rorate = 2131362320;
  public static final int img_left_title = 2131362277;
  public static final int img_license = 2131362868;
  public static final int img_like_anim = 2131362521;
  public static final int img_location = 2131363532;
  public static final int img_logo = 2131363516;
  public static final int img_look_my_store = 2131362874;
  public static final int img_manager_my_store = 2131362875;
  public static final int img_money = 2131363541;
  public static final int img_more_fans = 2131363638;
  public static final int img_net_error = 2131363796;
  public static final int img_online = 2131362036;
  public static final int img_online_service = 2131363202;
  public static final int img_order = 2131362437;
  public static final int img_overseas = 2131363963;
  /**
   * The img_page IDs follow the page digit consecutively even though the first name has a
   * different form: img_page0_0 is 2131363102, then img_page1_img0 to img_page4_img0 are
   * 2131363103 to 2131363106.
   */
  public static final int img_page0_0 = 2131363102;
  public static final int img_page1_img0 = 2131363103;
  public static final int img_page2_img0 = 2131363104;
  public static final int img_page3_img0 = 2131363105;
  public static final int img_page4_img0 = 2131363106;
  /**
   * txt_param_N and img_param_N alternate: txt_param_0 2131363707, img_param_0 2131363708,
   * txt_param_1 2131363709, img_param_1 2131363710, txt_param_2 2131363711, img_param_2
   * 2131363712, so img_param_N is 2131363708 + 2N.
   */
  public static final int img_param_0 = 2131363708;
  public static final int img_param_1 = 2131363710;
  public static final int img_param_2 = 2131363712;
  public static final int img_pay_in_store = 2131362039;
  public static final int img_personal_head = 2131362117;
  public static final int img_play = 2131363082;
  public static final int img_pointer = 2131364072;
  public static final int img_post = 2131362681;
  public static final int img_post_type = 2131363322;
  public static final int img_pub = 2131362305;
  public static final int img_qrcode = 2131362665;
  public static final int img_reload = 2131363799;
  public static final int img_reload_empty = 2131363802;
  public static final int img_repund_state = 2131363487;
  public static final int img_reset_crop = 2131362332;
  public static final int img_reset_rorate = 2131362319;
  public static final int img_right = 2131362603;
  public static final int img_right_arrow = 2131362385;
  public static final int img_right_rorate = 2131362321;
  public static final int img_rorate = 2131362323;
  public static final int img_search = 2131363816;
  public static final int img_select_proportion = 2131362333;
  public static final int img_shop = 2131362503;
  public static final int img_shop_coupon = 2131363563;
  public static final int img_shop_enter_0 = 2131362817;
  public static final int img_shop_enter_1 = 2131362818;
  public static final int img_shop_head = 2131363169;
  public static final int img_shop_logo = 2131363119;
  public static final int img_shop_main_verfical = 2131363171;
  public static final int img_shop_red_package = 2131363504;
  public static final int img_shop_tel = 2131363201;
  public static final int img_shop_vouchers = 2131363503;
  public static final int img_single = 2131363596;
  public static final int img_source_image = 2131363499;
  public static final int img_space_line = 2131363604;
  /**
   * img_star0 to img_star4 are consecutive, 2131363837 to 2131363841, just after linear_star
   * (2131363836), so within this group img_starN is 2131363837 + N.
   */
  public static final int img_star0 = 2131363837;
  public static final int img_star1 = 2131363838;
  public static final int img_star2 = 2131363839;
  public static final int img_star3 = 2131363840;
  public static final int img_star4 = 2131363841;
  public static final int img_state = 2131363590;
  public static final int img_status = 2131363535;
  public static final int img_stick = 2131363794;
  public static final int img_store_head = 2131364045;
  public static final int img_sure_crop = 2131362334;
  public static final int img_tab_line = 2131362223;
  public static final int img_tab_line_bellow_title = 2131362961;
  public static final int img_tab_line_email = 2131362701;
  public static final int img_tab_line_phone = 2131362698;
  public static final int img_tag = 2131363388;
  public static final int img_tag_0 = 2131363820;
  public static final int img_tag_1 = 2131363823;
  public static final int img_tag_2 = 2131363826;
  public static final int img_tag_3 = 2131363829;
  public static final int img_take_pic = 2131363618;
  public static final int img_time_icon = 2131363483;
  public static final int img_topic = 2131364001;
  public static final int img_trade = 2131363965;
  public static final int img_txt = 2131362872;
  public static final int img_upload_ic_card = 2131364070;
  public static final int img_user_head = 2131362937;
  public static final int img_user_head_1 = 2131363577;
  public static final int img_user_header = 2131363133;
  public static final int img_video_play = 2131363498;
  public static final int img_virtual_store_head = 2131364074;
  public static final int img_weixin = 2131362049;
  public static final int img_yingyongbao = 2131363055;
  /**
   * include_1 to include_4 are the consecutive values 2131363311 to 2131363314, starting just
   * after tv_appointment_count2 (2131363310) and ending before frame_item (2131363315).
   */
  public static final int include_1 = 2131363311;
  public static final int include_2 = 2131363312;
  public static final int include_3 = 2131363313;
  public static final int include_4 = 2131363314;
  public static final int include_blur = 2131362897;
  public static final int include_fail = 2131362543;
  public static final int include_header = 2131363153;
  public static final int include_success = 2131362542;
  public static final int indicator = 2131363188;
  public static final int indicator_circle = 2131363155;
  public static final int informationView = 2131363120;
  public static final int inherit = 2131361915;
  public static final int input_address_detail = 2131362114;
  public static final int input_arrive_time = 2131364035;
  public static final int input_phone = 2131362110;
  public static final int input_service_time = 2131362967;
  public static final int input_username = 2131362109;
  public static final int insideInset = 2131361902;
  public static final int insideOverlay = 2131361903;
  public static final int introduction = 2131363782;
  public static final int invisible = 2131361898;
  public static final int item_address = 2131364036;
  public static final int item_bottom_line = 2131363370;
  public static final int item_evaluation_list = 2131363936;
  public static final int item_imageview = 2131363445;
  public static final int item_name = 2131362611;
  public static final int item_pay_type = 2131361967;
  public static final int item_reality_money = 2131361966;
  public static final int item_red_envelope = 2131362072;
  public static final int item_red_envelope_plat = 2131362596;
  public static final int item_red_envelope_shop = 2131362597;
  public static final int iv_advertising = 2131363731;
  public static final int iv_alipay_check = 2131362054;
  public static final int iv_appoint = 2131361963;
  public static final int iv_appointment_info_arraw = 2131362005;
  public static final int iv_appointment_success_cat = 2131363199;
  public static final int iv_arrow = 2131363401;
  /**
   * The tab IDs alternate text and arrow: tv_area_tab 2131363713, iv_arrow_area_tab 2131363714,
   * tv_sort_tab 2131363715, iv_arrow_sort_tab 2131363716, iv_arrow_sort_tab1 2131363717,
   * tv_filter_tab 2131363718; the extra sort arrow shifts tv_filter_tab one further out.
   */
  public static final int iv_arrow_area_tab = 2131363714;
  public static final int iv_arrow_sort_tab = 2131363716;
  public static final int iv_arrow_sort_tab1 = 2131363717;
  public static final int iv_back = 2131362229;
  public static final int iv_baidu_check = 2131362540;
  public static final int iv_banner = 2131362216;
  /**
   * iv_big_one (2131363398) follows iv_small_one to iv_small_four, which are consecutive at
   * 2131363394 to 2131363397 but are listed here as four, one, three, two by name.
   */
  public static final int iv_big_one = 2131363398;
  public static final int iv_botton_my_coupon_list = 2131362549;
  public static final int iv_brightness = 2131363275;
  public static final int iv_btn_title_close = 2131362954;
  public static final int iv_button_store_call = 2131362548;
  public static final int iv_center = 2131362755;
  public static final int iv_clear_address = 2131362748;
  public static final int iv_clear_search = 2131362743;
  public static final int iv_clear_search_words = 2131363096;
  public static final int iv_close = 2131362282;
  public static final int iv_close_get_red_dialog = 2131363029;
  public static final int iv_contacts = 2131361997;
  public static final int iv_coupon_img = 2131362556;
  public static final int iv_coupons_cover = 2131363433;
  public static final int iv_create_store_button = 2131363977;
  public static final int iv_current_location = 2131362756;
  public static final int iv_delete = 2131362752;
  public static final int iv_download = 2131363027;
  public static final int iv_drag_back = 2131363271;
  public static final int iv_drag_forward = 2131363273;
  public static final int iv_ec_home_button = 2131363975;
  public static final int iv_edit = 2131362495;
  public static final int iv_has_kefu_msg = 2131362494;
  public static final int iv_header_buttons_bg = 2131363966;
  public static final int iv_home = 2131363588;
  public static final int iv_hot = 2131363374;
  public static final int iv_hot2 = 2131363379;
  public static final int iv_hot3 = 2131363384;
  public static final int iv_huabian = 2131363357;
  /**
   * iv_huodong_one to iv_huodong_four are 2131363984, 2131363986, 2131363989 and 2131363991, each
   * one above its ll_iv_huodong_ wrapper (2131363983, 2131363985, 2131363988, 2131363990);
   * rl_huodong_line_two at 2131363987 widens the gap between two and three. iv_one_huodong,
   * iv_two_huodong and iv_three_huodong are a different set at 2131363979 to 2131363981.
   */
  public static final int iv_huodong_four = 2131363991;
  public static final int iv_huodong_one = 2131363984;
  public static final int iv_huodong_three = 2131363989;
  public static final int iv_huodong_two = 2131363986;
  public static final int iv_icon = 2131363941;
  public static final int iv_icon_cat = 2131362283;
  public static final int iv_icon_pengyouquan = 2131362630;
  public static final int iv_icon_qq_zone = 2131362627;
  public static final int iv_icon_sina = 2131362633;
  /**
   * The second appointment set sits 9 above the first for most IDs, e.g. ll_appointment 2131363296
   * to ll_appointment2 2131363305 and iv_in_home_appointment 2131363298 to iv_in_home_appointment2
   * 2131363307, but tv_real_price2 takes 2131363309, so tv_appointment_count2 is 2131363310, 10
   * above tv_appointment_count at 2131363300.
   */
  public static final int iv_in_home_appointment = 2131363298;
  public static final int iv_in_home_appointment2 = 2131363307;
  public static final int iv_in_home_button = 2131363969;
  public static final int iv_in_store_appointment = 2131363297;
  public static final int iv_in_store_appointment2 = 2131363306;
  public static final int iv_in_store_button = 2131363971;
  public static final int iv_kefu_button = 2131362493;
  public static final int iv_lable = 2131363400;
  public static final int iv_ll_bottom_snapshot_right_arrow = 2131362883;
  public static final int iv_location = 2131361991;
  public static final int iv_main_tab_bg = 2131364003;
  public static final int iv_main_tab_five = 2131364013;
  public static final int iv_main_tab_four = 2131364011;
  /**
   * rl_main_tab_one to rl_main_tab_five take the even values 2131364004 to 2131364012 and
   * iv_main_tab_one to iv_main_tab_five the odd values 2131364005 to 2131364013, so each iv_ is
   * its rl_ plus 1; by ASCII the names are listed five, four, one, three, two.
   */
  public static final int iv_main_tab_one = 2131364005;
  public static final int iv_main_tab_three = 2131364009;
  public static final int iv_main_tab_two = 2131364007;
  public static final int iv_one_huodong = 2131363979;
  public static final int iv_online_pay_check = 2131362037;
  public static final int iv_pay_in_store_check = 2131362040;
  public static final int iv_pay_success_cat = 2131363198;
  public static final int iv_payonline = 2131362599;
  public static final int iv_paystore = 2131362601;
  public static final int iv_pengyouquan_share_indicator = 2131362631;
  public static final int iv_photo_left = 2131363568;
  public static final int iv_photo_right = 2131363570;
  public static final int iv_protocol_check = 2131362288;
  public static final int iv_qq_zone_share_indicator = 2131362628;
  public static final int iv_qr_code = 2131363026;
  public static final int iv_ra = 2131362624;
  public static final int iv_right_arrow_my_current_meney = 2131363235;
  public static final int iv_right_arrow_share_red_packet = 2131363256;
  /**
   * The _top variants keep no fixed distance from their plain twins: ll_price 2131362797 to
   * ll_price_top 2131362810 is +13, rl_tv_market_price 2131362798 and iv_rmb_market_price
   * 2131362799 to their _top forms are +14, and btn_purchase 2131362800 to btn_purchase_top
   * 2131362816 is +16.
   */
  public static final int iv_rmb_market_price = 2131362799;
  public static final int iv_rmb_market_price_top = 2131362813;
  public static final int iv_search = 2131362337;
  public static final int iv_select = 2131363359;
  public static final int iv_share = 2131362884;
  public static final int iv_shop_button = 2131363973;
  public static final int iv_shop_tel = 2131364052;
  public static final int iv_shop_verify = 2131364046;
  public static final int iv_sina_share_indicator = 2131362634;
  public static final int iv_small_four = 2131363397;
  public static final int iv_small_one = 2131363394;
  public static final int iv_small_three = 2131363396;
  public static final int iv_small_two = 2131363395;
  public static final int iv_sold_out = 2131363592;
  public static final int iv_status = 2131362281;
  public static final int iv_store = 2131363587;
  public static final int iv_style_cover = 2131363295;
  public static final int iv_style_cover2 = 2131363302;
  public static final int iv_style_img = 2131362022;
  public static final int iv_three_huodong = 2131363981;
  public static final int iv_time_icon = 2131362609;
  public static final int iv_title_back = 2131362207;
  public static final int iv_title_right_button = 2131362956;
  public static final int iv_toggle = 2131363885;
  public static final int iv_top_cat = 2131363192;
  public static final int iv_top_left_close = 2131362290;
  public static final int iv_topic_title_label_icon = 2131362618;
  public static final int iv_two_huodong = 2131363980;
  public static final int iv_type_icon = 2131364040;
  public static final int iv_user_img = 2131361960;
  public static final int iv_verify = 2131363031;
  public static final int iv_virtual_shop_verify = 2131364076;
  public static final int iv_volume = 2131363278;
  public static final int iv_weixin_pay_check = 2131362050;
  public static final int iv_xingdian = 2131363589;
  /**
   * lL sorts before la because uppercase L is below lowercase a. lLayout_content (2131363848) is
   * one above sLayout_content (2131363847), and the umeng_fb_ IDs follow at 2131363849 to
   * 2131363863.
   */
  public static final int lLayout_content = 2131363848;
  public static final int label = 2131362082;
  public static final int label_appointment_user_address = 2131363205;
  public static final int label_container = 2131362604;
  public static final int launch_product_query = 2131361798;
  public static final int layout = 2131363069;
  public static final int layout_container = 2131362106;
  public static final int layout_edittext_and_emoji = 2131362101;
  public static final int layout_shop_env = 2131362848;
  public static final int layout_upload_ic_card = 2131362371;
  public static final int layout_upload_shop_photos = 2131362372;
  public static final int layout_voice = 2131362099;
  public static final int left = 2131361865;
  public static final int letterview = 2131362108;
  public static final int line = 2131362162;
  public static final int linea1 = 2131363371;
  public static final int linea2 = 2131363376;
  public static final int linea3 = 2131363381;
  /**
   * linear1, linear2 and linear3 are 2131363260, 2131363645 and 2131363646, unrelated to linea1,
   * linea2 and linea3 (2131363371, 2131363376, 2131363381), whose names lack the final r.
   */
  public static final int linear1 = 2131363260;
  public static final int linear2 = 2131363645;
  public static final int linear3 = 2131363646;
  public static final int linearLayout1 = 2131362461;
  public static final int linear_0 = 2131363345;
  public static final int linear_1 = 2131363349;
  public static final int linear_2 = 2131363353;
  public static final int linear_actual_pay = 2131363468;
  public static final int linear_album_info = 2131363331;
  public static final int linear_album_thumb = 2131363074;
  public static final int linear_bg = 2131363491;
  public static final int linear_bottom = 2131363458;
  public static final int linear_button = 2131363022;
  public static final int linear_cer = 2131362939;
  public static final int linear_child_img = 2131363448;
  public static final int linear_city = 2131362785;
  public static final int linear_container = 2131362429;
  public static final int linear_container_2 = 2131362901;
  public static final int linear_content = 2131363594;
  public static final int linear_content_container = 2131363614;
  public static final int linear_count = 2131363529;
  public static final int linear_coupon = 2131363362;
  public static final int linear_data0 = 2131363500;
  public static final int linear_data1 = 2131363505;
  public static final int linear_data1_1 = 2131363579;
  public static final int linear_deivider = 2131363044;
  /**
   * linear_divider_0 (2131361939) and linear_divider0 (2131361941) are distinct: the run is
   * linear_divider 2131361937, relative_introduce 2131361938, linear_divider_0, relative_qq
   * 2131361940, linear_divider0, relative_email 2131361942, txt_email 2131361943, linear_divider1
   * 2131361944, relative_phone 2131361945.
   */
  public static final int linear_divider = 2131361937;
  public static final int linear_divider0 = 2131361941;
  public static final int linear_divider1 = 2131361944;
  public static final int linear_divider_0 = 2131361939;
  public static final int linear_edit = 2131362160;
  public static final int linear_edit_image = 2131363619;
  public static final int linear_evaluation = 2131363174;
  public static final int linear_fans = 2131363623;
  public static final int linear_findback_password_step0 = 2131363949;
  public static final int linear_findback_password_step1 = 2131363951;
  public static final int linear_first_pay = 2131363470;
  public static final int linear_footer = 2131363730;
  public static final int linear_i_want_join = 2131363574;
  public static final int linear_i_want_join_1 = 2131363583;
  public static final int linear_img = 2131363316;
  public static final int linear_item_0 = 2131363413;
  public static final int linear_item_1 = 2131363417;
  public static final int linear_item_2 = 2131363421;
  public static final int linear_item_container = 2131363490;
  /**
   * linear_line4 is 2131362463, below linear_line0 at 2131362465. The lines alternate with text
   * IDs: linear_line4, tv_not_consumption 2131362464, linear_line0, tv_not_pain 2131362466,
   * linear_line1 2131362467, tv_has_completed 2131362468, linear_line2 2131362469, tv_has_backed
   * 2131362470, linear_line3 2131362471.
   */
  public static final int linear_line0 = 2131362465;
  public static final int linear_line1 = 2131362467;
  public static final int linear_line2 = 2131362469;
  public static final int linear_line3 = 2131362471;
  public static final int linear_line4 = 2131362463;
  public static final int linear_location = 2131363705;
  public static final int linear_my_purchase_container = 2131362497;
  public static final int linear_nav = 2131362834;
  public static final int linear_noraml = 2131362377;
  public static final int linear_personal = 2131362482;
  public static final int linear_pic = 2131363617;
  public static final int linear_price = 2131363482;
  public static final int linear_replay = 2131363525;
  public static final int linear_right = 2131363467;
  public static final int linear_search_nav = 2131362724;
  public static final int linear_second_pay = 2131363473;
  public static final int linear_select = 2131362731;
  public static final int linear_shop_info = 2131362441;
  public static final int linear_star = 2131363836;
  public static final int linear_state0 = 2131362684;
  public static final int linear_state1 = 2131362688;
  public static final int linear_tag_container = 2131363818;
  public static final int linear_tag_root = 2131363832;
  public static final int linear_tag_shop = 2131363088;
  public static final int linear_title = 2131362084;
  public static final int linear_top = 2131362374;
  public static final int linear_topic_nav = 2131363150;
  public static final int linear_user_id = 2131363704;
  public static final int linear_user_info = 2131363549;
  public static final int linear_vertical_divider = 2131363045;
  public static final int liner_filter_category = 2131363937;
  /**
   * listView, listView_left and listView_right are 2131363817, 2131363806 and 2131363807, so the
   * suffixed pair is not next to plain listView; text_item_0 to text_item_7 and img_search lie
   * between them.
   */
  public static final int listView = 2131363817;
  public static final int listView_left = 2131363806;
  public static final int listView_right = 2131363807;
  public static final int list_history = 2131362723;
  /**
   * listview (2131362096) opens a run where the chat_ IDs are not contiguous: chat_by_voice
   * 2131362098, chat_with_text 2131362102, chat_by_emoji 2131362103 and chat_by_others 2131362104,
   * with rl_bottom, layout_voice, voice_hint_textview and layout_edittext_and_emoji in the gaps.
   */
  public static final int listview = 2131362096;
  public static final int listview_footer_content = 2131363660;
  public static final int listview_footer_hint_textview = 2131363662;
  public static final int listview_footer_progressbar = 2131363661;
  public static final int listview_history = 2131362226;
  public static final int ll_address = 2131362111;
  public static final int ll_appointment = 2131363296;
  public static final int ll_appointment2 = 2131363305;
  public static final int ll_appointment_info_content = 2131362006;
  /**
   * After ll_appointment_info_label, iv_appointment_info_arraw and ll_appointment_info_content
   * (2131362004 to 2131362006), the rows come as ll_ then tv_: ll_appointment_person 2131362007
   * with tv_appointment_username and tv_appointment_user_tel, ll_appointment_other_person
   * 2131362010 with two tv_ IDs, then ll_ and tv_ pairs for time, store_name, user_address and
   * user_note at 2131362013 to 2131362020.
   */
  public static final int ll_appointment_info_label = 2131362004;
  public static final int ll_appointment_other_person = 2131362010;
  public static final int ll_appointment_person = 2131362007;
  public static final int ll_appointment_store_name = 2131362015;
  public static final int ll_appointment_time = 2131362013;
  public static final int ll_appointment_user_address = 2131362017;
  public static final int ll_appointment_user_note = 2131362019;
  public static final int ll_area_tab = 2131362213;
  public static final int ll_back_parent = 2131363050;
  public static final int ll_beauty = 2131362914;
  public static final int ll_bg = 2131363967;
  public static final int ll_bottom = 2131362877;
  public static final int ll_bottom_for_other_info_wrapper = 2131361994;
  public static final int ll_bottom_parent = 2131362876;
  public static final int ll_bottom_snapshot = 2131362880;
  public static final int ll_brightness = 2131363274;
  public static final int ll_buy_coupon_list = 2131362547;
  public static final int ll_clear_all_history = 2131363892;
  public static final int ll_color = 2131363874;
  public static final int ll_consume_password = 2131362067;
  public static final int ll_consume_secret = 2131363203;
  public static final int ll_content = 2131362136;
  public static final int ll_coupon_info = 2131362529;
  public static final int ll_coupon_items = 2131362458;
  public static final int ll_coupon_parent = 2131362457;
  public static final int ll_course = 2131362926;
  public static final int ll_create_store_button = 2131363976;
  public static final int ll_daikuan = 2131363231;
  public static final int ll_district = 2131362787;
  public static final int ll_ec_home_button = 2131363974;
  public static final int ll_entry_snapshot = 2131362436;
  public static final int ll_expert = 2131362922;
  public static final int ll_fail_parent = 2131362554;
  public static final int ll_feedback = 2131363996;
  public static final int ll_feedback_list = 2131363997;
  public static final int ll_filter_tab = 2131362215;
  public static final int ll_first_pay_price = 2131363218;
  public static final int ll_goods = 2131362918;
  public static final int ll_goods_container = 2131363929;
  public static final int ll_hot = 2131363869;
  public static final int ll_hot_words = 2131363888;
  public static final int ll_huodong = 2131363978;
  public static final int ll_ic_shop_tel = 2131363585;
  public static final int ll_in_home_button = 2131363968;
  public static final int ll_in_home_cost = 2131362028;
  public static final int ll_in_home_type = 2131363037;
  public static final int ll_in_store_button = 2131363970;
  public static final int ll_in_store_type = 2131363038;
  public static final int ll_insurance_protocol = 2131363886;
  public static final int ll_iv_huodong_four = 2131363990;
  public static final int ll_iv_huodong_one = 2131363983;
  public static final int ll_iv_huodong_three = 2131363988;
  public static final int ll_iv_huodong_two = 2131363985;
  public static final int ll_kefu = 2131363994;
  public static final int ll_left_item = 2131363294;
  public static final int ll_location = 2131363844;
  public static final int ll_login = 2131361999;
  public static final int ll_manage_shop = 2131363179;
  public static final int ll_msg = 2131363993;
  public static final int ll_my_current_meney = 2131363232;
  public static final int ll_my_ye = 2131364085;
  public static final int ll_need_price = 2131364087;
  public static final int ll_new = 2131363872;
  public static final int ll_nick_name = 2131362478;
  public static final int ll_no_reward_record = 2131362782;
  public static final int ll_other_person_divider = 2131362404;
  /**
   * ll_page_tab_all, ll_page_tab_haoping, ll_page_tab_zhongping and ll_page_tab_chaping are
   * 2131362235, 2131362238, 2131362241 and 2131362244, each followed by a label and a count ID,
   * e.g. tv_label_positive_count 2131362239 and tv_positive_count 2131362240; the all tab's pair
   * is tv_label_total_count and tv_all_count.
   */
  public static final int ll_page_tab = 2131362234;
  public static final int ll_page_tab_all = 2131362235;
  public static final int ll_page_tab_appointment = 2131362885;
  public static final int ll_page_tab_chaping = 2131362244;
  public static final int ll_page_tab_coupon = 2131362887;
  public static final int ll_page_tab_haoping = 2131362238;
  public static final int ll_page_tab_zhongping = 2131362241;
  public static final int ll_param_0 = 2131362732;
  public static final int ll_param_1 = 2131362733;
  public static final int ll_pay_button = 2131362001;
  public static final int ll_pay_in_store = 2131362038;
  public static final int ll_pay_method = 2131362047;
  public static final int ll_pay_prompt = 2131363194;
  public static final int ll_payed_price = 2131363213;
  public static final int ll_pending_price = 2131363222;
  public static final int ll_position = 2131362199;
  public static final int ll_price = 2131362797;
  public static final int ll_price_info = 2131363208;
  public static final int ll_price_top = 2131362810;
  /**
   * ll_reason_N and tv_reason_N pair up from ll_reason_one 2131362671 to tv_reason_four
   * 2131362679, but cb_button_three at 2131362677 pushes the fourth pair one higher, so
   * ll_reason_four is 2131362678 rather than 2131362677.
   */
  public static final int ll_reason_four = 2131362678;
  public static final int ll_reason_one = 2131362671;
  public static final int ll_reason_three = 2131362675;
  public static final int ll_reason_two = 2131362673;
  public static final int ll_red_name = 2131363609;
  public static final int ll_red_price = 2131363211;
  public static final int ll_refund_parent = 2131362454;
  public static final int ll_result = 2131362745;
  public static final int ll_reword_red_packet = 2131362550;
  public static final int ll_right_item = 2131363301;
  public static final int ll_search = 2131362208;
  public static final int ll_search_history = 2131363890;
  public static final int ll_search_section = 2131364038;
  public static final int ll_second_pay_info = 2131363215;
  public static final int ll_second_pay_price = 2131363220;
  public static final int ll_select_location = 2131361989;
  public static final int ll_select_province = 2131362285;
  public static final int ll_service_phone = 2131363995;
  public static final int ll_set_pass = 2131362170;
  public static final int ll_setting = 2131363257;
  public static final int ll_shangquan = 2131364053;
  public static final int ll_share_red_packet = 2131363254;
  public static final int ll_share_to_weixin = 2131362553;
  public static final int ll_share_to_weixin_circle = 2131363039;
  public static final int ll_shop_button = 2131363972;
  public static final int ll_shop_search_parent = 2131362341;
  public static final int ll_show_other_works = 2131363149;
  public static final int ll_small_images = 2131363393;
  public static final int ll_snapshot_bottom_info = 2131362890;
  public static final int ll_sort_tab = 2131362214;
  public static final int ll_store_address = 2131364051;
  public static final int ll_store_entry = 2131363265;
  public static final int ll_store_info = 2131363168;
  public static final int ll_store_info_parent = 2131362459;
  public static final int ll_store_tel = 2131363206;
  public static final int ll_style_search_parent = 2131362340;
  public static final int ll_success_parent = 2131362544;
  public static final int ll_tab = 2131362212;
  public static final int ll_tab_bellow_title = 2131362957;
  public static final int ll_tab_in_header = 2131363182;
  public static final int ll_talk = 2131363842;
  public static final int ll_timing = 2131363270;
  public static final int ll_title = 2131362206;
  public static final int ll_title_container = 2131362304;
  public static final int ll_title_left_button = 2131362953;
  public static final int ll_title_right_button = 2131362955;
  public static final int ll_to_store = 2131364044;
  public static final int ll_total_money = 2131363209;
  public static final int ll_total_price = 2131362030;
  public static final int ll_total_score = 2131364063;
  public static final int ll_try_voice_call = 2131363911;
  public static final int ll_tv_city = 2131362210;
  public static final int ll_tv_label_surpport_red_envelope = 2131362442;
  public static final int ll_tv_page_tab_style = 2131362220;
  public static final int ll_tv_prompt = 2131363912;
  public static final int ll_tv_red_price_in_second_pay = 2131363216;
  public static final int ll_tv_total_reward = 2131362515;
  public static final int ll_txt_cur_price = 2131363464;
  public static final int ll_txt_register_by_email = 2131362699;
  public static final int ll_txt_register_by_phone = 2131362696;
  public static final int ll_txt_talk = 2131363180;
  public static final int ll_txt_total_price = 2131362438;
  public static final int ll_update_time = 2131363437;
  public static final int ll_user_real_info = 2131362940;
  public static final int ll_verify_width = 2131363724;
  public static final int ll_view_all_evaluation = 2131362802;
  public static final int ll_virtual_shangquan = 2131364082;
  public static final int ll_virtual_to_store = 2131364073;
  public static final int ll_volume_center = 2131363277;
  public static final int loading = 2131362308;
  public static final int locale = 2131361916;
  public static final int location_list = 2131362378;
  /**
   * look_feed_back_title_layout, look_feed_back_connect_us, look_feed_back_title and
   * look_feed_back_listview are 2131362364 to 2131362367 in that order, while the listitem update,
   * title, date and statu IDs are a separate run at 2131363667 to 2131363670.
   */
  public static final int look_feed_back_connect_us = 2131362365;
  public static final int look_feed_back_listitem_date = 2131363669;
  public static final int look_feed_back_listitem_statu = 2131363670;
  public static final int look_feed_back_listitem_title = 2131363668;
  public static final int look_feed_back_listitem_update = 2131363667;
  public static final int look_feed_back_listview = 2131362367;
  public static final int look_feed_back_title = 2131362366;
  public static final int look_feed_back_title_layout = 2131362364;
  public static final int low = 2131361908;
  public static final int ltr = 2131361917;
  public static final int lv_address = 2131362759;
  public static final int lv_city = 2131362742;
  public static final int lv_complete = 2131362793;
  public static final int lv_course = 2131362135;
  public static final int lv_history = 2131362736;
  public static final int lv_proport = 2131363722;
  public static final int lv_result = 2131362746;
  public static final int mainTabContainerView = 2131362369;
  public static final int map = 2131362754;
  public static final int map_panle = 2131362740;
  public static final int mask_layout = 2131363757;
  /**
   * The mediacontroller_ IDs run file_name 2131363676, play_pre, play_pause, play_next,
   * time_current, time_total, to_screen and seekbar at 2131363683, so seekbar has the largest
   * value though by name it sorts between play_pre and time_current.
   */
  public static final int mediacontroller_file_name = 2131363676;
  public static final int mediacontroller_play_next = 2131363679;
  public static final int mediacontroller_play_pause = 2131363678;
  public static final int mediacontroller_play_pre = 2131363677;
  public static final int mediacontroller_seekbar = 2131363683;
  public static final int mediacontroller_time_current = 2131363680;
  public static final int mediacontroller_time_total = 2131363681;
  public static final int mediacontroller_to_screen = 2131363682;
  /**
   * menu_refresh 2131364101, menu_home 2131364102, menu_top 2131364103, menu_settings 2131364104
   * and menu_exit 2131364105 run in an order unrelated to their names, directly after alpha
   * (2131364099) and volume_animation (2131364100).
   */
  public static final int menu_exit = 2131364105;
  public static final int menu_home = 2131364102;
  public static final int menu_refresh = 2131364101;
  public static final int menu_settings = 2131364104;
  public static final int menu_top = 2131364103;
  public static final int message_detail = 2131362261;
  /**
   * The message_item_ IDs put each head image just before its partner: date 2131363684,
   * with_image_head_img 2131363685, with_image_content_img 2131363686, progress_layout 2131363687,
   * system 2131363688, with_text_head_img 2131363689, with_text 2131363690, with_voice_head_img
   * 2131363691, with_voice 2131363692.
   */
  public static final int message_item_date = 2131363684;
  public static final int message_item_system = 2131363688;
  public static final int message_item_with_image_content_img = 2131363686;
  public static final int message_item_with_image_head_img = 2131363685;
  public static final int message_item_with_text = 2131363690;
  public static final int message_item_with_text_head_img = 2131363689;
  public static final int message_item_with_voice = 2131363692;
  public static final int message_item_with_voice_head_img = 2131363691;
  public static final int month = 2131363920;
  public static final int multipleChoice = 2131361858;
  public static final int multipleChoiceModal = 2131361859;
  public static final int name = 2131363766;
  public static final int need_to_pay = 2131362583;
  public static final int never = 2131361911;
  public static final int nf_icon = 2131363063;
  public static final int no = 2131361926;
  public static final int none = 2131361860;
  public static final int normal = 2131361857;
  /**
   * notification_large_icon, notification_title, notification_text and notification_small_icon
   * take 2131363647 to 2131363650 in that order, so small_icon, listed second here, has the
   * largest value.
   */
  public static final int notification_large_icon = 2131363647;
  public static final int notification_small_icon = 2131363650;
  public static final int notification_text = 2131363649;
  public static final int notification_title = 2131363648;
  public static final int number = 2131361890;
  public static final int outsideInset = 2131361904;
  public static final int outsideOverlay = 2131361905;
  public static final int pager = 2131363187;
  public static final int pager_image = 2131362310;
  public static final int pager_tab = 2131362073;
  public static final int pager_tabs = 2131362088;
  public static final int passinput_password = 2131362198;
  public static final int pb = 2131363065;
  public static final int pb_result_loading = 2131362744;
  public static final int pd_circle = 2131364071;
  public static final int pdg_publish = 2131362635;
  public static final int photoView = 2131363344;
  public static final int photo_browse = 2131362248;
  public static final int picker_subtitle = 2131362999;
  public static final int pinner_arrow = 2131362196;
  public static final int poiAddress = 2131363721;
  public static final int poiName = 2131363720;
  public static final int portrait = 2131363765;
  public static final int postCustomSearchHotAndHistoryView = 2131362718;
  public static final int post_detail_container = 2131362612;
  public static final int post_detail_content = 2131362302;
  public static final int post_detail_date = 2131362303;
  public static final int post_detail_title = 2131362301;
  public static final int preview_view = 2131362662;
  /**
   * Six names built on progress are distinct: progress 2131362830, progressBar 2131362326,
   * progress_bar 2131363019, progressbar 2131363062, progress_dialog_text 2131362983 and
   * progress_layout 2131363687; case and underscores alone decide which one a caller gets.
   */
  public static final int progress = 2131362830;
  public static final int progressBar = 2131362326;
  public static final int progress_bar = 2131363019;
  public static final int progress_dialog_text = 2131362983;
  public static final int progress_layout = 2131363687;
  public static final int progressbar = 2131363062;
  public static final int pull_refresh_view = 2131361970;
  public static final int pull_refresh_webview = 2131362602;
  public static final int quit = 2131361799;
  public static final int radio_0 = 2131362667;
  public static final int radio_1 = 2131362668;
  public static final int radio_group = 2131362656;
  /**
   * rb_average (2131363173) is followed by linear_evaluation 2131363174 and then
   * txt_shop_visualize, txt_shop_keep_time, txt_shop_effect and txt_shop_server at 2131363175 to
   * 2131363178.
   */
  public static final int rb_average = 2131363173;
  /**
   * The rating inputs alternate rb_ and tv_: rb_fuwu 2131362637, tv_fuwu 2131362638, rb_xiaoguo
   * 2131362639, tv_xiaoguo 2131362640, rb_xingxiang 2131362641, tv_xingxiang 2131362642,
   * rb_shoushi 2131362643, tv_shoushi 2131362644, with et_evaluation_content after them at
   * 2131362645.
   */
  public static final int rb_fuwu = 2131362637;
  /**
   * The _average ratings run rb_zonghe_average 2131364065, rb_xingxiang_average 2131364066,
   * rb_shoushi_average 2131364067, rb_xiaoguo_average 2131364068, rb_fuwu_average 2131364069, an
   * order unlike the rb_ inputs, where fuwu is lowest at 2131362637.
   */
  public static final int rb_fuwu_average = 2131364069;
  public static final int rb_shoushi = 2131362643;
  public static final int rb_shoushi_average = 2131364067;
  public static final int rb_virtual_average = 2131364077;
  public static final int rb_xiaoguo = 2131362639;
  public static final int rb_xiaoguo_average = 2131364068;
  public static final int rb_xingxiang = 2131362641;
  public static final int rb_xingxiang_average = 2131364066;
  public static final int rb_zonghe_average = 2131364065;
  /**
   * rc_actionbar through rc_warning fill 2131361800 to 2131361849 without gaps, but other rc_
   * names such as rc_chebox_pictrue (2131363744) and rc_ext (2131363793) sit in a second range
   * mixed with unprefixed IDs like portrait, name and account, so the prefix does not identify a
   * range.
   */
  public static final int rc_actionbar = 2131361800;
  public static final int rc_back = 2131361801;
  public static final int rc_btn_cancel = 2131361802;
  public static final int rc_btn_ok = 2131361803;
  public static final int rc_chebox_pictrue = 2131363744;
  public static final int rc_checkbox = 2131361804;
  public static final int rc_content = 2131361805;
  public static final int rc_conversation_content = 2131361806;
  public static final int rc_conversation_msg_block = 2131361807;
  public static final int rc_conversation_status = 2131361808;
  public static final int rc_conversation_time = 2131361809;
  public static final int rc_conversation_title = 2131361810;
  public static final int rc_ext = 2131363793;
  public static final int rc_flow = 2131363784;
  public static final int rc_fragment = 2131361811;
  public static final int rc_frame = 2131361812;
  public static final int rc_icon = 2131361813;
  public static final int rc_img = 2131361814;
  public static final int rc_indicator = 2131363785;
  /**
   * rc_input is 2131363761, in the second rc_ range, while rc_input_extension, rc_input_main and
   * rc_input_switch are 2131361815 to 2131361817 in the first, and rc_input_menu and
   * rc_input_custom_menu are 2131363789 and 2131363791.
   */
  public static final int rc_input = 2131363761;
  public static final int rc_input_custom_menu = 2131363791;
  public static final int rc_input_extension = 2131361815;
  public static final int rc_input_main = 2131361816;
  public static final int rc_input_menu = 2131363789;
  public static final int rc_input_switch = 2131361817;
  public static final int rc_item0 = 2131361818;
  public static final int rc_item1 = 2131361819;
  public static final int rc_item2 = 2131361820;
  public static final int rc_item3 = 2131361821;
  public static final int rc_item4 = 2131361822;
  public static final int rc_item5 = 2131361823;
  public static final int rc_item6 = 2131361824;
  public static final int rc_item7 = 2131361825;
  public static final int rc_item8 = 2131361826;
  public static final int rc_item9 = 2131361827;
  public static final int rc_item_conversation = 2131361828;
  public static final int rc_layout = 2131361829;
  public static final int rc_left = 2131361830;
  public static final int rc_list = 2131361831;
  public static final int rc_logo = 2131361832;
  public static final int rc_menu_item_text = 2131363780;
  public static final int rc_menu_line = 2131363781;
  public static final int rc_menu_switch = 2131363787;
  public static final int rc_message_send_failed = 2131361833;
  public static final int rc_msg = 2131361834;
  public static final int rc_new = 2131361835;
  public static final int rc_new_message_count = 2131363763;
  public static final int rc_new_message_number = 2131363764;
  public static final int rc_pager = 2131361836;
  public static final int rc_plugins = 2131363792;
  public static final int rc_portrait = 2131361837;
  public static final int rc_portrait_right = 2131361838;
  public static final int rc_progress = 2131361839;
  public static final int rc_right = 2131361840;
  public static final int rc_search_btn = 2131363775;
  public static final int rc_search_ed = 2131363774;
  public static final int rc_search_list = 2131363776;
  public static final int rc_send = 2131361841;
  public static final int rc_sent_status = 2131361842;
  public static final int rc_setting_item = 2131363777;
  public static final int rc_switcher = 2131363786;
  public static final int rc_switcher1 = 2131363788;
  public static final int rc_switcher2 = 2131363790;
  public static final int rc_time = 2131361843;
  public static final int rc_title = 2131361844;
  public static final int rc_title_layout = 2131361845;
  public static final int rc_txt = 2131361846;
  /**
   * rc_unread_message (2131361847), rc_unread_message_right (2131361848), rc_unread_message_count
   * (2131363762), rc_unread_message_icon (2131363778) and rc_unread_message_icon_right
   * (2131363779) form three separate numeric clusters despite the shared stem.
   */
  public static final int rc_unread_message = 2131361847;
  public static final int rc_unread_message_count = 2131363762;
  public static final int rc_unread_message_icon = 2131363778;
  public static final int rc_unread_message_icon_right = 2131363779;
  public static final int rc_unread_message_right = 2131361848;
  public static final int rc_voice_unread = 2131363783;
  public static final int rc_voip_called_layout = 2131363746;
  public static final int rc_warning = 2131361849;
  public static final int rc_webview = 2131363745;
  public static final int red_horizontalListView = 2131364059;
  public static final int refresh_listview = 2131362614;
  public static final int refresh_listview_container = 2131361976;
  public static final int refresh_listview_container1 = 2131362827;
  public static final int refresh_listview_container2 = 2131362828;
  public static final int refresh_progress = 2131362379;
  public static final int refuse_id = 2131363747;
  public static final int region_item_right = 2131363554;
  public static final int region_name = 2131363553;
  public static final int rel_group_intro = 2131363768;
  public static final int relateve_comment = 2131363086;
  public static final int relateve_fans = 2131363085;
  public static final int relative = 2131363324;
  public static final int relative0 = 2131363571;
  public static final int relative1 = 2131363575;
  public static final int relativeLayout1 = 2131362750;
  /**
   * relative_0 to relative_6 hold the even values 2131363624 to 2131363636, while relative0 and
   * relative1 without the underscore are 2131363571 and 2131363575, a separate pair.
   */
  public static final int relative_0 = 2131363624;
  public static final int relative_1 = 2131363626;
  public static final int relative_2 = 2131363628;
  public static final int relative_3 = 2131363630;
  public static final int relative_4 = 2131363632;
  public static final int relative_5 = 2131363634;
  public static final int relative_6 = 2131363636;
  public static final int relative_about_app = 2131362779;
  public static final int relative_album_02 = 2131363456;
  /**
   * relative_weixin, img_weixin and iv_weixin_pay_check are 2131362048 to 2131362050 and
   * relative_alipay, img_alipay and iv_alipay_check are 2131362052 to 2131362054, with
   * view_line_below_weixin at 2131362051 between; relative_baidu, img_baidu and iv_baidu_check
   * follow the same triple form at 2131362538 to 2131362540.
   */
  public static final int relative_alipay = 2131362052;
  public static final int relative_appoint = 2131363564;
  public static final int relative_baidu = 2131362538;
  public static final int relative_banner = 2131363701;
  public static final int relative_bottom = 2131362139;
  public static final int relative_bottom_pay_wrapper = 2131362582;
  public static final int relative_bottom_text_wrapper = 2131362578;
  public static final int relative_btn_ok = 2131362317;
  public static final int relative_cancel_order = 2131363479;
  public static final int relative_change_pass = 2131362143;
  public static final int relative_check_for_updates = 2131362775;
  public static final int relative_clear_cache = 2131362771;
  public static final int relative_comment = 2131363477;
  public static final int relative_common_address = 2131362763;
  public static final int relative_consumer_password = 2131363695;
  public static final int relative_container_1 = 2131362898;
  public static final int relative_content = 2131362670;
  public static final int relative_course_title = 2131363138;
  public static final int relative_cover = 2131363586;
  public static final int relative_crop = 2131362331;
  public static final int relative_delete = 2131363526;
  public static final int relative_download_360 = 2131362329;
  public static final int relative_edit_left_title = 2131362313;
  public static final int relative_edit_right_title = 2131362315;
  public static final int relative_edit_title = 2131362312;
  public static final int relative_email = 2131361942;
  public static final int relative_empty = 2131362826;
  public static final int relative_empty_view = 2131362498;
  public static final int relative_enter = 2131362615;
  public static final int relative_envelope_help = 2131362932;
  public static final int relative_ext = 2131363527;
  public static final int relative_fans_comment = 2131363084;

  /**
   * 用户反馈
   **/
  public static final int relative_feed_back = 2131362773;
  public static final int relative_first = 2131364025;
  public static final int relative_follow = 2131363115;
  public static final int relative_follow_img = 2131363118;
  public static final int relative_forget_pass = 2131362145;
  public static final int relative_give_evaluation = 2131362769;
  public static final int relative_has_no_expires = 2131363485;
  public static final int relative_head = 2131362477;
  public static final int relative_header = 2131363651;
  public static final int relative_high_quality_recommend = 2131363078;
  public static final int relative_history = 2131362721;
  public static final int relative_img = 2131363080;
  public static final int relative_info = 2131362936;
  public static final int relative_introduce = 2131361938;
  public static final int relative_invinte = 2131362123;
  public static final int relative_invite_friend_use = 2131362767;
  public static final int relative_item = 2131363455;
  public static final int relative_item_1 = 2131363576;
  public static final int relative_left = 2131362356;
  public static final int relative_left_0 = 2131362831;

  /**
   * 左边按钮
   **/
  public static final int relative_left_title = 2131362276;
  public static final int relative_location = 2131362128;
  public static final int relative_mb = 2131362476;
  public static final int relative_message_nofication = 2131362764;
  public static final int relative_modify_password = 2131362164;
  public static final int relative_money = 2131363540;
  public static final int relative_msg = 2131363702;
  public static final int relative_my_account = 2131362761;

  /**
   * 我的相册
   **/
  public static final int relative_my_album = 2131363250;

  /**
   * 我的预约
   **/
  public static final int relative_my_appointment = 2131363237;

  /**
   * 我的美甲订单
   **/
  public static final int relative_my_ec_order_list = 2131363241;

  /**
   * 我的卡包--会员卡
   **/
  public static final int relative_my_membership_card = 2131362434;
  public static final int relative_my_msg = 2131362158;
  public static final int relative_my_red_bag = 2131362432;

  /**
   * 我的卡包-红包
   **/
  public static final int relative_my_red_package = 2131363238;

  /**
   * 我的秀
   **/
  public static final int relative_my_show = 2131363246;
  public static final int relative_my_store = 2131362159;

  /**
   * 我的卡包--代金券
   **/
  public static final int relative_my_voucher = 2131363242;
  /**
   * relative_my_vouchers (2131362430) and relative_my_voucher (2131363242) are separate constants
   * one letter apart. relative_my_vouchers pairs with tv_my_vouchers at 2131362431, and
   * relative_my_red_bag with tv_my_red_bag at 2131362432 and 2131362433.
   */
  public static final int relative_my_vouchers = 2131362430;
  public static final int relative_nav = 2131362833;
  /**
   * In hex relative_nav0 is 2131362835 - 2131361792 = 1043 = 0x413 past the block start, i.e.
   * 0x7F0A0413. relative_nav0r is 2131363280, 445 above it, with no fixed link between plain and
   * r-suffixed forms.
   */
  public static final int relative_nav0 = 2131362835;
  public static final int relative_nav0r = 2131363280;
  public static final int relative_nav1 = 2131362838;
  public static final int relative_nav1r = 2131363283;
  public static final int relative_nav2 = 2131362841;
  public static final int relative_nav2r = 2131363286;
  public static final int relative_nav3 = 2131362844;
  public static final int relative_nav3r = 2131363289;
  public static final int relative_nav_title = 2131362391;
  public static final int relative_need_price = 2131362045;
  public static final int relative_net_error = 2131363795;
  public static final int relative_nickname = 2131362119;
  public static final int relative_not_valid = 2131363608;
  public static final int relative_note = 2131362411;
  public static final int relative_num = 2131362558;
  public static final int relative_number = 2131362530;
  public static final int relative_ok = 2131363052;
  public static final int relative_old_password = 2131362161;

  /**
   * 在线支付
   **/
  public static final int relative_online = 2131362035;
  public static final int relative_order_info = 2131362528;
  public static final int relative_order_manicuriest = 2131362422;
  public static final int relative_order_number = 2131362398;
  public static final int relative_paddom_modify_password = 2131362166;
  public static final int relative_pay = 2131363476;

  /**
   * 我的粉丝
   **/
  public static final int relative_personal_fans = 2131362486;

  /**
   * 我的关注
   **/
  public static final int relative_personal_follow = 2131362489;

  /**
   * 我的赞
   **/
  public static final int relative_personal_like = 2131362483;
  public static final int relative_phone = 2131361945;
  public static final int relative_position = 2131362933;
  public static final int relative_post = 2131363321;
  public static final int relative_price = 2131362426;
  public static final int relative_progress = 2131362829;
  public static final int relative_qq = 2131361940;

  /**
   * 二维码
   **/
  public static final int relative_qrcode = 2131362944;
  public static final int relative_red = 2131363539;
  public static final int relative_red_envelopes = 2131362021;
  public static final int relative_red_info = 2131363124;
  public static final int relative_red_package = 2131363845;
  public static final int relative_red_packet_code = 2131362042;
  public static final int relative_right = 2131362358;
  public static final int relative_right_0 = 2131362832;
  public static final int relative_right_title = 2131362279;
  public static final int relative_root = 2131362309;
  public static final int relative_rorate = 2131362318;
  public static final int relative_search = 2131362375;
  public static final int relative_second = 2131364027;
  public static final int relative_selected = 2131363520;
  public static final int relative_selected_bg = 2131363599;
  public static final int relative_selected_img = 2131363600;
  public static final int relative_set_pass = 2131362171;
  public static final int relative_sex = 2131362126;
  public static final int relative_share = 2131364042;
  public static final int relative_shensu = 2131364043;
  public static final int relative_shop = 2131363404;
  public static final int relative_shop_email = 2131362824;

  /**
   * 店铺信息
   **/
  public static final int relative_shop_info = 2131363833;

  /**
   * 店铺名称
   **/
  public static final int relative_shop_name = 2131362502;
  public static final int relative_shop_phone = 2131362822;
  public static final int relative_shop_root = 2131362784;
  public static final int relative_shop_weibo = 2131362819;
  public static final int relative_shop_weixin = 2131362821;
  public static final int relative_shownail_account = 2131362383;
  public static final int relative_space_line = 2131362931;
  public static final int relative_tag = 2131363089;
  public static final int relative_tag_container = 2131362653;
  public static final int relative_tel_num = 2131362568;
  public static final int relative_title = 2131361973;
  public static final int relative_to_the_door_pay = 2131364029;
  public static final int relative_top = 2131362085;
  public static final int relative_total_price = 2131362564;
  public static final int relative_unselected = 2131363519;
  public static final int relative_upload_head = 2131362116;
  public static final int relative_upload_license = 2131362865;
  public static final int relative_use_all = 2131362501;

  /**
   * 到店使用
   **/
  public static final int relative_use_shop = 2131363127;

  /**
   * 用户的基本信息
   **/
  public static final int relative_user = 2131363132;
  public static final int relative_user_info = 2131363327;
  public static final int relative_user_red_envelopes = 2131362032;
  public static final int relative_user_type = 2131362938;

  /**
   * 验证码
   **/
  public static final int relative_validate = 2131362571;
  public static final int relative_valide_time = 2131363955;

  /**
   * 视频
   **/
  public static final int relative_video = 2131363441;

  /**
   * 微信支付
   **/
  public static final int relative_weixin = 2131362048;
  public static final int relativelayout_main = 2131362368;
  public static final int restart_preview = 2131361850;
  public static final int return_img = 2131362093;
  public static final int return_scan_result = 2131361851;
  public static final int right = 2131361866;
  public static final int right_arrow = 2131362869;
  public static final int right_container = 2131363017;
  public static final int rl_all_store = 2131363893;
  public static final int rl_bg_image = 2131362514;
  public static final int rl_bottom = 2131362097;
  public static final int rl_guest_info_vessel = 2131362405;
  public static final int rl_head_all = 2131362474;
  /**
   * rl_huodong_line_one (2131363982) sits right before ll_iv_huodong_one (2131363983), and
   * rl_huodong_line_two (2131363987) right before ll_iv_huodong_three (2131363988).
   */
  public static final int rl_huodong_line_one = 2131363982;
  public static final int rl_huodong_line_two = 2131363987;
  public static final int rl_in_home = 2131363899;
  public static final int rl_in_store = 2131363896;
  public static final int rl_label_third_login = 2131363258;
  public static final int rl_left_item = 2131363567;
  public static final int rl_logo = 2131363727;
  public static final int rl_main_tab_five = 2131364012;
  public static final int rl_main_tab_four = 2131364010;
  public static final int rl_main_tab_one = 2131364004;
  public static final int rl_main_tab_three = 2131364008;
  public static final int rl_main_tab_two = 2131364006;
  public static final int rl_mediacontraner_conttainer = 2131363673;
  public static final int rl_mediacontroller_top = 2131363674;
  public static final int rl_my_current_meney = 2131363233;
  public static final int rl_parent = 2131362896;

  /**
   * 朋友圈分享
   **/
  public static final int rl_pengyouquan_share = 2131362629;
  /**
   * rl_qq_zone_share, iv_icon_qq_zone and iv_qq_zone_share_indicator are 2131362626 to 2131362628,
   * and the pengyouquan and sina triples follow at 2131362629 to 2131362631 and 2131362632 to
   * 2131362634, each as rl_, then iv_icon_, then the indicator.
   */
  public static final int rl_qq_zone_share = 2131362626;

  /**
   * 充值
   **/
  public static final int rl_recharge = 2131362154;
  /**
   * rl_reflect (2131362156) keeps an rl_ then tv_ pattern: tv_store_owner_prompt 2131362153,
   * rl_recharge 2131362154, tv_ye_my_remarge 2131362155, rl_reflect, tv_ye_my_reflect 2131362157.
   */
  public static final int rl_reflect = 2131362156;
  public static final int rl_right_item = 2131363569;
  public static final int rl_share_red_packet = 2131363255;
  public static final int rl_shop_info = 2131362069;
  public static final int rl_shop_wrapper = 2131362509;
  public static final int rl_sina_share = 2131362632;
  public static final int rl_star_shop = 2131363908;
  public static final int rl_support_coupon = 2131363902;
  public static final int rl_support_red = 2131363905;
  public static final int rl_tag_scroll = 2131362622;
  public static final int rl_title = 2131362492;
  public static final int rl_top_coupon_cover = 2131362794;
  public static final int rl_tv_cost = 2131362025;
  public static final int rl_tv_market_price = 2131362798;
  public static final int rl_tv_market_price_top = 2131362812;
  public static final int rl_tv_search_words_display = 2131363094;
  public static final int rl_txt_order_store_phone = 2131362416;
  public static final int rl_txt_user_type = 2131362950;
  public static final int root_layout = 2131362373;
  public static final int root_view = 2131362091;
  public static final int rotatedown = 2131361872;
  public static final int rotateup = 2131361873;
  public static final int rtl = 2131361918;
  public static final int sLayout_content = 2131363847;
  public static final int scan = 2131363866;
  public static final int scrolling = 2131361930;
  public static final int scrollview = 2131362473;
  /**
   * searchPostParamView_0 to searchPostParamView_2 are consecutive, 2131362217 to 2131362219,
   * while ll_param_0 and ll_param_1 are 2131362732 and 2131362733, unrelated to them.
   */
  public static final int searchPostParamView_0 = 2131362217;
  public static final int searchPostParamView_1 = 2131362218;
  public static final int searchPostParamView_2 = 2131362219;
  public static final int search_book_contents_failed = 2131361852;
  public static final int search_book_contents_succeeded = 2131361853;
  public static final int search_content_edittext = 2131362296;
  public static final int search_default_title_view = 2131362735;
  public static final int search_hot_view = 2131362706;
  public static final int search_layout_content = 2131362295;
  /**
   * Between search_multi_view (2131362704) and search_view (2131362720), tv_tab_kuanshi,
   * tv_tab_dianpu, tv_tab_meitu and tv_tab_yonghu take 2131362712 to 2131362715, and the style,
   * store, post and user CustomSearchHotAndHistoryView IDs take 2131362716 to 2131362719, so each
   * view ID is the tab ID in the same position plus 4.
   */
  public static final int search_multi_view = 2131362704;
  public static final int search_multi_view_1 = 2131363805;
  public static final int search_scroll = 2131362655;
  public static final int search_view = 2131362720;
  public static final int send_content_layout = 2131362264;
  public static final int send_layout = 2131362263;
  public static final int serach_list = 2131362380;
  public static final int serch_reminder_layout = 2131362294;
  public static final int share_linear = 2131362347;
  public static final int share_order_layout = 2131363092;
  public static final int share_tip = 2131362348;
  /**
   * share_to_download 2131362910, share_to_facebook 2131362911, share_view 2131362912 and
   * share_to_qqFriends 2131362913 form one run; share_to_pengyouquan, share_to_weixin,
   * share_to_sina, share_to_qq and share_to_qqZone are another at 2131362349 to 2131362353, in
   * that order rather than by name.
   */
  public static final int share_to_download = 2131362910;
  public static final int share_to_facebook = 2131362911;
  public static final int share_to_pengyouquan = 2131362349;
  public static final int share_to_qq = 2131362352;
  public static final int share_to_qqFriends = 2131362913;
  public static final int share_to_qqZone = 2131362353;
  public static final int share_to_sina = 2131362351;
  public static final int share_to_weixin = 2131362350;
  public static final int share_view = 2131362912;
  public static final int show_pictrue = 2131363741;
  public static final int shownumber = 2131363743;
  public static final int singleChoice = 2131361861;
  public static final int sns_callback_webview = 2131362909;
  public static final int software = 2131361914;
  public static final int sound_off_container_id = 2131363759;
  public static final int sound_off_id = 2131363755;
  public static final int sp_choose_question = 2131362194;
  public static final int sp_question_anser = 2131362197;
  public static final int square = 2131361863;
  public static final int stack = 2131361874;
  public static final int standard = 2131361875;
  public static final int storeCustomSearchHotAndHistoryView = 2131362717;
  public static final int styleCustomSearchHotAndHistoryView = 2131362716;
  public static final int subject_view = 2131363122;
  public static final int sv_fail = 2131363191;
  public static final int sv_success = 2131363197;
  public static final int switcher = 2131361993;
  public static final int tab = 2131362083;
  public static final int tab_parent = 2131362789;
  public static final int tablayout = 2131362291;
  public static final int tablet = 2131361876;
  public static final int tag = 2131361854;
  public static final int tagSectionView = 2131362710;
  public static final int tag_scroll = 2131362625;
  public static final int tel_phone_wrapper = 2131362572;
  public static final int text = 2131361891;
  public static final int textEnd = 2131361922;
  public static final int textStart = 2131361923;
  public static final int textView = 2131363545;
  /**
   * textView1 to textView4 are 2131361978, 2131361980, 2131361982 and 2131361984, but textView5 is
   * 2131362189 and textView6 is 2131362184, so textView6 is smaller than textView5; plain textView
   * is 2131363545.
   */
  public static final int textView1 = 2131361978;
  public static final int textView2 = 2131361980;
  public static final int textView3 = 2131361982;
  public static final int textView4 = 2131361984;
  public static final int textView5 = 2131362189;
  public static final int textView6 = 2131362184;
  public static final int text_current_input_num = 2131362620;
  public static final int text_envelope_manjian = 2131363603;
  public static final int text_envelope_name = 2131363605;
  public static final int text_envelope_price = 2131363602;
  public static final int text_envelope_shop_name = 2131363607;
  public static final int text_envelope_validtime = 2131363606;

  /**
   * 已经有了帐号
   **/
  public static final int text_have_account = 2131362580;
  /**
   * text_item_0 to text_item_7 are the consecutive values 2131363808 to 2131363815, so within this
   * group text_item_N is 2131363808 + N.
   */
  public static final int text_item_0 = 2131363808;
  public static final int text_item_1 = 2131363809;
  public static final int text_item_2 = 2131363810;
  public static final int text_item_3 = 2131363811;
  public static final int text_item_4 = 2131363812;
  public static final int text_item_5 = 2131363813;
  public static final int text_item_6 = 2131363814;
  public static final int text_item_7 = 2131363815;

  /**
   * 登录
   **/
  public static final int text_login = 2131362579;
  public static final int text_rmb = 2131363601;

  /**
   * 查看帮助
   **/
  public static final int text_see_help = 2131362935;

  /**
   * 查看红包
   **/
  public static final int text_see_red = 2131362934;
  public static final int text_tel_num = 2131362570;
  public static final int text_title = 2131362970;
  public static final int text_toast = 2131363846;
  /**
   * textview1 and textview2, with a lowercase v, are 2131362980 and 2131362981, directly after
   * dialogBtn (2131362979), and are not textView1 and textView2 at 2131361978 and 2131361980.
   */
  public static final int textview1 = 2131362980;
  public static final int textview2 = 2131362981;
  public static final int textview_agent_name = 2131362094;
  public static final int textview_choice_from_camera = 2131363613;
  public static final int textview_choice_from_image = 2131363612;
  public static final int textview_send_message = 2131362105;
  public static final int textview_ticket = 2131362095;
  /**
   * timePicker1, year, month and day run 2131363918 to 2131363921, followed by
   * tv_cancel_select_time and tv_confirm_select_time. tv_month, tv_year and tv_day are a different
   * trio at 2131362902 to 2131362904, with month lowest, and txt_day, txt_month and txt_week a
   * third at 2131363165 to 2131363167.
   */
  public static final int timePicker1 = 2131363918;
  public static final int titile_view = 2131362617;
  public static final int title = 2131361934;
  public static final int title_layout = 2131362092;
  public static final int title_left_back = 2131363675;
  public static final int title_xmj_login = 2131362359;
  public static final int toggle_message_nofication = 2131362766;
  public static final int top = 2131361896;
  public static final int top_layout = 2131362354;
  public static final int top_search_bar = 2131362738;
  public static final int topic_image = 2131363367;
  public static final int topic_image1 = 2131363373;
  public static final int topic_image2 = 2131363378;
  public static final int topic_image3 = 2131363383;
  public static final int topic_keyword = 2131362739;
  public static final int topic_text1 = 2131363375;
  public static final int topic_text2 = 2131363380;
  public static final int topic_text3 = 2131363385;
  public static final int triangle = 2131361894;
  public static final int tv = 2131363446;
  public static final int tv1 = 2131363259;
  public static final int tv2 = 2131363555;
  public static final int tv3 = 2131363556;
  /**
   * The settings rows mostly pair relative_ with tv_ one apart, e.g. relative_clear_cache
   * 2131362771 with tv_clear_cache 2131362772 and relative_about_app 2131362779 with tv_about_app
   * 2131362780; relative_check_for_updates 2131362775 differs, with img_arrow at 2131362776 before
   * tv_check_for_updates 2131362777.
   */
  public static final int tv_about_app = 2131362780;
  public static final int tv_activity_description = 2131362148;
  public static final int tv_addaddress = 2131363879;
  public static final int tv_address = 2131362066;
  public static final int tv_address_title = 2131362113;

  /**
   * 专辑内容
   **/
  public static final int tv_album_content = 2131363333;

  /**
   * 关注人数
   **/
  public static final int tv_album_follow_count = 2131363335;
  public static final int tv_album_name = 2131363332;
  public static final int tv_album_signature = 2131363189;
  public static final int tv_album_title = 2131363463;
  public static final int tv_all_count = 2131362237;
  public static final int tv_all_list = 2131362462;
  public static final int tv_all_store = 2131363894;
  public static final int tv_alpha = 2131363342;
  public static final int tv_app_name = 2131361936;
  public static final int tv_appointment = 2131363926;
  public static final int tv_appointment_count = 2131363300;
  public static final int tv_appointment_count2 = 2131363310;
  public static final int tv_appointment_other_one_tel = 2131362012;
  public static final int tv_appointment_other_one_username = 2131362011;
  public static final int tv_appointment_prompt = 2131363193;
  public static final int tv_appointment_store_name = 2131362016;
  public static final int tv_appointment_time = 2131362014;
  public static final int tv_appointment_user_address = 2131362018;
  public static final int tv_appointment_user_note = 2131362020;
  public static final int tv_appointment_user_tel = 2131362009;
  public static final int tv_appointment_username = 2131362008;
  public static final int tv_area_tab = 2131363713;
  public static final int tv_available_period = 2131362805;
  public static final int tv_back = 2131362728;
  public static final int tv_bad_count = 2131362246;
  public static final int tv_baochi = 2131363882;
  /**
   * tv_beauty_, tv_goods_, tv_expert_ and tv_course_ each run three in a row right after their ll_
   * container: ll_beauty 2131362914, ll_goods 2131362918, ll_expert 2131362922, ll_course
   * 2131362926, four apart, so tv_expert_2 is 2131362922 + 1 + 2 = 2131362925.
   */
  public static final int tv_beauty_0 = 2131362915;
  public static final int tv_beauty_1 = 2131362916;
  public static final int tv_beauty_2 = 2131362917;
  public static final int tv_beauty_title = 2131363998;
  public static final int tv_bind_cancel = 2131363024;
  public static final int tv_bind_ok = 2131363025;
  public static final int tv_bought_count = 2131363435;
  public static final int tv_brightness_percent = 2131363276;
  public static final int tv_btn_verify = 2131362078;
  public static final int tv_button_look_other_activities = 2131362518;
  public static final int tv_button_share_to_friends = 2131362519;
  public static final int tv_button_share_to_other_apps = 2131362520;
  public static final int tv_buy_count = 2131362546;
  public static final int tv_cancel = 2131362708;

  /**
   * 取消
   **/
  public static final int tv_cancel_select_time = 2131363922;
  public static final int tv_category_title = 2131363942;
  public static final int tv_charge_count = 2131362185;
  public static final int tv_check_for_updates = 2131362777;
  public static final int tv_choice = 2131363111;
  public static final int tv_choose_question = 2131362195;
  public static final int tv_city = 2131362211;
  public static final int tv_cityname = 2131363343;
  public static final int tv_clear_cache = 2131362772;
  public static final int tv_collect = 2131363014;
  public static final int tv_color = 2131363875;
  public static final int tv_comment = 2131363013;
  public static final int tv_comment_content = 2131363524;
  public static final int tv_comment_msg = 2131363410;
  public static final int tv_comment_num = 2131363411;
  public static final int tv_comment_time = 2131363528;
  public static final int tv_confirm = 2131364097;
  public static final int tv_confirm_select_time = 2131363923;
  public static final int tv_connet_net = 2131363798;
  public static final int tv_consume_password = 2131362068;
  public static final int tv_consume_secret = 2131363204;
  public static final int tv_contact_service = 2131361962;
  public static final int tv_content = 2131363020;
  public static final int tv_content_reword_red_packet = 2131362552;
  public static final int tv_copy_link = 2131363036;
  public static final int tv_count = 2131363517;
  public static final int tv_coupon_count_infolist = 2131362450;
  public static final int tv_coupon_description = 2131362808;
  public static final int tv_coupon_name = 2131362545;
  public static final int tv_coupon_secret = 2131363360;
  public static final int tv_coupons_name = 2131363434;
  public static final int tv_course_0 = 2131362927;
  public static final int tv_course_1 = 2131362928;
  public static final int tv_course_2 = 2131362929;
  public static final int tv_course_title = 2131363139;
  public static final int tv_create = 2131363927;

  /**
   * 创建专辑
   **/
  public static final int tv_create_album = 2131363097;
  public static final int tv_create_shop_time = 2131363407;
  public static final int tv_create_time = 2131363141;
  public static final int tv_create_user_time = 2131363412;
  public static final int tv_current_meney = 2131362152;
  public static final int tv_current_version = 2131362778;
  public static final int tv_date = 2131364062;
  public static final int tv_date_update_time = 2131363439;
  public static final int tv_day = 2131362904;
  public static final int tv_description = 2131363041;
  public static final int tv_discount_price = 2131363431;
  public static final int tv_distance = 2131363299;
  public static final int tv_distance2 = 2131363308;
  public static final int tv_district = 2131362788;
  public static final int tv_drag_time = 2131363272;
  public static final int tv_email = 2131362388;
  public static final int tv_email_name = 2131362389;
  public static final int tv_empty = 2131362500;
  public static final int tv_empty_1 = 2131363663;
  public static final int tv_empty_tips = 2131363801;
  public static final int tv_environment = 2131363654;
  public static final int tv_evaluation_content = 2131363392;
  public static final int tv_evaluation_total_count = 2131362803;
  public static final int tv_expert_0 = 2131362923;
  public static final int tv_expert_1 = 2131362924;
  public static final int tv_expert_2 = 2131362925;
  public static final int tv_fans_empty = 2131363616;

  /**
   * 用户问题反馈
   **/
  public static final int tv_feed_back = 2131362774;
  public static final int tv_filter = 2131362086;
  public static final int tv_filter_tab = 2131363718;
  public static final int tv_first_pay_price = 2131363219;
  public static final int tv_focus = 2131363924;
  public static final int tv_follow = 2131363117;
  public static final int tv_follow_count = 2131363514;
  public static final int tv_follow_num = 2131363190;
  public static final int tv_footer_description = 2131363425;
  public static final int tv_fuwu = 2131362638;
  public static final int tv_fuwu_score = 2131364050;
  public static final int tv_get_red_button = 2131363537;

  /**
   * 给好评
   **/
  public static final int tv_give_evaluation = 2131362770;
  public static final int tv_goods_0 = 2131362919;
  public static final int tv_goods_1 = 2131362920;
  public static final int tv_goods_2 = 2131362921;
  public static final int tv_goods_name = 2131363430;
  public static final int tv_goods_off = 2131362889;
  public static final int tv_goods_title = 2131363999;
  public static final int tv_haoshi = 2131363881;
  public static final int tv_has_backed = 2131362470;
  public static final int tv_has_completed = 2131362468;
  public static final int tv_heji = 2131362002;
  public static final int tv_high_quality_recommend = 2131363079;
  public static final int tv_history_name = 2131363546;
  public static final int tv_home = 2131363946;
  public static final int tv_hot = 2131363870;
  public static final int tv_hour_update_time = 2131363438;
  public static final int tv_ic_card_number = 2131363226;
  public static final int tv_identity_number = 2131362942;
  public static final int tv_in_home_cost = 2131362029;
  public static final int tv_input_ok = 2131362345;
  public static final int tv_input_tag = 2131362661;
  public static final int tv_insurance_label_one = 2131363884;
  public static final int tv_insurance_protocol = 2131363887;
  public static final int tv_invite_friend_use = 2131362768;
  public static final int tv_item = 2131363593;
  public static final int tv_kefu = 2131362878;
  public static final int tv_keyword_display = 2131362209;
  public static final int tv_keywords = 2131362729;
  public static final int tv_label = 2131363365;
  public static final int tv_label_bad_count = 2131362245;
  public static final int tv_label_buy_limit = 2131362444;
  public static final int tv_label_content_count = 2131362621;
  public static final int tv_label_evaluation = 2131363934;
  public static final int tv_label_neutral_count = 2131362242;
  public static final int tv_label_positive_count = 2131362239;
  public static final int tv_label_real_price = 2131362447;
  public static final int tv_label_rmb_discount = 2131364021;
  public static final int tv_label_surpport_red_envelope = 2131362443;
  public static final int tv_label_tab_appointment = 2131362886;
  public static final int tv_label_tab_coupon = 2131362888;
  public static final int tv_label_total_count = 2131362236;
  public static final int tv_label_total_price_without_colon = 2131362569;
  public static final int tv_label_youhui = 2131362446;
  public static final int tv_latest_time = 2131363338;
  public static final int tv_leave_msg_num = 2131363442;
  public static final int tv_left_item = 2131362357;
  public static final int tv_leho = 2131361948;
  public static final int tv_license = 2131362867;
  public static final int tv_like = 2131363012;
  public static final int tv_like_count = 2131363325;
  public static final int tv_like_num = 2131363409;
  public static final int tv_like_title = 2131363408;
  public static final int tv_ll_bottom_label_snapshot_one = 2131362881;
  public static final int tv_ll_bottom_label_snapshot_two = 2131362882;
  public static final int tv_load_fail = 2131363797;
  public static final int tv_loan = 2131362963;
  public static final int tv_location = 2131361990;
  public static final int tv_location_city = 2131363108;
  public static final int tv_login = 2131362000;
  public static final int tv_look_all_evaluation = 2131363935;

  /**
   * 资金
   **/
  public static final int tv_maney = 2131362150;
  public static final int tv_manicurist_name = 2131363224;
  public static final int tv_market_price = 2131362026;
  public static final int tv_market_price_top = 2131362814;
  public static final int tv_message = 2131363049;
  public static final int tv_message_nofication = 2131362765;
  public static final int tv_message_num = 2131363719;
  public static final int tv_mian_e = 2131362147;

  /**
   * 修改密码按钮
   **/
  public static final int tv_modify_password = 2131362390;
  public static final int tv_month = 2131362902;
  public static final int tv_more = 2131363451;
  public static final int tv_more_shangquan = 2131364084;
  public static final int tv_more_support_shangquan = 2131364055;
  public static final int tv_msg = 2131363666;
  public static final int tv_msg_count = 2131362144;
  public static final int tv_my_account = 2131362762;
  public static final int tv_my_balance = 2131363234;
  public static final int tv_my_balance_count = 2131363236;
  public static final int tv_my_membership_card = 2131362435;
  public static final int tv_my_red_bag = 2131362433;
  public static final int tv_my_vouchers = 2131362431;
  public static final int tv_my_ye = 2131364086;
  public static final int tv_name = 2131362149;
  /**
   * tv_nav_0 (2131362836) and tv_nav_0t (2131363281) belong to separate triples, one beside
   * relative_nav0 and divider_0, the other beside relative_nav0r and divider_0v, 445 apart.
   */
  public static final int tv_nav_0 = 2131362836;
  public static final int tv_nav_0t = 2131363281;
  public static final int tv_nav_1 = 2131362839;
  public static final int tv_nav_1t = 2131363284;
  public static final int tv_nav_2 = 2131362842;
  public static final int tv_nav_2t = 2131363287;
  public static final int tv_nav_3 = 2131362845;
  public static final int tv_nav_3t = 2131363290;
  public static final int tv_neutral_count = 2131362243;
  public static final int tv_new = 2131363109;
  public static final int tv_nick_name = 2131363557;
  public static final int tv_no_reward_record = 2131362783;
  public static final int tv_not_consumption = 2131362464;
  public static final int tv_not_pain = 2131362466;
  public static final int tv_novalid_red = 2131364002;
  public static final int tv_opportunity = 2131362202;
  public static final int tv_order_create_time = 2131362449;
  public static final int tv_order_create_time_label = 2131362445;
  public static final int tv_order_des = 2131361965;
  public static final int tv_order_id = 2131362448;
  public static final int tv_order_number = 2131361968;
  public static final int tv_order_price = 2131362172;
  public static final int tv_order_time = 2131361969;
  public static final int tv_origin_price = 2131363432;
  public static final int tv_othershop = 2131362306;
  public static final int tv_owner_name = 2131362863;
  public static final int tv_page_tab_store = 2131362222;
  public static final int tv_page_tab_style = 2131362221;
  public static final int tv_pay_money = 2131364088;
  public static final int tv_payed_price = 2131363214;
  public static final int tv_pending_price = 2131363223;
  /**
   * relative_personal_like, txt_personal_like_count and tv_personal_like are 2131362483 to
   * 2131362485, and the fans and follow triples follow at 2131362486 to 2131362488 and 2131362489
   * to 2131362491 in the same relative_, count, tv_ order.
   */
  public static final int tv_personal_fans = 2131362488;
  public static final int tv_personal_follow = 2131362491;
  public static final int tv_personal_like = 2131362485;
  public static final int tv_phone = 2131362386;
  public static final int tv_phone_number = 2131362387;
  public static final int tv_place_name = 2131363547;
  public static final int tv_positive_count = 2131362240;
  public static final int tv_post_content = 2131363152;
  public static final int tv_post_count = 2131363513;
  public static final int tv_post_description = 2131363326;
  public static final int tv_post_topic_title = 2131363151;
  public static final int tv_price = 2131362071;
  public static final int tv_progress = 2131363061;
  public static final int tv_promp = 2131363032;
  public static final int tv_prompt = 2131363913;
  public static final int tv_prompt_msg = 2131362517;

  /**
   * 用户协议
   **/
  public static final int tv_protocol = 2131362250;
  public static final int tv_province = 2131362286;
  public static final int tv_publish_time = 2131363391;
  public static final int tv_question = 2131362200;
  public static final int tv_real_need_pay = 2131362584;
  public static final int tv_real_price = 2131362024;
  public static final int tv_real_price2 = 2131363309;
  public static final int tv_real_price_top = 2131362811;
  public static final int tv_real_total_price = 2131362453;
  public static final int tv_reason_four = 2131362679;
  public static final int tv_reason_one = 2131362672;
  public static final int tv_reason_three = 2131362676;
  public static final int tv_reason_two = 2131362674;
  public static final int tv_recharge_desc = 2131364037;
  public static final int tv_red_min_cost = 2131363538;
  public static final int tv_red_name = 2131363610;
  public static final int tv_red_price = 2131363212;
  public static final int tv_red_price_in_second_pay = 2131363217;
  public static final int tv_red_value = 2131363536;
  public static final int tv_refund_coupon_count = 2131362455;
  public static final int tv_refund_price = 2131362456;
  public static final int tv_register_agreement = 2131362871;
  public static final int tv_relatily_money = 2131362175;
  public static final int tv_replay_comment = 2131363522;
  public static final int tv_reset = 2131363939;
  public static final int tv_result_description = 2131363200;
  public static final int tv_reward = 2131363559;
  public static final int tv_right_item = 2131363016;
  public static final int tv_sale_num = 2131363406;
  public static final int tv_sale_title = 2131363405;
  public static final int tv_search = 2131362225;
  public static final int tv_search_words_display = 2131363095;
  public static final int tv_second_pay_price = 2131363221;
  public static final int tv_select_photo = 2131362899;
  public static final int tv_select_type = 2131362591;
  public static final int tv_service = 2131361964;
  public static final int tv_shangquan = 2131364054;
  public static final int tv_share = 2131363015;
  public static final int tv_share_to_pengyouquan = 2131362649;
  public static final int tv_share_to_qq = 2131362650;
  public static final int tv_share_to_qzone = 2131362651;
  /**
   * tv_share_to_sina, tv_share_to_weixin, tv_share_to_pengyouquan, tv_share_to_qq and
   * tv_share_to_qzone take 2131362647 to 2131362651 in that order, right after banner_viewpager
   * (2131362646) and apart from the share_to_ run at 2131362349.
   */
  public static final int tv_share_to_sina = 2131362647;
  public static final int tv_share_to_weixin = 2131362648;
  public static final int tv_shop_address = 2131362852;
  public static final int tv_shop_location = 2131362855;
  public static final int tv_shop_location_input = 2131362856;
  public static final int tv_shop_name = 2131361961;
  public static final int tv_shop_phone = 2131362858;
  public static final int tv_shop_phone_fix = 2131362860;
  public static final int tv_shop_tag = 2131363091;
  public static final int tv_shoushi = 2131362644;
  public static final int tv_shoushi_score = 2131364048;
  public static final int tv_shownail_account = 2131362382;
  public static final int tv_shownail_name = 2131362384;
  public static final int tv_skill = 2131363113;
  public static final int tv_skip = 2131363732;

  /**
   * 跳过这一步
   **/
  public static final int tv_skip_the_step = 2131362134;
  public static final int tv_snippet = 2131364017;
  public static final int tv_sold_count = 2131362796;
  public static final int tv_sort_tab = 2131363715;
  public static final int tv_source = 2131363140;
  /**
   * ASCII order compares digits one at a time, so tv_star10 sorts between tv_star0 and tv_star2.
   * The values follow neither order: tv_star0 2131362849, tv_star3 2131362851, tv_star2
   * 2131362854, tv_star4 2131362857, tv_star10 2131362862, tv_star8 2131362866, and tv_star5 is
   * 2131362132.
   */
  public static final int tv_star0 = 2131362849;
  public static final int tv_star10 = 2131362862;
  public static final int tv_star2 = 2131362854;
  public static final int tv_star3 = 2131362851;
  public static final int tv_star4 = 2131362857;
  public static final int tv_star5 = 2131362132;
  public static final int tv_star8 = 2131362866;
  public static final int tv_start = 2131363107;
  public static final int tv_statement = 2131362174;
  public static final int tv_status = 2131363465;
  public static final int tv_store = 2131363928;
  public static final int tv_store_address = 2131363267;
  public static final int tv_store_distance = 2131363268;

  /**
   * 店铺名称
   **/
  public static final int tv_store_name = 2131363266;
  public static final int tv_store_name2 = 2131363304;
  public static final int tv_store_owner_prompt = 2131362153;
  public static final int tv_store_reds = 2131364058;
  public static final int tv_store_tel = 2131363207;
  public static final int tv_style_name = 2131362023;
  public static final int tv_style_name2 = 2131363303;
  public static final int tv_support0 = 2131362892;
  public static final int tv_support1 = 2131362893;
  public static final int tv_sure = 2131363940;
  /**
   * tv_tab_appointment, tv_tab_show_orders and tv_tab_manicurist are 2131363183 to 2131363185, and
   * their _bellow_title forms are 2131362958 to 2131362960 in the same order, 225 lower; that
   * offset is only known to hold for these three pairs.
   */
  public static final int tv_tab_appointment = 2131363183;
  public static final int tv_tab_appointment_bellow_title = 2131362958;
  public static final int tv_tab_dianpu = 2131362713;
  public static final int tv_tab_kuanshi = 2131362712;
  public static final int tv_tab_manicurist = 2131363185;
  public static final int tv_tab_manicurist_bellow_title = 2131362960;
  public static final int tv_tab_meitu = 2131362714;
  public static final int tv_tab_shop = 2131362336;
  public static final int tv_tab_show_orders = 2131363184;
  public static final int tv_tab_show_orders_bellow_title = 2131362959;
  public static final int tv_tab_style = 2131362335;
  public static final int tv_tab_yonghu = 2131362715;
  public static final int tv_tag_name = 2131363591;
  public static final int tv_tags = 2131363917;
  public static final int tv_take_photo = 2131362900;
  public static final int tv_tel = 2131363558;
  public static final int tv_text = 2131363543;
  public static final int tv_time = 2131361957;
  public static final int tv_time_period = 2131362440;
  public static final int tv_time_tip = 2131362610;
  public static final int tv_tip1 = 2131362063;
  public static final int tv_tip2 = 2131362064;
  public static final int tv_tip_num = 2131363337;
  public static final int tv_title = 2131362749;
  public static final int tv_title_reword_red_packet = 2131362551;
  public static final int tv_top_label = 2131362075;
  public static final int tv_topic = 2131363925;
  public static final int tv_topic_circle = 2131363366;
  public static final int tv_topic_num = 2131363369;
  public static final int tv_topic_title = 2131363368;
  public static final int tv_total_money = 2131363210;
  public static final int tv_total_price = 2131362182;
  public static final int tv_total_price_infolist = 2131362451;
  public static final int tv_total_reward = 2131362516;
  public static final int tv_toview_details = 2131362891;
  public static final int tv_type = 2131362151;
  public static final int tv_type_name = 2131364041;
  public static final int tv_user_des = 2131361959;

  /** 用户的描述 **/
  public static final int tv_user_description = 2131362948;

  /** 用户的位置 **/
  public static final int tv_user_location = 2131362946;
  /**
   * The _1 IDs form one contiguous run: relative_item_1 2131363576, img_user_head_1 2131363577,
   * tv_user_name_1 2131363578, linear_data1_1 2131363579, txt_post_count_1 2131363580,
   * txt_follow_count_1 2131363581, txt_user_type_1 2131363582, linear_i_want_join_1 2131363583,
   * while tv_user_name sits apart at 2131363572.
   */
  public static final int tv_user_name = 2131363572;
  public static final int tv_user_name_1 = 2131363578;
  public static final int tv_user_nick = 2131363134;
  public static final int tv_user_real_name = 2131362941;
  public static final int tv_user_sex = 2131362945;
  public static final int tv_user_signature = 2131363135;
  public static final int tv_username = 2131361956;
  public static final int tv_using_limit = 2131363611;
  public static final int tv_using_rule = 2131362806;
  public static final int tv_valid_date = 2131362804;
  public static final int tv_version = 2131361947;
  public static final int tv_version_name = 2131363733;
  public static final int tv_vip = 2131362173;
  public static final int tv_virtual_fuwu_score = 2131364081;
  public static final int tv_virtual_shangquan = 2131364083;
  public static final int tv_virtual_shoushi_score = 2131364079;
  public static final int tv_virtual_store_name = 2131364075;
  public static final int tv_virtual_xiaoguo_score = 2131364080;
  /**
   * The virtual scores sit 31 above the plain ones for xingxiang, shoushi, xiaoguo and fuwu, e.g.
   * tv_xingxiang_score 2131364047 to tv_virtual_xingxiang_score 2131364078, but tv_shangquan
   * 2131364054 to tv_virtual_shangquan 2131364083 is 29, so the offset does not carry across.
   */
  public static final int tv_virtual_xingxiang_score = 2131364078;
  public static final int tv_volume_percent = 2131363279;
  public static final int tv_week_update_time = 2131363440;
  public static final int tv_weekday = 2131364061;

  /**
   * 作品描述
   **/
  public static final int tv_works_description = 2131363916;
  public static final int tv_works_title = 2131363880;
  public static final int tv_xiaoguo = 2131362640;
  public static final int tv_xiaoguo_score = 2131364049;
  public static final int tv_xingxiang = 2131362642;
  public static final int tv_xingxiang_score = 2131364047;
  public static final int tv_xiumeijia_protocol = 2131362289;
  public static final int tv_ye = 2131362535;
  public static final int tv_ye_my_reflect = 2131362157;
  public static final int tv_ye_my_remarge = 2131362155;
  public static final int tv_year = 2131362903;
  public static final int tv_yiyuyue = 2131363883;
  public static final int tv_youhui = 2131362452;
  public static final int tv_zonghepingfen = 2131364064;
  /**
   * txt2 to txt6 are 2131363243, 2131363244, 2131363239, 2131363247 and 2131363251, so txt4 is the
   * smallest; they sit among the relative_my_ rows and imageView IDs rather than together.
   */
  public static final int txt2 = 2131363243;
  public static final int txt3 = 2131363244;
  public static final int txt4 = 2131363239;
  public static final int txt5 = 2131363247;
  public static final int txt6 = 2131363251;
  public static final int txt_0 = 2131362873;
  public static final int txt_account = 2131362694;
  /**
   * The pay rows run linear_actual_pay 2131363468, txt_actual_pay 2131363469, linear_first_pay
   * 2131363470, txt_first 2131363471, txt_first_pay 2131363472, linear_second_pay 2131363473,
   * txt_second_pay_tips 2131363474, txt_second_pay 2131363475, relative_pay 2131363476.
   */
  public static final int txt_actual_pay = 2131363469;
  public static final int txt_all = 2131362964;
  public static final int txt_all_usable_label = 2131363130;
  public static final int txt_all_usable_label_addition = 2131363131;
  public static final int txt_appointment_time = 2131362410;
  public static final int txt_begin_time = 2131363494;
  public static final int txt_below_zero = 2131362532;
  public static final int txt_buy_count = 2131362513;
  public static final int txt_buy_num = 2131363484;
  public static final int txt_cancel = 2131363053;

  /**
   * 取消预约按钮
   **/
  public static final int txt_cancel_order = 2131363480;
  public static final int txt_cancle = 2131363043;
  public static final int txt_cash = 2131363956;
  public static final int txt_cash_detail = 2131363957;
  public static final int txt_category = 2131362707;
  public static final int txt_center_title = 2131362278;
  public static final int txt_claim = 2131363427;
  public static final int txt_click = 2131363478;
  public static final int txt_comment_floor = 2131363523;
  public static final int txt_comment_time = 2131363449;
  public static final int txt_consumer_num = 2131362685;
  public static final int txt_consumer_num1 = 2131362689;
  public static final int txt_consumer_pass_title = 2131363696;
  public static final int txt_consumer_password = 2131363697;
  public static final int txt_content = 2131363051;
  public static final int txt_content0 = 2131364015;
  public static final int txt_content1 = 2131364016;
  public static final int txt_count = 2131362439;
  public static final int txt_coupon_name = 2131362557;
  public static final int txt_coupon_status = 2131363363;
  public static final int txt_coupon_user_description = 2131363698;
  public static final int txt_cur_price = 2131362427;
  public static final int txt_day = 2131363165;
  public static final int txt_description = 2131362683;
  public static final int txt_discount_money = 2131364020;
  public static final int txt_distance = 2131363565;
  public static final int txt_district = 2131363386;
  public static final int txt_edit_center_title = 2131362314;
  public static final int txt_email = 2131361943;
  public static final int txt_empty = 2131363706;
  public static final int txt_end_time = 2131363496;
  public static final int txt_enough_price = 2131363493;
  public static final int txt_enter = 2131362280;
  public static final int txt_extual_money = 2131364022;
  public static final int txt_fans_num = 2131363551;
  public static final int txt_fast_login = 2131362363;
  public static final int txt_filter = 2131363387;
  public static final int txt_first = 2131363471;
  public static final int txt_first_pay = 2131363472;
  /**
   * txt_first_payment (2131364026) sits between relative_first 2131364025 and relative_second
   * 2131364027, with txt_second_payment at 2131364028; txt_first_pay (2131363472) is a different
   * constant despite the similar name.
   */
  public static final int txt_first_payment = 2131364026;
  public static final int txt_follow = 2131363703;
  public static final int txt_follow_count = 2131363573;
  public static final int txt_follow_count_1 = 2131363581;
  public static final int txt_forget_password = 2131362362;
  public static final int txt_get = 2131363542;
  public static final int txt_get_success = 2131363961;
  public static final int txt_have_not_handle = 2131363123;
  public static final int txt_hot = 2131362705;
  public static final int txt_html_header = 2131363447;
  public static final int txt_in_home = 2131363900;
  public static final int txt_in_store = 2131363897;
  public static final int txt_introduce = 2131362131;
  public static final int txt_introduce_tips = 2131362130;
  public static final int txt_location = 2131362129;
  public static final int txt_manicuriest_certifel = 2131362480;
  public static final int txt_money = 2131363426;
  public static final int txt_month = 2131363166;
  public static final int txt_more_shop = 2131363534;
  public static final int txt_msg_num = 2131363597;
  public static final int txt_my_album_count = 2131363252;
  public static final int txt_my_show_count = 2131363248;
  public static final int txt_need_payment = 2131364031;
  public static final int txt_need_price = 2131362046;
  public static final int txt_nickname = 2131362122;
  public static final int txt_no_expire_time = 2131362686;
  public static final int txt_no_expire_time1 = 2131362690;
  public static final int txt_now = 2131362965;
  public static final int txt_num = 2131362562;
  public static final int txt_order_address = 2131362421;
  public static final int txt_order_address_tip = 2131362420;
  public static final int txt_order_count = 2131363507;
  public static final int txt_order_description = 2131362693;
  /**
   * The txt_order_ IDs from txt_order_id_tips 2131362393 to txt_order_manicuriest_name 2131362424
   * mostly come as tip then value, e.g. txt_order_note_tip 2131362412 then txt_order_note
   * 2131362413. txt_order_time_tips (2131362396) and txt_order_time_tip (2131362409) are two
   * constants; the first is followed by txt_order_time, the second by txt_appointment_time at
   * 2131362410.
   */
  public static final int txt_order_id = 2131362394;
  public static final int txt_order_id_tips = 2131362393;
  public static final int txt_order_manicuriest_name = 2131362424;
  public static final int txt_order_manicuriest_tip = 2131362423;
  public static final int txt_order_note = 2131362413;
  public static final int txt_order_note_tip = 2131362412;
  public static final int txt_order_number = 2131362400;
  public static final int txt_order_number_tip = 2131362399;
  public static final int txt_order_other_person = 2131362407;
  public static final int txt_order_other_person_tip = 2131362406;
  public static final int txt_order_other_tel = 2131362408;
  public static final int txt_order_person = 2131362402;
  public static final int txt_order_person_tip = 2131362401;
  public static final int txt_order_status = 2131362395;
  public static final int txt_order_store = 2131362415;
  public static final int txt_order_store_phone = 2131362418;
  public static final int txt_order_store_phone_tip = 2131362417;
  public static final int txt_order_store_tip = 2131362414;
  public static final int txt_order_tel = 2131362403;
  public static final int txt_order_time = 2131362397;
  public static final int txt_order_time_tip = 2131362409;
  public static final int txt_order_time_tips = 2131362396;
  public static final int txt_owner_name = 2131363170;
  public static final int txt_param_0 = 2131363707;
  public static final int txt_param_1 = 2131363709;
  public static final int txt_param_2 = 2131363711;
  public static final int txt_pay = 2131363488;
  public static final int txt_pay_method = 2131362034;
  public static final int txt_payment_method = 2131364023;
  public static final int txt_personal_fans_count = 2131362487;
  public static final int txt_personal_follow_count = 2131362490;
  public static final int txt_personal_like_count = 2131362484;
  public static final int txt_phone = 2131363515;
  public static final int txt_position = 2131363652;
  public static final int txt_post_count = 2131363506;
  public static final int txt_post_count_1 = 2131363580;
  public static final int txt_post_num = 2131363550;
  public static final int txt_price = 2131362428;
  public static final int txt_proport = 2131363530;
  public static final int txt_purchase_invalide = 2131363341;
  public static final int txt_purchase_password = 2131363340;
  public static final int txt_purchase_password_title = 2131363339;
  public static final int txt_purchase_title = 2131363489;

  /**
   * 您的二维码
   **/
  public static final int txt_qrcode = 2131362125;
  public static final int txt_reason_content = 2131363693;
  public static final int txt_red_info = 2131362033;
  public static final int txt_red_package_name = 2131363492;
  public static final int txt_red_price = 2131362043;
  public static final int txt_red_status = 2131363126;
  public static final int txt_red_use_limit = 2131363958;
  public static final int txt_refund_price = 2131362695;
  public static final int txt_register_by_email = 2131362700;
  public static final int txt_register_by_phone = 2131362697;
  public static final int txt_reply = 2131363452;
  public static final int txt_repund_payment = 2131364032;
  public static final int txt_repund_price = 2131361977;
  public static final int txt_repund_way = 2131362692;
  public static final int txt_right_title = 2131362507;
  public static final int txt_scope = 2131363497;
  public static final int txt_second_pay = 2131363475;
  public static final int txt_second_pay_tips = 2131363474;
  public static final int txt_second_payment = 2131364028;
  public static final int txt_see_coupon = 2131363700;
  public static final int txt_select_tag = 2131362654;
  public static final int txt_selected = 2131362737;
  public static final int txt_selected_num = 2131362311;
  public static final int txt_send = 2131363620;
  public static final int txt_sex = 2131362127;
  public static final int txt_shop_address = 2131363533;
  public static final int txt_shop_distance = 2131363509;
  public static final int txt_shop_district = 2131363508;
  public static final int txt_shop_effect = 2131363177;
  public static final int txt_shop_keep_time = 2131363176;
  public static final int txt_shop_name = 2131362682;
  public static final int txt_shop_phone = 2131363843;
  public static final int txt_shop_server = 2131363178;
  public static final int txt_shop_visualize = 2131363175;
  public static final int txt_star = 2131362120;
  public static final int txt_store_name = 2131363531;
  /**
   * txt_store_title is 2131362504 and txt_store_title_1 is 2131363128, so the _1 suffix does not
   * mean one above; the same holds for txt_user_type (2131362118) and txt_user_type_1
   * (2131363582).
   */
  public static final int txt_store_title = 2131362504;
  public static final int txt_store_title_1 = 2131363128;
  public static final int txt_suggest = 2131363042;
  public static final int txt_support_coupon = 2131363903;
  public static final int txt_support_red = 2131363906;
  public static final int txt_sure = 2131363054;
  public static final int txt_tag = 2131362623;
  public static final int txt_tag_name = 2131363548;
  public static final int txt_tag_name_0 = 2131363821;
  public static final int txt_tag_name_1 = 2131363824;
  public static final int txt_tag_name_2 = 2131363827;
  public static final int txt_tag_name_3 = 2131363830;
  public static final int txt_talk = 2131363181;
  public static final int txt_tel = 2131361946;
  public static final int txt_time = 2131363125;
  public static final int txt_title = 2131362070;
  public static final int txt_to_appoitment = 2131363699;
  public static final int txt_to_the_door_payment = 2131364018;
  public static final int txt_total_money = 2131364019;
  public static final int txt_total_price = 2131362031;
  public static final int txt_type = 2131363512;
  public static final int txt_use_all = 2131362506;
  public static final int txt_use_time = 2131363428;
  public static final int txt_user_des_tip = 2131362947;
  public static final int txt_user_id = 2131362481;
  public static final int txt_user_id_tip = 2131362952;
  public static final int txt_user_nick = 2131362479;

  /**
   * 用户昵称
   **/
  public static final int txt_user_nick_tip = 2131362121;
  public static final int txt_user_type = 2131362118;

  /**
   * user type
   **/
  public static final int txt_user_type_1 = 2131363582;
  public static final int txt_user_type_label = 2131362951;
  public static final int txt_util = 2131363495;
  public static final int txt_valide_time = 2131363959;
  public static final int txt_valide_time_detail = 2131363960;
  public static final int txt_week = 2131363167;
  public static final int type_icon = 2131363864;
  /**
   * The umeng_fb_ IDs fill 2131363849 to 2131363863, but umeng_fb_back (2131363850), listed first,
   * is not the lowest: umeng_fb_contact_header holds 2131363849, and umeng_fb_save (2131363851)
   * falls between back and contact_info.
   */
  public static final int umeng_fb_back = 2131363850;
  public static final int umeng_fb_contact_header = 2131363849;
  public static final int umeng_fb_contact_info = 2131363852;
  public static final int umeng_fb_contact_update_at = 2131363853;
  public static final int umeng_fb_conversation_contact_entry = 2131363855;
  public static final int umeng_fb_conversation_header = 2131363854;
  public static final int umeng_fb_conversation_list_wrapper = 2131363856;
  public static final int umeng_fb_conversation_umeng_logo = 2131363861;
  public static final int umeng_fb_list_reply_header = 2131363862;
  public static final int umeng_fb_reply_content = 2131363860;
  public static final int umeng_fb_reply_content_wrapper = 2131363858;
  public static final int umeng_fb_reply_date = 2131363863;
  public static final int umeng_fb_reply_list = 2131363857;
  public static final int umeng_fb_save = 2131363851;
  public static final int umeng_fb_send = 2131363859;
  public static final int underline = 2131361895;
  public static final int unfollow = 2131363773;
  public static final int userCustomSearchHotAndHistoryView = 2131362719;
  public static final int user_field_name = 2131363867;
  public static final int user_field_value = 2131363868;
  public static final int user_name = 2131363752;
  public static final int user_photo = 2131363751;
  public static final int user_photo_container = 2131363750;
  public static final int v_baidu = 2131362180;
  public static final int v_bellow_homeHuodongOneView = 2131363161;
  public static final int v_bottom = 2131363819;
  public static final int v_bottom_divider_line = 2131363436;
  public static final int v_cancel_download_divider = 2131363060;
  public static final int v_cancel_install_divider = 2131363058;
  public static final int v_delete_line = 2131362027;

  /**
   * 划掉的直线
   **/
  public static final int v_delete_line_top = 2131362815;
  public static final int v_divider_above_user_type = 2131362949;
  public static final int v_filterview = 2131363943;
  public static final int v_home = 2131363945;
  public static final int v_home_type = 2131362587;
  public static final int v_line = 2131363584;
  public static final int v_line_bellow_store_tel = 2131362419;
  public static final int v_line_one = 2131362232;
  public static final int v_line_three = 2131362247;
  public static final int v_line_two = 2131362233;
  public static final int v_my_ye = 2131362534;
  public static final int v_pay_online = 2131362598;
  public static final int v_pay_store = 2131362600;
  public static final int v_pointview = 2131364089;
  public static final int v_request_focus = 2131362894;
  public static final int v_selecttype = 2131362586;
  /**
   * v_home_type and cb_home_type are 2131362587 and 2131362588, and v_shop_type and cb_shop_type
   * are 2131362589 and 2131362590, each v_ one below its cb_, after v_selecttype at 2131362586.
   */
  public static final int v_shop_type = 2131362589;
  public static final int v_space_show_order = 2131362908;
  public static final int v_steps2 = 2131362057;
  public static final int v_steps3 = 2131362059;
  public static final int v_store = 2131363944;
  public static final int v_timedown = 2131362608;
  public static final int v_top_line = 2131363361;
  public static final int v_top_space = 2131362076;

  /** 综合title **/
  public static final int v_top_zonghe = 2131362231;
  public static final int v_weixin = 2131362178;
  public static final int v_zhifubao = 2131362176;
  public static final int value = 2131363865;
  public static final int vertical = 2131361901;
  public static final int video_controller = 2131363672;
  public static final int view = 2131362791;
  public static final int viewEnd = 2131361924;
  public static final int viewFlipper = 2131362370;
  public static final int viewPager = 2131362074;
  public static final int viewStart = 2131361925;
  public static final int view_address = 2131362112;
  public static final int view_addressinfo = 2131362966;
  public static final int view_bottom = 2131363521;
  public static final int view_common_msg_works_detail = 2131363142;
  public static final int view_content = 2131362753;
  public static final int view_del = 2131364098;
  public static final int view_description_tags_works_detail = 2131363145;
  public static final int view_devide_tag = 2131363090;
  public static final int view_div_high_line = 2131363083;
  public static final int view_div_top = 2131363087;
  public static final int view_divider = 2131362895;
  public static final int view_evaluation_works_detail = 2131363146;
  public static final int view_guid = 2131363726;
  public static final int view_header = 2131362758;
  public static final int view_homeinfo = 2131362593;
  public static final int view_keyboard = 2131364090;
  public static final int view_line = 2131362801;
  public static final int view_line1 = 2131362505;
  public static final int view_line2 = 2131362563;
  public static final int view_line3 = 2131362565;
  /**
   * view_line33 sorts after view_line3 and before view_line4, and its value 2131362566 also lies
   * between view_line3 (2131362565) and view_line4 (2131362575); view_line1 is 2131362505,
   * view_line2 2131362563 and plain view_line 2131362801.
   */
  public static final int view_line33 = 2131362566;
  public static final int view_line4 = 2131362575;
  public static final int view_line5 = 2131362577;
  public static final int view_line_below_alipay = 2131362533;
  public static final int view_line_below_weixin = 2131362051;
  public static final int view_line_below_ye = 2131362537;
  public static final int view_line_bollow_rl_huodong_line_two = 2131363992;
  public static final int view_line_bottom = 2131362146;
  public static final int view_line_user = 2131363137;
  public static final int view_name = 2131363834;
  public static final int view_no_search_tip = 2131362757;
  public static final int view_nointernet = 2131362664;
  public static final int view_position = 2131362186;
  public static final int view_red = 2131362041;
  public static final int view_red_1 = 2131362044;
  public static final int view_red_2 = 2131362531;
  public static final int view_right = 2131363560;
  public static final int view_store_info_works_detail = 2131363147;
  public static final int view_store_red_works_detail = 2131363144;
  public static final int view_storeinfo = 2131362592;
  public static final int view_supported_service_works_detail = 2131363143;
  public static final int view_text_bottom_line = 2131362581;
  public static final int view_upload_loading = 2131363292;
  public static final int view_user_des = 2131361958;
  public static final int view_virtual_store_info_works_detail = 2131363148;
  public static final int view_xingstore = 2131363172;
  public static final int view_ye_psw = 2131364091;
  public static final int view_ye_psw_input = 2131362541;
  /**
   * viewfinder_view (2131362663) follows preview_view (2131362662) and precedes view_nointernet,
   * img_qrcode, img_download, radio_0 and radio_1 at 2131362664 to 2131362668.
   */
  public static final int viewfinder_view = 2131362663;
  /**
   * viewPager (2131362074) and viewpager (2131362496) differ only in case; uppercase P sorts
   * before the underscore and all lowercase letters, so viewPager is listed between viewFlipper
   * and viewStart while viewpager comes after viewfinder_view.
   */
  public static final int viewpager = 2131362496;
  public static final int viewpager_circulation = 2131363154;
  public static final int viewpager_history = 2131362727;
  public static final int viewpager_my_vouchers = 2131362472;
  public static final int viewpager_prepare = 2131363729;
  public static final int vioce_control_container = 2131363754;
  public static final int visible = 2131361899;
  public static final int voice_hint_textview = 2131362100;
  public static final int voice_record_hint_textview = 2131364093;
  public static final int voice_record_img = 2131364092;
  public static final int volume_animation = 2131364100;
  public static final int vp_banner = 2131362190;
  public static final int waterfall_listview = 2131362613;
  /**
   * waterfall_listview_footer_content, waterfall_listview_footer_progressbar and
   * waterfall_listview_footer_hint_textview are 2131364094 to 2131364096 in that order, not name
   * order, directly before tv_confirm (2131364097).
   */
  public static final int waterfall_listview_footer_content = 2131364094;
  public static final int waterfall_listview_footer_hint_textview = 2131364096;
  public static final int waterfall_listview_footer_progressbar = 2131364095;
  public static final int waterfall_listview_header_arrow = 2131363739;
  public static final int waterfall_listview_header_hint_textview = 2131363736;
  public static final int waterfall_listview_header_progressbar = 2131363740;
  public static final int wb_create_store = 2131362137;
  /**
   * webView 2131362809, webview 2131362355, web_shop_webview 2131362962, webview_container
   * 2131363093, pull_refresh_webview 2131362602, sns_callback_webview 2131362909 and rc_webview
   * 2131363745 are seven distinct values; webView and webview differ only in case.
   */
  public static final int webView = 2131362809;
  public static final int web_shop_webview = 2131362962;
  public static final int webview = 2131362355;
  public static final int webview_container = 2131363093;
  /**
   * The header IDs of the two list styles interleave: xlistview_header_content 2131363734,
   * xlistview_header_text 2131363735, waterfall_listview_header_hint_textview 2131363736,
   * xlistview_header_tips 2131363737, xlistview_header_time 2131363738,
   * waterfall_listview_header_arrow 2131363739, waterfall_listview_header_progressbar 2131363740.
   */
  public static final int xlistview_header_content = 2131363734;
  public static final int xlistview_header_text = 2131363735;
  public static final int xlistview_header_time = 2131363738;
  public static final int xlistview_header_tips = 2131363737;
  public static final int year = 2131363919;
  public static final int yes = 2131361927;
  /**
   * zoomin and zoomout close the run that began at accordion (2131361867), and baseline continues
   * at 2131361879, so that run flows straight into baseline, bottom and the uppercase C names from
   * 2131361881.
   */
  public static final int zoomin = 2131361877;
  public static final int zoomout = 2131361878;
}
