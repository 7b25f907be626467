/*
 * Collects named int identifiers in two nested holder classes and has no methods, so everything it
 * does lies in the values themselves. DrawableIds gives each of 1524 names a distinct int, and
 * each value is one above the one declared before it. StyleableIds declares int arrays whose
 * elements run in ascending order. After each array come index constants, named as the array's
 * name, an underscore and a suffix, that give a position inside that array. The int fields are
 * constant variables, so javac copies their values into every class that reads them, while the
 * arrays are built once when StyleableIds is initialized and are shared by every reader.
 */
package tf56.goodstaxiowner;

/**
 * Serves only as an enclosing namespace. It declares nothing but the two static nested classes,
 * and being final it cannot be extended, so constants are reached as AppResources.DrawableIds.name
 * or AppResources.StyleableIds.name, or through a static import.
 */
public final class AppResources {
	/**
	 * Every field here is public static final int with a literal initializer, which makes it a
	 * constant variable. Its value is inlined into each reader at compile time, it can serve as a
	 * case label in a switch, and reading it does not initialize DrawableIds. A changed value
	 * therefore reaches another class only when that class is recompiled. The values form one
	 * unbroken run, each exactly one above the field declared before it, so no two fields here
	 * share a value.
	 */
	public static final class DrawableIds {
		/**
		 * Sets the base of the run: a field's value equals 2130837504 plus its zero-based position
		 * in declaration order. For example, actionbar_back sits at position 2 and holds
		 * 2130837506, and address sits at position 23 and holds 2130837504 + 23 = 2130837527.
		 * Adding a field partway through without moving every later value up by one gives it the
		 * same value as the field after it, since the run leaves no unused numbers.
		 */
		public static final int abc_ic_search = 2130837504;
		public static final int accout_car_icon = 2130837505;
		public static final int actionbar_back = 2130837506;
		public static final int actionbar_back_test1 = 2130837507;
		public static final int active_icon = 2130837508;
		public static final int add_btn_ordermanager = 2130837509;
		public static final int add_commonadd = 2130837510;
		public static final int add_fee_btn_disable = 2130837511;
		public static final int add_fee_btn_normal = 2130837512;
		public static final int add_fee_btn_pressed = 2130837513;
		public static final int add_fee_call = 2130837514;
		public static final int add_fee_checked = 2130837515;
		public static final int add_fee_disable = 2130837516;
		public static final int add_fee_down = 2130837517;
		public static final int add_fee_first_tish = 2130837518;
		public static final int add_fee_loading = 2130837519;
		public static final int add_fee_normal = 2130837520;
		public static final int add_fee_selector = 2130837521;
		public static final int add_fee_top = 2130837522;
		public static final int add_icon = 2130837523;
		public static final int add_icon_new = 2130837524;
		public static final int add_icon_push = 2130837525;
		/**
		 * add_normal comes before address because the underscore (character code 95) is lower than
		 * lowercase r (114). The names from abc_ic_search down to zhongxinw are arranged by this
		 * character-code comparison, which is why every add_fee_ and add_icon name, 2130837511 to
		 * 2130837525, precedes address at 2130837527.
		 */
		public static final int add_normal = 2130837526;
		public static final int address = 2130837527;
		public static final int address_change_nomal = 2130837528;
		public static final int address_change_push = 2130837529;
		public static final int address_change_selector = 2130837530;
		public static final int address_confirm_ok_shape = 2130837531;
		public static final int address_confirm_shape = 2130837532;
		public static final int address_detail_location = 2130837533;
		public static final int address_gps_selector = 2130837534;
		public static final int address_item_shape = 2130837535;
		public static final int address_none = 2130837536;
		public static final int address_search = 2130837537;
		public static final int address_status_shape_nomal = 2130837538;
		public static final int address_status_shape_pass = 2130837539;
		public static final int address_time = 2130837540;
		public static final int administrator = 2130837541;
		public static final int agreement_selected = 2130837542;
		public static final int agreement_unselected = 2130837543;
		public static final int albums_bg = 2130837544;
		public static final int anim_frame_super_man = 2130837545;
		public static final int anim_list_gold_add = 2130837546;
		public static final int anim_list_gold_substract = 2130837547;
		public static final int arrow_address = 2130837548;
		public static final int au_bg_check = 2130837549;
		public static final int au_bg_gray = 2130837550;
		public static final int au_bg_orange = 2130837551;
		public static final int au_list_bg = 2130837552;
		public static final int au_selector_bg_check_btn = 2130837553;
		public static final int au_update_icon = 2130837554;
		public static final int back_service = 2130837555;
		public static final int bankcard = 2130837556;
		public static final int banner_default = 2130837557;
		public static final int banyun = 2130837558;
		public static final int base_bg_dialog = 2130837559;
		public static final int bc_back_normal = 2130837560;
		public static final int bc_back_pressed = 2130837561;
		public static final int bc_bg_shape = 2130837562;
		public static final int bc_confirm_info = 2130837563;
		public static final int bc_custom_header = 2130837564;
		public static final int bc_custom_words = 2130837565;
		public static final int bc_customer_header = 2130837566;
		public static final int bc_detail_address = 2130837567;
		public static final int bc_detail_call = 2130837568;
		public static final int bc_detail_push_call = 2130837569;
		public static final int bc_end = 2130837570;
		public static final int bc_footview_btn_press_shape = 2130837571;
		public static final int bc_footview_btn_selector = 2130837572;
		public static final int bc_footview_btn_shape = 2130837573;
		public static final int bc_footview_shape = 2130837574;
		public static final int bc_last_item_press_shape = 2130837575;
		public static final int bc_last_item_selector = 2130837576;
		public static final int bc_last_item_shape = 2130837577;
		public static final int bc_line_header = 2130837578;
		public static final int bc_normal_item_selector = 2130837579;
		public static final int bc_order_detail_call_selector = 2130837580;
		public static final int bc_retangle_bg = 2130837581;
		public static final int bc_route_nomal_item_press_shape = 2130837582;
		public static final int bc_route_nomal_item_shape = 2130837583;
		public static final int bc_route_top_shape = 2130837584;
		public static final int bc_send_back = 2130837585;
		public static final int bc_send_good_confirm = 2130837586;
		public static final int bc_send_good_content = 2130837587;
		public static final int bc_send_good_fillet = 2130837588;
		public static final int bc_send_good_title = 2130837589;
		public static final int bc_send_good_white = 2130837590;
		public static final int bc_send_goodinfo_bg = 2130837591;
		public static final int bc_send_header = 2130837592;
		public static final int bc_send_header_banner = 2130837593;
		public static final int bc_send_info = 2130837594;
		public static final int bc_start = 2130837595;
		public static final int bc_time_eidt = 2130837596;
		public static final int bc_time_eidt_error = 2130837597;
		public static final int bc_zeng_zhi_fu_wu_checked_selector = 2130837598;
		public static final int bcg = 2130837599;
		public static final int bg_alibuybutton_selected = 2130837600;
		public static final int bg_alibuybutton_selectedw = 2130837601;
		public static final int bg_authentication_item_selecter = 2130837602;
		public static final int bg_b_card = 2130837603;
		public static final int bg_banyuan = 2130837604;
		public static final int bg_black_shape = 2130837605;
		public static final int bg_btn_selected = 2130837606;
		public static final int bg_chong_hong = 2130837607;
		public static final int bg_chong_jin = 2130837608;
		public static final int bg_complaint_edit = 2130837609;
		public static final int bg_count_down_select = 2130837610;
		public static final int bg_count_down_shape_n = 2130837611;
		public static final int bg_count_down_shape_p = 2130837612;
		public static final int bg_deliver_btn_gray = 2130837613;
		public static final int bg_deliver_btn_press_selctor = 2130837614;
		public static final int bg_deliver_btn_pressed = 2130837615;
		public static final int bg_deliver_btn_selected = 2130837616;
		public static final int bg_dialog_corners = 2130837617;
		public static final int bg_driver_arrival_about_time = 2130837618;
		public static final int bg_driver_circle_default_header = 2130837619;
		public static final int bg_err_tips_shape = 2130837620;
		public static final int bg_ff = 2130837621;
		public static final int bg_gridview_select_item = 2130837622;
		public static final int bg_hdb_grey_btn = 2130837623;
		public static final int bg_home_button_pressed = 2130837624;
		public static final int bg_home_rb_checked = 2130837625;
		public static final int bg_house_btn_left_pressed = 2130837626;
		public static final int bg_house_btn_press_right_selctor = 2130837627;
		public static final int bg_house_btn_press_selctor = 2130837628;
		public static final int bg_house_btn_right_selected = 2130837629;
		public static final int bg_house_sendgoods_right_selected = 2130837630;
		public static final int bg_house_sendgoods_selected = 2130837631;
		public static final int bg_hui = 2130837632;
		public static final int bg_hui_hei = 2130837633;
		public static final int bg_idcard_opposite = 2130837634;
		public static final int bg_idcard_positive = 2130837635;
		public static final int bg_input = 2130837636;
		public static final int bg_input_noselector = 2130837637;
		public static final int bg_invitation_editview_shape = 2130837638;
		public static final int bg_invitation_enterprise_selecter = 2130837639;
		public static final int bg_invitation_enterprise_shape_p = 2130837640;
		public static final int bg_jiandu = 2130837641;
		public static final int bg_juhong = 2130837642;
		public static final int bg_large_enterprise_selector = 2130837643;
		public static final int bg_login_mini_password_shape = 2130837644;
		public static final int bg_ordermanager_action = 2130837645;
		public static final int bg_poopup = 2130837646;
		public static final int bg_pro = 2130837647;
		public static final int bg_pwd_selector = 2130837648;
		public static final int bg_radiobutton_check = 2130837649;
		public static final int bg_recharge = 2130837650;
		public static final int bg_rectangle_with_stroke_dash = 2130837651;
		public static final int bg_rectangle_with_white_dash = 2130837652;
		public static final int bg_register_btn_selected = 2130837653;
		public static final int bg_search = 2130837654;
		public static final int bg_server_commit_select = 2130837655;
		public static final int bg_server_cost_edit_cursor_shape = 2130837656;
		public static final int bg_server_cost_edit_shape = 2130837657;
		public static final int bg_server_cost_popup_shape = 2130837658;
		public static final int bg_sign_publish_contract_light_sopts = 2130837659;
		public static final int bg_sign_publish_contract_main_title = 2130837660;
		public static final int bg_sign_publish_contractbg = 2130837661;
		public static final int bg_small_enterprise_selector = 2130837662;
		public static final int bg_text_color_selected = 2130837663;
		public static final int bg_text_selected = 2130837664;
		public static final int bg_tousudianhua = 2130837665;
		public static final int bg_yijianfankui = 2130837666;
		public static final int bg_zaixiankefu = 2130837667;
		public static final int bg_zhuanquan = 2130837668;
		/**
		 * The twelve bga_refresh_loading frames take 2130837669 through 2130837680, so
		 * bga_refresh_loadingNN equals 2130837668 + NN. For example, loading10 is 2130837678. The
		 * two-digit suffix keeps 10, 11 and 12 after 09 in name order as well as in value.
		 * bga_refresh_loding, spelled differently, follows at 2130837681, and the whole bga_ block
		 * sits after bg_zhuanquan because the underscore sorts below lowercase a.
		 */
		public static final int bga_refresh_loading01 = 2130837669;
		public static final int bga_refresh_loading02 = 2130837670;
		public static final int bga_refresh_loading03 = 2130837671;
		public static final int bga_refresh_loading04 = 2130837672;
		public static final int bga_refresh_loading05 = 2130837673;
		public static final int bga_refresh_loading06 = 2130837674;
		public static final int bga_refresh_loading07 = 2130837675;
		public static final int bga_refresh_loading08 = 2130837676;
		public static final int bga_refresh_loading09 = 2130837677;
		public static final int bga_refresh_loading10 = 2130837678;
		public static final int bga_refresh_loading11 = 2130837679;
		public static final int bga_refresh_loading12 = 2130837680;
		public static final int bga_refresh_loding = 2130837681;
		public static final int bgbg = 2130837682;
		public static final int big_normal9 = 2130837683;
		public static final int big_pressed9 = 2130837684;
		public static final int bitmap_loading = 2130837685;
		public static final int blankplace = 2130837686;
		public static final int bottom_management_icon_normal = 2130837687;
		public static final int bottom_management_icon_push = 2130837688;
		public static final int bottom_personal_icon_normal = 2130837689;
		public static final int bottom_personal_icon_push = 2130837690;
		public static final int bottom_send_icon_normal = 2130837691;
		public static final int bottom_send_icon_push = 2130837692;
		public static final int btn_add_pressed = 2130837693;
		public static final int btn_back_button = 2130837694;
		public static final int btn_bg_calldriver_nearby = 2130837695;
		public static final int btn_bg_push = 2130837696;
		public static final int btn_binding_city_style = 2130837697;
		public static final int btn_bottom_conner_style = 2130837698;
		public static final int btn_buttom_left_right_shape = 2130837699;
		public static final int btn_car_group_save_selector = 2130837700;
		public static final int btn_click_select = 2130837701;
		public static final int btn_delete_pressed = 2130837702;
		public static final int btn_go = 2130837703;
		public static final int btn_goodstypeitem_normal_style = 2130837704;
		public static final int btn_goodstypeitem_pressed_style = 2130837705;
		public static final int btn_hole_bottom_style = 2130837706;
		public static final int btn_home_left_notification = 2130837707;
		public static final int btn_home_left_notification_pressed = 2130837708;
		public static final int btn_home_right_notification = 2130837709;
		public static final int btn_home_right_notification_pressed = 2130837710;
		public static final int btn_hover_back_button = 2130837711;
		public static final int btn_left = 2130837712;
		public static final int btn_left_right_shape = 2130837713;
		public static final int btn_list_item = 2130837714;
		public static final int btn_login_edit_clear_selector = 2130837715;
		public static final int btn_login_selector = 2130837716;
		public static final int btn_login_shape_disable = 2130837717;
		public static final int btn_login_shape_n = 2130837718;
		public static final int btn_login_shape_p = 2130837719;
		public static final int btn_menu_menu = 2130837720;
		public static final int btn_middle_rb_normal = 2130837721;
		public static final int btn_middle_rb_pressed = 2130837722;
		public static final int btn_normal_left_style = 2130837723;
		public static final int btn_normal_press_style = 2130837724;
		public static final int btn_normal_right_style = 2130837725;
		public static final int btn_normal_select = 2130837726;
		public static final int btn_normal_style = 2130837727;
		public static final int btn_notification_pressed = 2130837728;
		public static final int btn_notification_select = 2130837729;
		public static final int btn_publish_sign_text_selector = 2130837730;
		public static final int btn_right_go = 2130837731;
		public static final int btn_show_sign_driver_selector = 2130837732;
		public static final int btn_show_sign_driver_text_selector = 2130837733;
		public static final int btn_slidemenu_selector = 2130837734;
		public static final int btn_style_white = 2130837735;
		public static final int btn_submit_press_select = 2130837736;
		public static final int btn_sytle1_solid_selector = 2130837737;
		public static final int btn_sytle1_stoke_selector = 2130837738;
		public static final int btn_titleback = 2130837739;
		public static final int btn_titlebar = 2130837740;
		public static final int btn_titlebar_select = 2130837741;
		public static final int btn_topbar_add = 2130837742;
		public static final int btn_topbar_search = 2130837743;
		public static final int btn_validate_code_selector = 2130837744;
		public static final int btn_vcode_get_selector = 2130837745;
		public static final int btn_verfiy_code_get_selector = 2130837746;
		public static final int budge_cost_detail = 2130837747;
		public static final int buttom_compass_icon_push = 2130837748;
		public static final int button_bg_selet = 2130837749;
		public static final int button_click_effect = 2130837750;
		public static final int button_click_effect_qiyu = 2130837751;
		public static final int button_click_effect_text_qiyu = 2130837752;
		public static final int button_click_me = 2130837753;
		public static final int button_compass_icon_normal = 2130837754;
		public static final int button_font_style = 2130837755;
		public static final int button_font_style_white = 2130837756;
		public static final int button_left = 2130837757;
		public static final int button_left_pressed = 2130837758;
		public static final int calldriver = 2130837759;
		public static final int cancelotherreson = 2130837760;
		public static final int car_item_bg = 2130837761;
		public static final int change_daishou_shape = 2130837762;
		public static final int check_bg = 2130837763;
		public static final int check_color = 2130837764;
		public static final int check_notification_select = 2130837765;
		public static final int check_selet = 2130837766;
		public static final int check_view_off = 2130837767;
		public static final int check_view_on = 2130837768;
		public static final int checkbox_checked = 2130837769;
		public static final int checkbox_normal = 2130837770;
		public static final int checkbox_selector = 2130837771;
		public static final int checked_stauts = 2130837772;
		public static final int chedui_location_defaulthead = 2130837773;
		public static final int chedui_location_selector = 2130837774;
		public static final int chedui_location_zuobiao = 2130837775;
		public static final int chinaw = 2130837776;
		public static final int chognzhi_selector = 2130837777;
		public static final int choose_icon = 2130837778;
		public static final int circle = 2130837779;
		public static final int circleback = 2130837780;
		public static final int city_font_selector = 2130837781;
		public static final int clean_locatoin = 2130837782;
		public static final int close = 2130837783;
		public static final int color_radiobutton = 2130837784;
		public static final int combined_shape = 2130837785;
		public static final int combined_shape_bottom_normal = 2130837786;
		public static final int combined_shape_bottom_press = 2130837787;
		public static final int combined_shape_one_normal = 2130837788;
		public static final int combined_shape_one_press = 2130837789;
		public static final int combined_shape_top_normal = 2130837790;
		public static final int combined_shape_top_press = 2130837791;
		public static final int common_rectangle_shape = 2130837792;
		public static final int coner_f4f4f4 = 2130837793;
		public static final int conner_e62828 = 2130837794;
		public static final int conner_ededed = 2130837795;
		public static final int conner_route_reload = 2130837796;
		public static final int contact_shape = 2130837797;
		public static final int contactitem_bg_selector = 2130837798;
		public static final int copy = 2130837799;
		public static final int copy_push = 2130837800;
		public static final int coupons_item_selector = 2130837801;
		public static final int cry_cat = 2130837802;
		public static final int crying_cat = 2130837803;
		public static final int custom_keyboard_bg = 2130837804;
		public static final int dashline = 2130837805;
		public static final int ddd_conner = 2130837806;
		public static final int default_bank_icon = 2130837807;
		public static final int default_car = 2130837808;
		public static final int default_logo = 2130837809;
		public static final int default_pic = 2130837810;
		public static final int del_icon_push = 2130837811;
		public static final int del_normal = 2130837812;
		public static final int delivery_add_addres_arrive = 2130837813;
		public static final int delivery_add_addres_start = 2130837814;
		public static final int delivery_btn_selected_h = 2130837815;
		public static final int delivery_btn_unselected_h = 2130837816;
		public static final int detail_end_icon = 2130837817;
		public static final int detail_start_icon = 2130837818;
		public static final int detail_way_icon = 2130837819;
		public static final int details = 2130837820;
		public static final int df_circle_shap = 2130837821;
		public static final int dial_callphone_selector = 2130837822;
		public static final int dial_icon = 2130837823;
		public static final int dialog_cancle_selector = 2130837824;
		public static final int dialog_close = 2130837825;
		public static final int dialog_close_default = 2130837826;
		public static final int dialog_close_press = 2130837827;
		public static final int dialog_close_selecotr = 2130837828;
		public static final int dialog_confirm_selector = 2130837829;
		public static final int dialog_df_bg = 2130837830;
		public static final int dialog_df_selected_bg = 2130837831;
		public static final int dialog_df_submit_bg = 2130837832;
		public static final int dialog_df_submit_bg_normal = 2130837833;
		public static final int dialog_dunfang_selecotr = 2130837834;
		public static final int dialog_net_selector = 2130837835;
		public static final int dialog_pos_selector = 2130837836;
		public static final int dialog_title_top = 2130837837;
		public static final int dic_background = 2130837838;
		public static final int dot = 2130837839;
		public static final int dot_line = 2130837840;
		public static final int dotw = 2130837841;
		public static final int draw_location = 2130837842;
		public static final int drawer_shadow = 2130837843;
		public static final int driver_accept_order = 2130837844;
		public static final int driver_card = 2130837845;
		public static final int driver_collect = 2130837846;
		public static final int driver_collect_good = 2130837847;
		public static final int driver_icon = 2130837848;
		public static final int driver_license = 2130837849;
		public static final int driver_no_icon = 2130837850;
		public static final int driver_none = 2130837851;
		public static final int driver_registration = 2130837852;
		public static final int driverinfobackground = 2130837853;
		public static final int driving_license_icon = 2130837854;
		public static final int driving_license_no_icon = 2130837855;
		public static final int dropdown_icon = 2130837856;
		public static final int dropdown_icon1 = 2130837857;
		public static final int dun_dialog_confirm_error_shape = 2130837858;
		public static final int edit_cursor_e62828 = 2130837859;
		public static final int edit_cursor_ff893f = 2130837860;
		/**
		 * enter_the_box_without_ (2130837861) and enter_the_box_without_borders (2130837862)
		 * differ only in the ending, and the shorter name sorts first because it is a prefix of
		 * the longer. Each holds its own value, so a reference must use the exact spelling to get
		 * the intended number.
		 */
		public static final int enter_the_box_without_ = 2130837861;
		public static final int enter_the_box_without_borders = 2130837862;
		public static final int fahuo_dangqian_icon = 2130837863;
		public static final int fahuo_oder_icon = 2130837864;
		public static final int fahuodi_icon = 2130837865;
		public static final int fail_dialog_shape = 2130837866;
		public static final int fanhui = 2130837867;
		public static final int fl_bottom = 2130837868;
		public static final int fl_bottom_top = 2130837869;
		public static final int fl_top = 2130837870;
		public static final int fleetitem_collect_style = 2130837871;
		public static final int fleetlike_txt_nomarl_style = 2130837872;
		public static final int fleetlike_txt_press_style = 2130837873;
		public static final int fleetlike_txt_style = 2130837874;
		public static final int fleetlike_txt_uneable_style = 2130837875;
		public static final int fleetscore_txt_style = 2130837876;
		public static final int font_color_selector = 2130837877;
		public static final int font_info = 2130837878;
		public static final int foods_delete_icon = 2130837879;
		public static final int foods_search_icon_bule = 2130837880;
		public static final int frameork_black = 2130837881;
		public static final int frameork_list_item = 2130837882;
		public static final int frameork_list_item_select = 2130837883;
		public static final int friend = 2130837884;
		public static final int friend_push = 2130837885;
		public static final int friendnew = 2130837886;
		public static final int gaolanche_normal = 2130837887;
		public static final int gaolanche_push = 2130837888;
		public static final int general_btn_bg = 2130837889;
		public static final int global_btn_no_radius_selector = 2130837890;
		public static final int global_btn_solid_2dp_selector = 2130837891;
		public static final int global_btn_solid_4dp_selector = 2130837892;
		public static final int global_btn_solid_ff893f_selector = 2130837893;
		public static final int global_btn_solid_selector = 2130837894;
		public static final int global_btn_solid_white_2dp_selector = 2130837895;
		public static final int global_btn_solid_white_f5f5f5_stroke_bcbcbc_4dp_selector = 2130837896;
		public static final int global_btn_solid_white_ffefe7_4dp_selector = 2130837897;
		public static final int go_icon1 = 2130837898;
		public static final int go_normal = 2130837899;
		public static final int gold_been_circle_shape = 2130837900;
		public static final int gold_been_enable_shape = 2130837901;
		public static final int gold_been_normal_shape = 2130837902;
		public static final int gold_been_selected_shape = 2130837903;
		public static final int gold_been_slected_shape = 2130837904;
		public static final int golden_driver_icon = 2130837905;
		public static final int golden_driver_icon_samll = 2130837906;
		public static final int gongshangw = 2130837907;
		public static final int goods_camera_bg = 2130837908;
		public static final int goods_camera_bg2 = 2130837909;
		public static final int goods_camera_normal = 2130837910;
		public static final int goods_camera_push = 2130837911;
		public static final int goods_name_icon = 2130837912;
		public static final int goods_type_close_nomal = 2130837913;
		public static final int goods_type_close_push = 2130837914;
		public static final int goods_type_close_selector = 2130837915;
		public static final int goods_type_edit_shape = 2130837916;
		public static final int goods_type_item_nomal_shape = 2130837917;
		public static final int goods_type_item_press_shape = 2130837918;
		public static final int goods_type_photo_selector = 2130837919;
		public static final int goodstype_shape = 2130837920;
		public static final int goodstype_shape_nomal = 2130837921;
		public static final int gps_delete_icon = 2130837922;
		public static final int gps_location = 2130837923;
		public static final int graw_bottom_conner = 2130837924;
		public static final int gray_gps_location = 2130837925;
		public static final int green = 2130837926;
		public static final int green_icon = 2130837927;
		public static final int gridview_item_bg = 2130837928;
		public static final int guangdaw = 2130837929;
		public static final int guangfaw = 2130837930;
		/**
		 * The guide1_ suffixes skip from 001 to 004 to 008, but the values do not: 2130837931,
		 * 2130837932 and 2130837933 are consecutive. A suffix here is therefore no offset from
		 * guide1_001; guide1_008 is only two above it, not seven.
		 */
		public static final int guide1_001 = 2130837931;
		public static final int guide1_004 = 2130837932;
		public static final int guide1_008 = 2130837933;
		/**
		 * guide2_001 through guide2_008 are complete and hold 2130837934 through 2130837941, so
		 * guide2_NNN equals 2130837933 + NNN. guide2_frame follows at 2130837942 because digits
		 * (codes 48 to 57) sort below the letter f.
		 */
		public static final int guide2_001 = 2130837934;
		public static final int guide2_002 = 2130837935;
		public static final int guide2_003 = 2130837936;
		public static final int guide2_004 = 2130837937;
		public static final int guide2_005 = 2130837938;
		public static final int guide2_006 = 2130837939;
		public static final int guide2_007 = 2130837940;
		public static final int guide2_008 = 2130837941;
		public static final int guide2_frame = 2130837942;
		/**
		 * guide3_001 through guide3_012 take twelve values from 2130837943 to 2130837954, so
		 * guide3_NNN equals 2130837942 + NNN; guide3_010 is 2130837952. The three-digit padding
		 * keeps 010 after 009 in name order. guide3_frame follows at 2130837955.
		 */
		public static final int guide3_001 = 2130837943;
		public static final int guide3_002 = 2130837944;
		public static final int guide3_003 = 2130837945;
		public static final int guide3_004 = 2130837946;
		public static final int guide3_005 = 2130837947;
		public static final int guide3_006 = 2130837948;
		public static final int guide3_007 = 2130837949;
		public static final int guide3_008 = 2130837950;
		public static final int guide3_009 = 2130837951;
		public static final int guide3_010 = 2130837952;
		public static final int guide3_011 = 2130837953;
		public static final int guide3_012 = 2130837954;
		public static final int guide3_frame = 2130837955;
		/**
		 * guide4_001 through guide4_009 hold 2130837956 through 2130837964, that is 2130837955 +
		 * NNN, with guide4_frame at 2130837965.
		 */
		public static final int guide4_001 = 2130837956;
		public static final int guide4_002 = 2130837957;
		public static final int guide4_003 = 2130837958;
		public static final int guide4_004 = 2130837959;
		public static final int guide4_005 = 2130837960;
		public static final int guide4_006 = 2130837961;
		public static final int guide4_007 = 2130837962;
		public static final int guide4_008 = 2130837963;
		public static final int guide4_009 = 2130837964;
		public static final int guide4_frame = 2130837965;
		/**
		 * guide5_001 through guide5_009 hold 2130837966 through 2130837974, and no guide5_frame
		 * follows. The next name, guide_anim1, takes 2130837975. The guide_ names sort after every
		 * guideN_ name because the underscore (95) is above every digit.
		 */
		public static final int guide5_001 = 2130837966;
		public static final int guide5_002 = 2130837967;
		public static final int guide5_003 = 2130837968;
		public static final int guide5_004 = 2130837969;
		public static final int guide5_005 = 2130837970;
		public static final int guide5_006 = 2130837971;
		public static final int guide5_007 = 2130837972;
		public static final int guide5_008 = 2130837973;
		public static final int guide5_009 = 2130837974;
		public static final int guide_anim1 = 2130837975;
		public static final int guide_anim2 = 2130837976;
		public static final int guide_anim3 = 2130837977;
		public static final int guide_anim4 = 2130837978;
		public static final int guide_frame = 2130837979;
		public static final int guide_go_home = 2130837980;
		public static final int guide_i_know = 2130837981;
		public static final int guide_point1 = 2130837982;
		public static final int guide_point2 = 2130837983;
		/**
		 * guide_repeat (2130837984) and guide_repete (2130837985) are separate fields with
		 * separate values despite near-identical spelling. The guidepage names that follow
		 * (2130837986 to 2130837988) sort after all guide_ names because lowercase p (112) is
		 * above the underscore.
		 */
		public static final int guide_repeat = 2130837984;
		public static final int guide_repete = 2130837985;
		public static final int guidepage1 = 2130837986;
		public static final int guidepage2 = 2130837987;
		public static final int guidepage3 = 2130837988;
		public static final int has_rcz = 2130837989;
		public static final int hdb_agreement_selected = 2130837990;
		public static final int hdb_agreement_unselected = 2130837991;
		public static final int hdb_agreement_white = 2130837992;
		public static final int hdb_btn_go = 2130837993;
		public static final int hdb_checkbox_seleted = 2130837994;
		public static final int hdb_pay_fail = 2130837995;
		public static final int hdb_pay_success = 2130837996;
		public static final int hdb_payment_commendatory = 2130837997;
		public static final int header_search_location_act = 2130837998;
		public static final int history_end_icon = 2130837999;
		public static final int history_start_icon = 2130838000;
		public static final int history_textarea_bg = 2130838001;
		public static final int hole_lastdialog_jiantou_down = 2130838002;
		public static final int holesend_intime_button_selector = 2130838003;
		public static final int holesend_rightnow_button_normal = 2130838004;
		public static final int holesend_rightnow_button_press = 2130838005;
		public static final int holesend_rightnow_button_selector = 2130838006;
		public static final int home_carmodle_more = 2130838007;
		public static final int home_hole_carmodel_item_selector = 2130838008;
		public static final int home_hole_carmodel_scrollbar_thumb = 2130838009;
		public static final int home_hole_carmodel_scrollbar_track = 2130838010;
		public static final int home_hole_lastdialog_btn_selected = 2130838011;
		public static final int home_hole_lastdialog_btn_unselected = 2130838012;
		public static final int home_holelastdialog_up = 2130838013;
		public static final int home_tip_img = 2130838014;
		public static final int home_user_icon = 2130838015;
		public static final int house_message_icon = 2130838016;
		public static final int house_phoneinfo_icon = 2130838017;
		public static final int huaxiaw = 2130838018;
		public static final int huodan_circle = 2130838019;
		public static final int huodan_iv = 2130838020;
		public static final int huodan_tab_nomal_shape = 2130838021;
		public static final int huodan_tab_shape = 2130838022;
		public static final int huode_icon = 2130838023;
		public static final int hzcl_car_icon = 2130838024;
		/**
		 * ic_add_gold1 through ic_add_gold9 hold 2130838025 through 2130838033, so ic_add_goldN
		 * equals 2130838024 + N. With one-digit suffixes and only nine entries, name order and
		 * numeric order agree here.
		 */
		public static final int ic_add_gold1 = 2130838025;
		public static final int ic_add_gold2 = 2130838026;
		public static final int ic_add_gold3 = 2130838027;
		public static final int ic_add_gold4 = 2130838028;
		public static final int ic_add_gold5 = 2130838029;
		public static final int ic_add_gold6 = 2130838030;
		public static final int ic_add_gold7 = 2130838031;
		public static final int ic_add_gold8 = 2130838032;
		public static final int ic_add_gold9 = 2130838033;
		public static final int ic_android_black_24dp = 2130838034;
		public static final int ic_arrow_left = 2130838035;
		public static final int ic_arrow_right = 2130838036;
		public static final int ic_dialog_close = 2130838037;
		public static final int ic_dialog_close_gray_n = 2130838038;
		public static final int ic_dialog_close_gray_p = 2130838039;
		public static final int ic_dialog_close_gray_selected = 2130838040;
		public static final int ic_dot_gray = 2130838041;
		public static final int ic_dot_red = 2130838042;
		public static final int ic_driver_circle_default_head = 2130838043;
		public static final int ic_driver_server_star = 2130838044;
		public static final int ic_driver_sign_tag = 2130838045;
		public static final int ic_driverdetail_uptostandard = 2130838046;
		public static final int ic_dropdown = 2130838047;
		public static final int ic_empty = 2130838048;
		public static final int ic_error = 2130838049;
		public static final int ic_global_back = 2130838050;
		public static final int ic_global_white_back = 2130838051;
		public static final int ic_gold_bean = 2130838052;
		public static final int ic_gold_bean_pressed = 2130838053;
		public static final int ic_gold_bean_selector = 2130838054;
		public static final int ic_gold_no_data = 2130838055;
		public static final int ic_guide_close = 2130838056;
		public static final int ic_invite_reward = 2130838057;
		public static final int ic_invite_reward_pressed = 2130838058;
		public static final int ic_invite_reward_selector = 2130838059;
		public static final int ic_myfleat_empty = 2130838060;
		public static final int ic_no_data_icon = 2130838061;
		public static final int ic_password_hide = 2130838062;
		public static final int ic_password_show = 2130838063;
		public static final int ic_pull_refresh = 2130838064;
		public static final int ic_right_arrow = 2130838065;
		public static final int ic_server_detail_close = 2130838066;
		public static final int ic_sidebar_pay = 2130838067;
		public static final int ic_sidebar_pay_pressed = 2130838068;
		public static final int ic_sidebar_pay_selector = 2130838069;
		public static final int ic_sign_driver_check_disable = 2130838070;
		public static final int ic_sign_driver_tag = 2130838071;
		public static final int ic_sign_rule_helper = 2130838072;
		/**
		 * This group stops at ic_substract_gold8, eight fields against nine in the ic_add_gold
		 * group, holding 2130838073 through 2130838080, so ic_substract_goldN equals 2130838072 +
		 * N. Code that pairs the two groups by suffix finds no partner for ic_add_gold9.
		 */
		public static final int ic_substract_gold1 = 2130838073;
		public static final int ic_substract_gold2 = 2130838074;
		public static final int ic_substract_gold3 = 2130838075;
		public static final int ic_substract_gold4 = 2130838076;
		public static final int ic_substract_gold5 = 2130838077;
		public static final int ic_substract_gold6 = 2130838078;
		public static final int ic_substract_gold7 = 2130838079;
		public static final int ic_substract_gold8 = 2130838080;
		public static final int ic_success_cat = 2130838081;
		public static final int ic_vector_jies_svg = 2130838082;
		public static final int icon_active = 2130838083;
		public static final int icon_fleet = 2130838084;
		public static final int icon_helper_center = 2130838085;
		public static final int icon_huodibi = 2130838086;
		public static final int icon_inveted = 2130838087;
		public static final int icon_message = 2130838088;
		public static final int icon_qianbao = 2130838089;
		public static final int icon_redeem = 2130838090;
		public static final int icon_setting = 2130838091;
		public static final int icon_shoucang = 2130838092;
		public static final int icon_small_redpaper = 2130838093;
		public static final int icon_wallet = 2130838094;
		public static final int icon_zgtp = 2130838095;
		public static final int iconfont_back_test = 2130838096;
		public static final int iconfont_exchange = 2130838097;
		public static final int idcard_icon = 2130838098;
		public static final int idcard_menu_cancel_tx_selector = 2130838099;
		public static final int idcard_menu_tx_selector = 2130838100;
		public static final int idcard_no_icon = 2130838101;
		public static final int image_default_progress = 2130838102;
		public static final int image_selected_icon = 2130838103;
		public static final int image_unselected_icon = 2130838104;
		public static final int imaginary_rectangle_shape = 2130838105;
		public static final int imazamox = 2130838106;
		public static final int img_guide_try = 2130838107;
		public static final int index_bottom_bg_status = 2130838108;
		public static final int industry_click_shape = 2130838109;
		public static final int industry_dialog_bg = 2130838110;
		public static final int industry_selector = 2130838111;
		public static final int industry_shape = 2130838112;
		/**
		 * Without zero-padding, character-code order puts infotype10 to infotype16 between
		 * infotype1 and infotype2. So infotype1 is 2130838113, infotype10 to infotype16 are
		 * 2130838114 to 2130838120, and infotype2 to infotype9 are 2130838121 to 2130838128.
		 * infotype9 is thus 15 above infotype1, not 8, and the suffix cannot be turned into an
		 * offset. infotype_selected ends the group at 2130838129.
		 */
		public static final int infotype1 = 2130838113;
		public static final int infotype10 = 2130838114;
		public static final int infotype11 = 2130838115;
		public static final int infotype12 = 2130838116;
		public static final int infotype13 = 2130838117;
		public static final int infotype14 = 2130838118;
		public static final int infotype15 = 2130838119;
		public static final int infotype16 = 2130838120;
		public static final int infotype2 = 2130838121;
		public static final int infotype3 = 2130838122;
		public static final int infotype4 = 2130838123;
		public static final int infotype5 = 2130838124;
		public static final int infotype6 = 2130838125;
		public static final int infotype7 = 2130838126;
		public static final int infotype8 = 2130838127;
		public static final int infotype9 = 2130838128;
		public static final int infotype_selected = 2130838129;
		public static final int insurance = 2130838130;
		public static final int insurance_icon_small = 2130838131;
		public static final int invite_dialog_bg_shape = 2130838132;
		public static final int item_bg_bg1 = 2130838133;
		public static final int item_devide_shape = 2130838134;
		public static final int item_front_bg1 = 2130838135;
		public static final int iv_titlebar_back = 2130838136;
		public static final int jianshew = 2130838137;
		public static final int jiaotongw = 2130838138;
		public static final int judge_checek_normal = 2130838139;
		public static final int judge_checek_pressed = 2130838140;
		public static final int judge_hate = 2130838141;
		public static final int judge_hate_selected = 2130838142;
		public static final int judge_hate_state = 2130838143;
		public static final int judge_label_state = 2130838144;
		public static final int judge_like = 2130838145;
		public static final int judge_like_selected = 2130838146;
		public static final int judge_like_state = 2130838147;
		public static final int ka_bg = 2130838148;
		public static final int ka_open_selector = 2130838149;
		public static final int ka_qr_refresh = 2130838150;
		public static final int ka_success_btn = 2130838151;
		public static final int kasds_first = 2130838152;
		public static final int keep_icon = 2130838153;
		public static final int keyboard_delete = 2130838154;
		public static final int keyboard_nomal_shape = 2130838155;
		public static final int keyboard_selector = 2130838156;
		public static final int keyboard_shape = 2130838157;
		public static final int label_normal = 2130838158;
		public static final int label_press = 2130838159;
		public static final int label_style = 2130838160;
		public static final int label_text_style = 2130838161;
		public static final int lanban_normal = 2130838162;
		public static final int lanban_push = 2130838163;
		public static final int large_end = 2130838164;
		public static final int large_icon = 2130838165;
		public static final int large_start = 2130838166;
		public static final int last_dialog_title_top = 2130838167;
		public static final int layerlist_gray_bottom_top = 2130838168;
		public static final int layout_bg_buttom_style = 2130838169;
		public static final int layout_bg_selector = 2130838170;
		public static final int layout_bg_style = 2130838171;
		public static final int layout_bg_top_style = 2130838172;
		public static final int layout_combined_bg_selector = 2130838173;
		public static final int layout_combined_bottom_bg_selector = 2130838174;
		public static final int layout_combined_one_bg_selector = 2130838175;
		public static final int layout_combined_top_bg_selector = 2130838176;
		public static final int layout_juxing_grey_style = 2130838177;
		/**
		 * left (2130838178), left1 (2130838179) and left_normal (2130838180) show the ordering
		 * rule: a name that is a prefix sorts first, and the digit 1 (49) sorts before the
		 * underscore (95). The right, right1 and right_normal names from 2130838454 follow the
		 * same pattern.
		 */
		public static final int left = 2130838178;
		public static final int left1 = 2130838179;
		public static final int left_normal = 2130838180;
		public static final int left_pressed = 2130838181;
		public static final int left_radiobutton_check = 2130838182;
		public static final int leopard_load = 2130838183;
		public static final int light_coloured_head = 2130838184;
		public static final int line_shape_selector = 2130838185;
		public static final int lingdan_icon = 2130838186;
		public static final int lingdan_normal_icon = 2130838187;
		public static final int list_bg = 2130838188;
		public static final int list_bgw = 2130838189;
		public static final int list_end_icon = 2130838190;
		public static final int list_end_icon_1 = 2130838191;
		public static final int list_good = 2130838192;
		public static final int list_icon = 2130838193;
		public static final int list_jia = 2130838194;
		public static final int list_jia_no = 2130838195;
		public static final int list_keep_icon = 2130838196;
		public static final int list_keep_selected = 2130838197;
		public static final int list_pass_icon = 2130838198;
		public static final int list_shen = 2130838199;
		public static final int list_shen_no = 2130838200;
		public static final int list_start_icon = 2130838201;
		public static final int list_start_icon_1 = 2130838202;
		public static final int list_xing = 2130838203;
		public static final int list_xing_no = 2130838204;
		public static final int listview_divider = 2130838205;
		public static final int load_leopard = 2130838206;
		public static final int loading_bg = 2130838207;
		public static final int loading_icon = 2130838208;
		public static final int location_icon_start = 2130838209;
		public static final int location_location = 2130838210;
		public static final int location_tips = 2130838211;
		public static final int login_btn_bg = 2130838212;
		public static final int login_btn_shen = 2130838213;
		public static final int login_button_retrieve_selector = 2130838214;
		public static final int login_button_selector = 2130838215;
		public static final int login_edittext_background = 2130838216;
		public static final int login_logo = 2130838217;
		public static final int login_text_selector = 2130838218;
		public static final int logo_bottom1 = 2130838219;
		public static final int map_bg = 2130838220;
		public static final int map_bg_poopup = 2130838221;
		public static final int map_center_press = 2130838222;
		public static final int map_drvier_center = 2130838223;
		public static final int map_icon_add = 2130838224;
		public static final int map_icon_arrowlarge = 2130838225;
		public static final int map_icon_gcoding = 2130838226;
		public static final int map_icon_location = 2130838227;
		public static final int map_indoor_loc_suc = 2130838228;
		public static final int map_layer_background = 2130838229;
		public static final int map_lines = 2130838230;
		public static final int map_location = 2130838231;
		public static final int map_locaton = 2130838232;
		public static final int map_poi_location = 2130838233;
		public static final int map_road_plan = 2130838234;
		public static final int map_search1 = 2130838235;
		public static final int map_search2 = 2130838236;
		public static final int map_search_selector = 2130838237;
		public static final int map_truck = 2130838238;
		public static final int map_truck1 = 2130838239;
		public static final int map_truck2 = 2130838240;
		public static final int map_truck3 = 2130838241;
		public static final int map_zoom_selector = 2130838242;
		public static final int marge10_shape_f4f4f5 = 2130838243;
		public static final int mask = 2130838244;
		public static final int menber_icon = 2130838245;
		public static final int menu_back_bg = 2130838246;
		public static final int message_no_point_shape = 2130838247;
		public static final int message_point_shape = 2130838248;
		public static final int message_read = 2130838249;
		public static final int message_title_shape = 2130838250;
		public static final int mianbaoche_normal = 2130838251;
		public static final int mianbaoche_push = 2130838252;
		public static final int middle_radiobutton_check = 2130838253;
		public static final int minshengw = 2130838254;
		public static final int mobile_sms_line = 2130838255;
		public static final int moenyshow = 2130838256;
		public static final int money = 2130838257;
		public static final int money_service = 2130838258;
		public static final int more_new = 2130838259;
		/**
		 * The left set is the bare name at 2130838260 followed by _1 to _3 at 2130838261 to
		 * 2130838263. The right set starts at 2130838264 with the same shape, ending at
		 * 2130838267, so each numbered frame is the bare name's value plus its suffix.
		 */
		public static final int my_audio_animation_list_left = 2130838260;
		public static final int my_audio_animation_list_left_1 = 2130838261;
		public static final int my_audio_animation_list_left_2 = 2130838262;
		public static final int my_audio_animation_list_left_3 = 2130838263;
		public static final int my_audio_animation_list_right = 2130838264;
		public static final int my_audio_animation_list_right_1 = 2130838265;
		public static final int my_audio_animation_list_right_2 = 2130838266;
		public static final int my_audio_animation_list_right_3 = 2130838267;
		public static final int my_avatar_staff = 2130838268;
		public static final int my_avatar_user = 2130838269;
		public static final int my_button_color_state_list = 2130838270;
		public static final int my_fleet_call_selector = 2130838271;
		public static final int my_fleet_driver_ordered_selector = 2130838272;
		public static final int my_message_count_shape = 2130838273;
		public static final int my_message_item_left_selector = 2130838274;
		public static final int my_message_item_right_selector = 2130838275;
		public static final int my_message_left_bg = 2130838276;
		public static final int my_message_left_bg_pressed = 2130838277;
		public static final int my_message_right_bg = 2130838278;
		public static final int my_message_right_bg_pressed = 2130838279;
		public static final int my_qrode_icon = 2130838280;
		public static final int my_rating_bar = 2130838281;
		public static final int my_ysf_title_bar_bg = 2130838282;
		public static final int neg_click = 2130838283;
		public static final int neg_def = 2130838284;
		public static final int newaddtop = 2130838285;
		public static final int newyear_icon = 2130838286;
		public static final int no_bank_card = 2130838287;
		public static final int no_city_found = 2130838288;
		public static final int no_collection_location = 2130838289;
		public static final int no_order_icon = 2130838290;
		public static final int nomessage_none = 2130838291;
		public static final int none_record_pic = 2130838292;
		public static final int nongcunw = 2130838293;
		public static final int nongyew = 2130838294;
		public static final int nonono = 2130838295;
		public static final int normal9 = 2130838296;
		public static final int normal_btn_bg_seletor = 2130838297;
		public static final int noti_check_dis = 2130838298;
		public static final int notice_bg = 2130838299;
		public static final int notice_icon = 2130838300;
		public static final int notifi_check_push = 2130838301;
		public static final int notification_logo = 2130838302;
		public static final int noviceredpacketsoild = 2130838303;
		public static final int order_cancel_btn_shape = 2130838304;
		public static final int order_cancel_dia_shape = 2130838305;
		public static final int order_cancel_selector = 2130838306;
		public static final int order_detail_bg = 2130838307;
		public static final int order_detail_bg_shape = 2130838308;
		public static final int order_detail_daishou_confirm_shape = 2130838309;
		public static final int order_detail_daishou_shape = 2130838310;
		public static final int order_detail_empty_normal = 2130838311;
		public static final int order_detail_empty_press = 2130838312;
		public static final int order_detail_empty_selector = 2130838313;
		public static final int order_detail_entity_normal = 2130838314;
		public static final int order_detail_entity_press = 2130838315;
		public static final int order_detail_entity_selector = 2130838316;
		public static final int order_detail_rate_selector = 2130838317;
		public static final int order_detail_rate_tag_normal_shape = 2130838318;
		public static final int order_detail_rate_tag_press_shape = 2130838319;
		public static final int order_pressing_icon = 2130838320;
		public static final int order_received_icon = 2130838321;
		public static final int order_released_icon = 2130838322;
		public static final int order_status_circle = 2130838323;
		public static final int order_status_circle_normal = 2130838324;
		public static final int order_top_black = 2130838325;
		public static final int order_top_grey = 2130838326;
		public static final int order_transit_icon = 2130838327;
		public static final int orderdetail_btn = 2130838328;
		public static final int orderdetail_btn_normal = 2130838329;
		public static final int orderdetail_btn_press = 2130838330;
		public static final int orderdetail_calldriver = 2130838331;
		public static final int orderitem_bg_selector = 2130838332;
		public static final int orderlist_baoxian = 2130838333;
		public static final int orderlist_offlinepay = 2130838334;
		public static final int orderlist_onlinepay = 2130838335;
		public static final int ordermanager_btn_juhong_normal = 2130838336;
		public static final int ordermanager_btn_juhong_press = 2130838337;
		public static final int ordermanager_btn_normal = 2130838338;
		public static final int ordermanager_btn_press = 2130838339;
		public static final int ordermanager_btn_style = 2130838340;
		public static final int out_time_shape = 2130838341;
		/**
		 * outer_frame_1 to outer_frame_16 repeat the infotype pattern. outer_frame_1 is
		 * 2130838342, outer_frame_10 to outer_frame_16 are 2130838343 to 2130838349, and
		 * outer_frame_2 to outer_frame_9 are 2130838350 to 2130838357. For example, outer_frame_2
		 * is eight above outer_frame_1.
		 */
		public static final int outer_frame_1 = 2130838342;
		public static final int outer_frame_10 = 2130838343;
		public static final int outer_frame_11 = 2130838344;
		public static final int outer_frame_12 = 2130838345;
		public static final int outer_frame_13 = 2130838346;
		public static final int outer_frame_14 = 2130838347;
		public static final int outer_frame_15 = 2130838348;
		public static final int outer_frame_16 = 2130838349;
		public static final int outer_frame_2 = 2130838350;
		public static final int outer_frame_3 = 2130838351;
		public static final int outer_frame_4 = 2130838352;
		public static final int outer_frame_5 = 2130838353;
		public static final int outer_frame_6 = 2130838354;
		public static final int outer_frame_7 = 2130838355;
		public static final int outer_frame_8 = 2130838356;
		public static final int outer_frame_9 = 2130838357;
		public static final int oval_order = 2130838358;
		public static final int page_icon_empty = 2130838359;
		public static final int page_icon_network = 2130838360;
		public static final int page_indicator = 2130838361;
		public static final int page_indicator_focused = 2130838362;
		public static final int page_indicator_focused_ydy = 2130838363;
		public static final int page_indicator_ydy = 2130838364;
		public static final int pagefailed_bg = 2130838365;
		public static final int pay_dis = 2130838366;
		public static final int pay_erweima = 2130838367;
		public static final int pay_hdb = 2130838368;
		public static final int pay_jian = 2130838369;
		public static final int pay_selector = 2130838370;
		public static final int pay_success = 2130838371;
		public static final int pay_type_selected = 2130838372;
		public static final int pay_type_selector = 2130838373;
		public static final int pay_type_unselected = 2130838374;
		public static final int pay_wx = 2130838375;
		public static final int pay_yue = 2130838376;
		public static final int paymeny_back = 2130838377;
		public static final int paymeny_close = 2130838378;
		public static final int person = 2130838379;
		public static final int person_icon = 2130838380;
		public static final int phone = 2130838381;
		public static final int photo_bg = 2130838382;
		public static final int poi_icon_search_activity = 2130838383;
		public static final int popwin_bg_normal = 2130838384;
		public static final int pos_click = 2130838385;
		public static final int pos_def = 2130838386;
		public static final int pressed9 = 2130838387;
		public static final int progress_bg = 2130838388;
		public static final int progress_car = 2130838389;
		public static final int progress_circle_shape = 2130838390;
		public static final int progress_horizontal = 2130838391;
		/**
		 * pull8fps_00000 through pull8fps_00019 hold twenty values, 2130838392 through 2130838411,
		 * so pull8fps_NNNNN equals 2130838392 + NNNNN. This group sorts before the pull_ group
		 * because the digit 8 (56) is below the underscore (95).
		 */
		public static final int pull8fps_00000 = 2130838392;
		public static final int pull8fps_00001 = 2130838393;
		public static final int pull8fps_00002 = 2130838394;
		public static final int pull8fps_00003 = 2130838395;
		public static final int pull8fps_00004 = 2130838396;
		public static final int pull8fps_00005 = 2130838397;
		public static final int pull8fps_00006 = 2130838398;
		public static final int pull8fps_00007 = 2130838399;
		public static final int pull8fps_00008 = 2130838400;
		public static final int pull8fps_00009 = 2130838401;
		public static final int pull8fps_00010 = 2130838402;
		public static final int pull8fps_00011 = 2130838403;
		public static final int pull8fps_00012 = 2130838404;
		public static final int pull8fps_00013 = 2130838405;
		public static final int pull8fps_00014 = 2130838406;
		public static final int pull8fps_00015 = 2130838407;
		public static final int pull8fps_00016 = 2130838408;
		public static final int pull8fps_00017 = 2130838409;
		public static final int pull8fps_00018 = 2130838410;
		public static final int pull8fps_00019 = 2130838411;
		/**
		 * pull_00000 through pull_00013 hold fourteen values, 2130838412 through 2130838425, so
		 * pull_NNNNN equals 2130838412 + NNNNN. pull_img follows at 2130838426 because lowercase i
		 * sorts above every digit.
		 */
		public static final int pull_00000 = 2130838412;
		public static final int pull_00001 = 2130838413;
		public static final int pull_00002 = 2130838414;
		public static final int pull_00003 = 2130838415;
		public static final int pull_00004 = 2130838416;
		public static final int pull_00005 = 2130838417;
		public static final int pull_00006 = 2130838418;
		public static final int pull_00007 = 2130838419;
		public static final int pull_00008 = 2130838420;
		public static final int pull_00009 = 2130838421;
		public static final int pull_00010 = 2130838422;
		public static final int pull_00011 = 2130838423;
		public static final int pull_00012 = 2130838424;
		public static final int pull_00013 = 2130838425;
		public static final int pull_img = 2130838426;
		public static final int push_close = 2130838427;
		public static final int push_dialog_activity_shape = 2130838428;
		public static final int pw_icon = 2130838429;
		public static final int pwd_close_icon = 2130838430;
		public static final int pwd_show_icon = 2130838431;
		public static final int qq = 2130838432;
		public static final int qq_push = 2130838433;
		public static final int qqnew = 2130838434;
		public static final int qr_open_bg = 2130838435;
		public static final int question_cat = 2130838436;
		public static final int radiobutton_choose = 2130838437;
		public static final int radiobutton_color_complain = 2130838438;
		public static final int radiobutton_normal = 2130838439;
		public static final int rc = 2130838440;
		public static final int rc_order_detail = 2130838441;
		public static final int rcz_normal_h = 2130838442;
		public static final int rcz_selected_h = 2130838443;
		public static final int receipt = 2130838444;
		public static final int recharge_background_selected = 2130838445;
		public static final int recharge_background_unselected = 2130838446;
		public static final int rectangel_location = 2130838447;
		public static final int red_gps_location = 2130838448;
		public static final int red_gps_location_small = 2130838449;
		public static final int redbag_none = 2130838450;
		public static final int redpaper_award = 2130838451;
		public static final int redpaper_novice = 2130838452;
		public static final int resendfee = 2130838453;
		public static final int right = 2130838454;
		public static final int right1 = 2130838455;
		public static final int right_normal = 2130838456;
		public static final int right_pressed = 2130838457;
		public static final int right_radiobutton_check = 2130838458;
		public static final int route_del = 2130838459;
		public static final int route_modify = 2130838460;
		public static final int routes_rb_checked = 2130838461;
		public static final int sad_icon = 2130838462;
		public static final int sanlunche_normal = 2130838463;
		public static final int sanlunche_push = 2130838464;
		public static final int scan = 2130838465;
		public static final int scan_push = 2130838466;
		public static final int search_city_close = 2130838467;
		public static final int search_city_icon = 2130838468;
		public static final int search_icon = 2130838469;
		public static final int searchbg = 2130838470;
		public static final int select_bg_evaluation = 2130838471;
		public static final int select_bg_goods_dropdown = 2130838472;
		public static final int select_bg_grabdriver_footer = 2130838473;
		public static final int select_btn_item_order = 2130838474;
		public static final int select_btnbg_pickorfind = 2130838475;
		public static final int select_drawable_tab_bottom = 2130838476;
		public static final int select_icon_choose = 2130838477;
		public static final int select_icon_normal = 2130838478;
		public static final int select_jiashi_bg = 2130838479;
		public static final int select_keep_store = 2130838480;
		public static final int select_order_manager_item = 2130838481;
		public static final int select_route_via_open_close = 2130838482;
		public static final int select_shenfen_bg = 2130838483;
		public static final int select_topbar_map = 2130838484;
		public static final int select_txt_green_balck = 2130838485;
		public static final int select_xingshi_bg = 2130838486;
		public static final int selector_btn_back_back = 2130838487;
		public static final int selector_f4f4f4 = 2130838488;
		public static final int selector_f5f5f5 = 2130838489;
		public static final int selector_fff8f9 = 2130838490;
		public static final int selector_orange_label = 2130838491;
		public static final int selector_phtot_title_txt = 2130838492;
		public static final int selector_preference_center = 2130838493;
		public static final int selector_setting_txt = 2130838494;
		public static final int selector_switch_slider = 2130838495;
		public static final int selector_switch_state = 2130838496;
		public static final int selector_title_txt = 2130838497;
		public static final int send_contract = 2130838498;
		public static final int send_end = 2130838499;
		public static final int send_passby = 2130838500;
		public static final int send_phone = 2130838501;
		public static final int send_start = 2130838502;
		public static final int send_time_icon = 2130838503;
		public static final int setting_black_txt = 2130838504;
		public static final int shadow = 2130838505;
		public static final int shap_pay_dialog_dot = 2130838506;
		public static final int shap_pay_dialog_ed = 2130838507;
		public static final int shap_pay_dialog_hint_bg = 2130838508;
		public static final int shap_white_coner = 2130838509;
		public static final int shap_white_coner_4dp = 2130838510;
		public static final int shap_white_coner_4dp_p = 2130838511;
		public static final int shap_white_dot_5dp = 2130838512;
		public static final int shap_white_righ = 2130838513;
		public static final int shap_white_righ_click = 2130838514;
		public static final int shape_arrow_down = 2130838515;
		public static final int shape_dash_drawable = 2130838516;
		public static final int shape_dash_drawable_d6d6d6 = 2130838517;
		public static final int shape_dash_drawable_ff893f = 2130838518;
		public static final int shape_f4f4f5 = 2130838519;
		public static final int shape_ff893f = 2130838520;
		public static final int shape_fff4d1 = 2130838521;
		public static final int shape_fff4d1_circle = 2130838522;
		public static final int shape_flag = 2130838523;
		public static final int shape_gray_btn = 2130838524;
		public static final int shape_orange_btn = 2130838525;
		public static final int shape_radius_6ec510_2dp_n = 2130838526;
		public static final int shape_radius_black_8dp = 2130838527;
		public static final int shape_radius_cecece_2dp = 2130838528;
		public static final int shape_radius_d6d6d6_2dp_disable = 2130838529;
		public static final int shape_radius_d6d6d6_30dp = 2130838530;
		public static final int shape_radius_d6d6d6_4dp = 2130838531;
		public static final int shape_radius_d6d6d6_4dp_disable = 2130838532;
		public static final int shape_radius_e86412_4dp = 2130838533;
		public static final int shape_radius_f5f5f5_2dp = 2130838534;
		public static final int shape_radius_f5f5f5_4dp = 2130838535;
		public static final int shape_radius_f5f5f5_stroke_bcbcbc_4dp = 2130838536;
		public static final int shape_radius_fefefe_4dp = 2130838537;
		public static final int shape_radius_ff864a_2dp_n = 2130838538;
		public static final int shape_radius_ff864a_2dp_p = 2130838539;
		public static final int shape_radius_ff864a_30dp = 2130838540;
		public static final int shape_radius_ff864a_30dp_p = 2130838541;
		public static final int shape_radius_ff864a_4dp_n = 2130838542;
		public static final int shape_radius_ff864a_4dp_p = 2130838543;
		/**
		 * The double underscore puts shape_radius_ff864a__2dp_stroke_n (2130838544) and its _p
		 * partner after shape_radius_ff864a_4dp_p (2130838543). After the shared prefix, the digit
		 * 4 (52) is compared with the underscore (95). A name's position is therefore not where a
		 * reader scanning by the visible dp figure would expect it.
		 */
		public static final int shape_radius_ff864a__2dp_stroke_n = 2130838544;
		public static final int shape_radius_ff864a__2dp_stroke_p = 2130838545;
		public static final int shape_radius_ff893f_2dp = 2130838546;
		public static final int shape_radius_ff893f_4dp = 2130838547;
		public static final int shape_radius_ff9a28_2dp_n = 2130838548;
		public static final int shape_radius_ffc5a0_8dp = 2130838549;
		public static final int shape_radius_ffefe7_4dp = 2130838550;
		public static final int shape_radius_fff7f2_8dp = 2130838551;
		public static final int shape_radius_fff7f2_stroke_ffc5a0_8dp = 2130838552;
		public static final int shape_radius_ffffff_18dp = 2130838553;
		public static final int shape_radius_ffffff_2dp_n = 2130838554;
		public static final int shape_radius_ffffff_2dp_p = 2130838555;
		public static final int shape_radius_ffffff_4dp_n = 2130838556;
		public static final int shape_radius_ffffff_4dp_p = 2130838557;
		public static final int shape_radius_gray_2dp = 2130838558;
		public static final int shape_radius_light_yellow_4dp = 2130838559;
		public static final int shape_radius_solid_ffffff_stroke_bcbcbc_4dp_n = 2130838560;
		public static final int shape_radius_white_6dp = 2130838561;
		public static final int shape_solid_c81e1e_4dp = 2130838562;
		public static final int shape_solid_d6d6d6_4dp = 2130838563;
		public static final int shape_solid_dfdfdf_selector = 2130838564;
		public static final int shape_solid_e62828_4dp = 2130838565;
		public static final int shape_stroke_c81e1e_4dp = 2130838566;
		public static final int shape_stroke_d6d6d6_4dp = 2130838567;
		public static final int shape_stroke_e62828_4dp = 2130838568;
		public static final int short_greed_tip = 2130838569;
		public static final int short_grey_tip = 2130838570;
		public static final int short_red_tip = 2130838571;
		public static final int sign_publish_content_selector = 2130838572;
		public static final int single_dia_back = 2130838573;
		public static final int single_needservice_normal = 2130838574;
		public static final int single_needservice_selected = 2130838575;
		public static final int single_retangle_bg = 2130838576;
		public static final int single_select_bg_nomal_shape = 2130838577;
		public static final int single_select_bg_shape = 2130838578;
		public static final int single_select_selector = 2130838579;
		public static final int single_sendgoods_budgetcost_img = 2130838580;
		public static final int smile_icon = 2130838581;
		public static final int sns = 2130838582;
		public static final int sns_push = 2130838583;
		public static final int soil = 2130838584;
		public static final int sort_icon_bg_click = 2130838585;
		public static final int star1_2 = 2130838586;
		public static final int star2_2 = 2130838587;
		public static final int start_icon = 2130838588;
		public static final int success_cat = 2130838589;
		public static final int switch_frame = 2130838590;
		public static final int switch_slider_disable = 2130838591;
		public static final int switch_slider_normal = 2130838592;
		public static final int switch_state_disable = 2130838593;
		public static final int switch_state_mask = 2130838594;
		public static final int switch_state_normal = 2130838595;
		public static final int system_tab_normal_shape = 2130838596;
		public static final int t_f_city_banner_default = 2130838597;
		public static final int t_f_common_more = 2130838598;
		public static final int t_f_delivery_add_addres_del = 2130838599;
		public static final int t_f_delivery_insurance_tips = 2130838600;
		public static final int t_f_delivery_more = 2130838601;
		/**
		 * The t_f_homepage_ fields run from 2130838602 to 2130838609 and sort ahead of the tf_
		 * names because an underscore after t is below f. The related t_f_lhomepage_zhongba does
		 * not join this block: its extra l places it at 2130838622, between t_f_icon_line and
		 * t_f_list_gaolan.
		 */
		public static final int t_f_homepage_damianbao = 2130838602;
		public static final int t_f_homepage_gaolan = 2130838603;
		public static final int t_f_homepage_lanban = 2130838604;
		public static final int t_f_homepage_mianbao = 2130838605;
		public static final int t_f_homepage_sanlun = 2130838606;
		public static final int t_f_homepage_xiangshi = 2130838607;
		public static final int t_f_homepage_xiaomianbao = 2130838608;
		public static final int t_f_homepage_zhongmianbao = 2130838609;
		public static final int t_f_huodan_banche_icon = 2130838610;
		public static final int t_f_huodan_dial_normal = 2130838611;
		public static final int t_f_huodan_dial_push = 2130838612;
		public static final int t_f_huodan_end = 2130838613;
		public static final int t_f_huodan_end1 = 2130838614;
		public static final int t_f_huodan_floaticon_normal = 2130838615;
		public static final int t_f_huodan_floaticon_push = 2130838616;
		public static final int t_f_huodan_lingdan_icon = 2130838617;
		public static final int t_f_huodan_start = 2130838618;
		public static final int t_f_huodan_start1 = 2130838619;
		public static final int t_f_huodan_zhengche_icon = 2130838620;
		public static final int t_f_icon_line = 2130838621;
		public static final int t_f_lhomepage_zhongba = 2130838622;
		public static final int t_f_list_gaolan = 2130838623;
		public static final int t_f_list_sanlun = 2130838624;
		public static final int t_f_list_xiangshi = 2130838625;
		public static final int t_f_list_zhongba = 2130838626;
		/**
		 * t_f_llist_ sorts after t_f_list_ because the second letter, l, is above i, so
		 * t_f_llist_damianbao (2130838627) follows t_f_list_zhongba (2130838626). The t_f_list_
		 * and t_f_llist_ prefixes are two separate runs of values, not one.
		 */
		public static final int t_f_llist_damianbao = 2130838627;
		public static final int t_f_llist_lanban = 2130838628;
		public static final int t_f_llist_mianbao = 2130838629;
		public static final int t_f_llist_xiaomianbao = 2130838630;
		public static final int t_f_llist_zhongmianbao = 2130838631;
		public static final int t_f_location_icon_normal = 2130838632;
		public static final int t_f_location_icon_push = 2130838633;
		public static final int t_f_my_address_library = 2130838634;
		/**
		 * t_f_no_collection_address (2130838635), tf_no_collection_address (2130838726) and
		 * no_collection_location (2130838289) are three different fields whose names share most of
		 * their letters. Each reference resolves only by its exact spelling.
		 */
		public static final int t_f_no_collection_address = 2130838635;
		public static final int t_f_personal_center_redeem = 2130838636;
		public static final int t_f_personal_center_x_m = 2130838637;
		public static final int t_f_tab_thumb = 2130838638;
		public static final int t_f_titlebar_messagemap_normal = 2130838639;
		public static final int t_f_titlebar_messagemap_push = 2130838640;
		public static final int t_f_titlebar_personalmap_normal = 2130838641;
		public static final int t_f_titlebar_personalmap_push = 2130838642;
		public static final int tab_address_select = 2130838643;
		public static final int tab_compass_select = 2130838644;
		public static final int tab_home_select = 2130838645;
		public static final int tab_message_select = 2130838646;
		public static final int tab_myprofile_select = 2130838647;
		public static final int tab_sendgood_select = 2130838648;
		public static final int tel_location = 2130838649;
		public static final int text_labels = 2130838650;
		public static final int text_labels_selected = 2130838651;
		public static final int text_selector = 2130838652;
		public static final int text_sytle1_selector = 2130838653;
		public static final int textcolor_change1 = 2130838654;
		public static final int textcolor_change2 = 2130838655;
		public static final int textinput = 2130838656;
		public static final int textshow = 2130838657;
		public static final int tf_address_contracts = 2130838658;
		public static final int tf_address_dail = 2130838659;
		public static final int tf_address_location = 2130838660;
		public static final int tf_agreement_selected = 2130838661;
		public static final int tf_back_normal = 2130838662;
		public static final int tf_back_push = 2130838663;
		public static final int tf_carlist_selected = 2130838664;
		public static final int tf_chedui_arrow = 2130838665;
		public static final int tf_chedui_location_infomation = 2130838666;
		public static final int tf_chu_che = 2130838667;
		public static final int tf_chuche = 2130838668;
		public static final int tf_common_more = 2130838669;
		public static final int tf_complain_bg = 2130838670;
		public static final int tf_complain_emg = 2130838671;
		public static final int tf_complain_success = 2130838672;
		/**
		 * tf_delivery_btn_selected, its _h form, tf_delivery_btn_unselected and its _h form hold
		 * 2130838673 through 2130838676. delivery_btn_selected_h, with the same ending but no tf_
		 * prefix, is a separate field at 2130837815.
		 */
		public static final int tf_delivery_btn_selected = 2130838673;
		public static final int tf_delivery_btn_selected_h = 2130838674;
		public static final int tf_delivery_btn_unselected = 2130838675;
		public static final int tf_delivery_btn_unselected_h = 2130838676;
		public static final int tf_delivery_contactdriver = 2130838677;
		public static final int tf_delivery_contactdriver_pressed = 2130838678;
		public static final int tf_fahuochneggong = 2130838679;
		public static final int tf_finish = 2130838680;
		public static final int tf_fleet_of_trucks_busy = 2130838681;
		public static final int tf_fleet_of_trucks_free = 2130838682;
		public static final int tf_gooddetail_more = 2130838683;
		public static final int tf_goodlist_detail_location_pop = 2130838684;
		public static final int tf_goodlistcancel = 2130838685;
		public static final int tf_head_img_example = 2130838686;
		public static final int tf_home_carlong_selected = 2130838687;
		public static final int tf_hometext = 2130838688;
		public static final int tf_huodan_ask = 2130838689;
		public static final int tf_huodan_dial_normal = 2130838690;
		public static final int tf_huodan_dial_push = 2130838691;
		public static final int tf_huodan_info = 2130838692;
		public static final int tf_huodan_line_down = 2130838693;
		public static final int tf_huodan_line_up = 2130838694;
		public static final int tf_huodibicz = 2130838695;
		public static final int tf_huodixiaomi_mengban = 2130838696;
		public static final int tf_index_map_menu_press = 2130838697;
		public static final int tf_index_map_message_press = 2130838698;
		public static final int tf_index_menu = 2130838699;
		public static final int tf_index_menu_press = 2130838700;
		public static final int tf_index_menu_push = 2130838701;
		public static final int tf_index_message = 2130838702;
		public static final int tf_index_message_press = 2130838703;
		public static final int tf_index_message_push = 2130838704;
		public static final int tf_index_num_bg = 2130838705;
		public static final int tf_jindou = 2130838706;
		public static final int tf_lindantipsclose = 2130838707;
		public static final int tf_lindantipstriangle = 2130838708;
		public static final int tf_loading = 2130838709;
		public static final int tf_location_focus = 2130838710;
		public static final int tf_location_normal = 2130838711;
		public static final int tf_location_push = 2130838712;
		public static final int tf_map_sijilocation = 2130838713;
		public static final int tf_map_xie = 2130838714;
		public static final int tf_message_bg = 2130838715;
		public static final int tf_message_read = 2130838716;
		public static final int tf_message_read2 = 2130838717;
		public static final int tf_message_timeline = 2130838718;
		public static final int tf_mine_titlebar_dot = 2130838719;
		public static final int tf_mine_titlebar_dot2 = 2130838720;
		public static final int tf_new_finish = 2130838721;
		public static final int tf_new_loading = 2130838722;
		public static final int tf_new_order_detail_info = 2130838723;
		public static final int tf_new_start = 2130838724;
		public static final int tf_new_unloading = 2130838725;
		public static final int tf_no_collection_address = 2130838726;
		public static final int tf_notification_none = 2130838727;
		public static final int tf_num_clear = 2130838728;
		public static final int tf_num_clear_push = 2130838729;
		public static final int tf_offlinepayedit = 2130838730;
		public static final int tf_password_company = 2130838731;
		public static final int tf_password_company_normal = 2130838732;
		public static final int tf_password_display = 2130838733;
		public static final int tf_password_hide = 2130838734;
		public static final int tf_password_personal = 2130838735;
		public static final int tf_password_personal_normal = 2130838736;
		public static final int tf_personal_shen = 2130838737;
		public static final int tf_pingjiadingdan = 2130838738;
		public static final int tf_place_an_order = 2130838739;
		public static final int tf_place_an_order_disable = 2130838740;
		public static final int tf_place_an_order_pressed = 2130838741;
		public static final int tf_quyubanche_end_icon = 2130838742;
		public static final int tf_quyubanche_start_icon = 2130838743;
		public static final int tf_recharge_huodibi = 2130838744;
		public static final int tf_setting_phone = 2130838745;
		public static final int tf_shuche_orderbackground = 2130838746;
		public static final int tf_sidebar_newicon1 = 2130838747;
		public static final int tf_sidebar_newicon2 = 2130838748;
		public static final int tf_sidebar_newicon3 = 2130838749;
		public static final int tf_sidebar_newicon4 = 2130838750;
		public static final int tf_start = 2130838751;
		public static final int tf_tab_bg2_0 = 2130838752;
		public static final int tf_title_bg = 2130838753;
		public static final int tf_toast_success = 2130838754;
		public static final int tf_tousu_titleline = 2130838755;
		public static final int tf_unloading = 2130838756;
		public static final int tf_xiaomi = 2130838757;
		/**
		 * tf_xiaomi_change_pressed_svg (2130838758) precedes tf_xiaomi_change_svg (2130838759)
		 * because, after the shared prefix, p sorts below s.
		 */
		public static final int tf_xiaomi_change_pressed_svg = 2130838758;
		public static final int tf_xiaomi_change_svg = 2130838759;
		public static final int tf_xiaomi_customerservice = 2130838760;
		public static final int tf_xiaomi_customerservice_push = 2130838761;
		public static final int tf_xiaomi_history = 2130838762;
		public static final int tf_xiaomi_jiandu = 2130838763;
		public static final int tf_xiaomi_jiandu_push = 2130838764;
		public static final int tf_xiaomi_leopard = 2130838765;
		public static final int tf_xiaomi_no_result = 2130838766;
		public static final int tf_xiaomi_opinion = 2130838767;
		public static final int tf_xiaomi_opinion_push = 2130838768;
		public static final int tf_xiaomi_phone_copy = 2130838769;
		public static final int tf_xiaomi_phone_push = 2130838770;
		public static final int tf_xiaomi_search_icon = 2130838771;
		public static final int tf_xiaomi_talking = 2130838772;
		public static final int tf_xiaomi_working = 2130838773;
		public static final int tf_yaoqing_down = 2130838774;
		public static final int tf_yaoqing_up = 2130838775;
		public static final int tf_zengsong_selected = 2130838776;
		public static final int tf_zengsong_unselected = 2130838777;
		public static final int tf_zhengjianrenzheng = 2130838778;
		public static final int tip_right_icon = 2130838779;
		public static final int title_more = 2130838780;
		public static final int title_more_left = 2130838781;
		public static final int top_back_icon = 2130838782;
		public static final int top_back_icon_select = 2130838783;
		public static final int top_back_iconw = 2130838784;
		public static final int top_loading = 2130838785;
		public static final int top_switcher_colla = 2130838786;
		public static final int top_switcher_collapsed_background = 2130838787;
		public static final int top_switcher_collapsed_focused = 2130838788;
		public static final int top_switcher_collapsed_selected = 2130838789;
		public static final int top_switcher_expanded_background = 2130838790;
		public static final int top_switcher_expanded_focused = 2130838791;
		public static final int top_switcher_expanded_selected = 2130838792;
		public static final int top_switcher_open = 2130838793;
		public static final int topbar_add_normal = 2130838794;
		public static final int topbar_add_push = 2130838795;
		public static final int topbar_back_normal = 2130838796;
		public static final int topbar_back_normal_big = 2130838797;
		public static final int topbar_back_push = 2130838798;
		public static final int topbar_back_select = 2130838799;
		public static final int topbar_map_normal = 2130838800;
		public static final int topbar_map_push = 2130838801;
		public static final int topbar_search_icon = 2130838802;
		public static final int topbar_search_push = 2130838803;
		public static final int truck_location_icon = 2130838804;
		public static final int tujingdi_icon = 2130838805;
		public static final int uionpay = 2130838806;
		public static final int unclick = 2130838807;
		public static final int url_image_loading = 2130838808;
		public static final int usecar_selector = 2130838809;
		public static final int user_icon = 2130838810;
		public static final int user_location = 2130838811;
		public static final int usrn_selected = 2130838812;
		public static final int version_picture = 2130838813;
		public static final int video_btn = 2130838814;
		public static final int view_stroke_line = 2130838815;
		public static final int voice_back_close_shape = 2130838816;
		public static final int voice_back_open_shape = 2130838817;
		public static final int voice_circle_shape = 2130838818;
		public static final int voice_textview_selector = 2130838819;
		public static final int voicecode_icon = 2130838820;
		public static final int wait = 2130838821;
		public static final int waitforcar = 2130838822;
		public static final int wallet_chongzhi = 2130838823;
		public static final int wallet_cricle_style = 2130838824;
		public static final int wallet_redpaper = 2130838825;
		public static final int wallet_yemx = 2130838826;
		public static final int wallet_zfaq = 2130838827;
		public static final int wangyi_title_bar_bg = 2130838828;
		public static final int webview_progress_list = 2130838829;
		public static final int wechat = 2130838830;
		public static final int wechat_push = 2130838831;
		public static final int wechatnew = 2130838832;
		public static final int welcome = 2130838833;
		public static final int wheel_bg = 2130838834;
		public static final int wheel_val = 2130838835;
		public static final int white_bottom_fff = 2130838836;
		public static final int withdraw = 2130838837;
		public static final int work_bench_moulde_shapecount = 2130838838;
		public static final int wx_dialog_df_submet_selector = 2130838839;
		public static final int wx_dialog_df_submit_bg = 2130838840;
		public static final int wx_retangle_bg = 2130838841;
		public static final int xiangshi_normal = 2130838842;
		public static final int xiangshi_push = 2130838843;
		public static final int xiaomi_anim = 2130838844;
		public static final int xiehuodi = 2130838845;
		public static final int xx = 2130838846;
		public static final int ying_dis = 2130838847;
		public static final int ying_icon = 2130838848;
		public static final int youzhengw = 2130838849;
		public static final int ysf_action_bar_button_selector = 2130838850;
		public static final int ysf_action_bar_icon_transparent = 2130838851;
		/**
		 * ysf_amplitude_1 through ysf_amplitude_6 hold 2130838852 through 2130838857, so
		 * ysf_amplitude_N equals 2130838851 + N. ysf_amplitude_list follows at 2130838858 because
		 * lowercase l is above every digit.
		 */
		public static final int ysf_amplitude_1 = 2130838852;
		public static final int ysf_amplitude_2 = 2130838853;
		public static final int ysf_amplitude_3 = 2130838854;
		public static final int ysf_amplitude_4 = 2130838855;
		public static final int ysf_amplitude_5 = 2130838856;
		public static final int ysf_amplitude_6 = 2130838857;
		public static final int ysf_amplitude_list = 2130838858;
		/**
		 * This left and right set has the same shape as the my_audio_animation_list set: a bare
		 * name, then _1 to _3, for each side. Every field is exactly 599 above its counterpart
		 * there; for example, 2130838859 for the left bare name against 2130838260.
		 */
		public static final int ysf_audio_animation_list_left = 2130838859;
		public static final int ysf_audio_animation_list_left_1 = 2130838860;
		public static final int ysf_audio_animation_list_left_2 = 2130838861;
		public static final int ysf_audio_animation_list_left_3 = 2130838862;
		public static final int ysf_audio_animation_list_right = 2130838863;
		public static final int ysf_audio_animation_list_right_1 = 2130838864;
		public static final int ysf_audio_animation_list_right_2 = 2130838865;
		public static final int ysf_audio_animation_list_right_3 = 2130838866;
		public static final int ysf_audio_cancel_record_red_bg = 2130838867;
		public static final int ysf_audio_record_end = 2130838868;
		public static final int ysf_border_button_background = 2130838869;
		public static final int ysf_btn_blue_bg_selector = 2130838870;
		public static final int ysf_circle_shape_bg = 2130838871;
		public static final int ysf_common_btn_text_color_selector = 2130838872;
		public static final int ysf_common_dialog_unicorn_bg = 2130838873;
		public static final int ysf_common_dialog_unicorn_btn_left_bg_selector = 2130838874;
		public static final int ysf_common_dialog_unicorn_btn_right_bg_selector = 2130838875;
		public static final int ysf_common_dialog_unicorn_single_btn_bg_selector = 2130838876;
		public static final int ysf_def_avatar_staff = 2130838877;
		public static final int ysf_def_avatar_user = 2130838878;
		public static final int ysf_default_shop_logo_dark = 2130838879;
		public static final int ysf_default_shop_logo_light = 2130838880;
		public static final int ysf_emoji_ck_bg = 2130838881;
		public static final int ysf_emoji_del = 2130838882;
		public static final int ysf_emoji_icon = 2130838883;
		public static final int ysf_emoji_icon_inactive = 2130838884;
		public static final int ysf_emoji_item_selector = 2130838885;
		public static final int ysf_evaluation_button_bg = 2130838886;
		public static final int ysf_evaluation_common = 2130838887;
		public static final int ysf_evaluation_dialog_bg = 2130838888;
		public static final int ysf_evaluation_dialog_btn_submit_bg_selector = 2130838889;
		public static final int ysf_evaluation_dialog_close = 2130838890;
		public static final int ysf_evaluation_dialog_select_text_bg = 2130838891;
		public static final int ysf_evaluation_dialog_select_text_bg_selector = 2130838892;
		public static final int ysf_evaluation_dissatisfied = 2130838893;
		public static final int ysf_evaluation_message_item_bg = 2130838894;
		public static final int ysf_evaluation_remark_border = 2130838895;
		public static final int ysf_evaluation_satisfied = 2130838896;
		/**
		 * The star fields come in dark and light pairs with the dark one first: complete
		 * 2130838897/2130838898, disabled 2130838899/2130838900, enabled 2130838901/2130838902,
		 * and level_list 2130838903/2130838904. The same dark-below-light pairing holds for
		 * ysf_default_shop_logo (2130838879/2130838880) and ysf_human_service
		 * (2130838912/2130838913).
		 */
		public static final int ysf_evaluation_star_complete_dark = 2130838897;
		public static final int ysf_evaluation_star_complete_light = 2130838898;
		public static final int ysf_evaluation_star_disabled_dark = 2130838899;
		public static final int ysf_evaluation_star_disabled_light = 2130838900;
		public static final int ysf_evaluation_star_enabled_dark = 2130838901;
		public static final int ysf_evaluation_star_enabled_light = 2130838902;
		public static final int ysf_evaluation_star_level_list_dark = 2130838903;
		public static final int ysf_evaluation_star_level_list_light = 2130838904;
		public static final int ysf_evaluation_very_dissatisfied = 2130838905;
		public static final int ysf_evaluation_very_satisfied = 2130838906;
		public static final int ysf_file_download_progress_bar = 2130838907;
		public static final int ysf_file_download_stop = 2130838908;
		public static final int ysf_g_download_progress_bar = 2130838909;
		public static final int ysf_g_download_progress_bar_bg = 2130838910;
		public static final int ysf_g_unread_badge = 2130838911;
		public static final int ysf_human_service_dark = 2130838912;
		public static final int ysf_human_service_light = 2130838913;
		public static final int ysf_ic_failed = 2130838914;
		public static final int ysf_ic_selected = 2130838915;
		public static final int ysf_image_default = 2130838916;
		public static final int ysf_image_download_failed = 2130838917;
		public static final int ysf_list_item_selector = 2130838918;
		public static final int ysf_loading_small_white = 2130838919;
		public static final int ysf_message_activity_top_tip = 2130838920;
		public static final int ysf_message_button_bottom_add_selector = 2130838921;
		public static final int ysf_message_button_bottom_audio_selector = 2130838922;
		public static final int ysf_message_button_bottom_emoji_selector = 2130838923;
		public static final int ysf_message_button_bottom_text_selector = 2130838924;
		public static final int ysf_message_evaluation_background = 2130838925;
		public static final int ysf_message_file_icon_doc = 2130838926;
		public static final int ysf_message_file_icon_jpg = 2130838927;
		public static final int ysf_message_file_icon_key = 2130838928;
		public static final int ysf_message_file_icon_mp3 = 2130838929;
		public static final int ysf_message_file_icon_mp4 = 2130838930;
		public static final int ysf_message_file_icon_pdf = 2130838931;
		public static final int ysf_message_file_icon_ppt = 2130838932;
		public static final int ysf_message_file_icon_txt = 2130838933;
		public static final int ysf_message_file_icon_unknown = 2130838934;
		public static final int ysf_message_file_icon_unknown_preview = 2130838935;
		public static final int ysf_message_file_icon_xls = 2130838936;
		public static final int ysf_message_file_icon_zip = 2130838937;
		public static final int ysf_message_image_cover_left = 2130838938;
		public static final int ysf_message_image_cover_left_pressed = 2130838939;
		public static final int ysf_message_image_cover_left_selector = 2130838940;
		public static final int ysf_message_image_cover_right = 2130838941;
		public static final int ysf_message_image_cover_right_pressed = 2130838942;
		public static final int ysf_message_image_cover_right_selector = 2130838943;
		public static final int ysf_message_input_edit_text = 2130838944;
		public static final int ysf_message_input_edit_text_default = 2130838945;
		public static final int ysf_message_input_edit_text_disabled = 2130838946;
		public static final int ysf_message_input_edit_text_focused = 2130838947;
		public static final int ysf_message_input_emotion = 2130838948;
		public static final int ysf_message_input_emotion_pressed = 2130838949;
		public static final int ysf_message_input_keyboard = 2130838950;
		public static final int ysf_message_input_keyboard_pressed = 2130838951;
		public static final int ysf_message_input_plus = 2130838952;
		public static final int ysf_message_input_plus_pressed = 2130838953;
		public static final int ysf_message_input_record_selector = 2130838954;
		public static final int ysf_message_input_voice_normal = 2130838955;
		public static final int ysf_message_input_voice_pressed = 2130838956;
		public static final int ysf_message_item_clickable_item_bg_selector = 2130838957;
		public static final int ysf_message_item_clickable_item_indicator = 2130838958;
		public static final int ysf_message_item_left_no_padding_selector = 2130838959;
		public static final int ysf_message_item_left_selector = 2130838960;
		public static final int ysf_message_item_rich_text_left_selector = 2130838961;
		public static final int ysf_message_item_rich_text_right_selector = 2130838962;
		public static final int ysf_message_item_right_no_padding_selector = 2130838963;
		public static final int ysf_message_item_right_selector = 2130838964;
		public static final int ysf_message_item_round_bg = 2130838965;
		public static final int ysf_message_left_bg = 2130838966;
		public static final int ysf_message_left_bg_no_padding = 2130838967;
		public static final int ysf_message_left_bg_pressed = 2130838968;
		public static final int ysf_message_left_bg_pressed_no_padding = 2130838969;
		public static final int ysf_message_notification_bg = 2130838970;
		public static final int ysf_message_plus_photo_normal = 2130838971;
		public static final int ysf_message_plus_photo_pressed = 2130838972;
		public static final int ysf_message_plus_photo_selector = 2130838973;
		public static final int ysf_message_rich_text_default_thumb = 2130838974;
		public static final int ysf_message_rich_text_left_bg = 2130838975;
		public static final int ysf_message_rich_text_left_bg_pressed = 2130838976;
		public static final int ysf_message_rich_text_right_bg = 2130838977;
		public static final int ysf_message_rich_text_right_bg_pressed = 2130838978;
		public static final int ysf_message_right_bg = 2130838979;
		public static final int ysf_message_right_bg_no_padding = 2130838980;
		public static final int ysf_message_right_bg_pressed = 2130838981;
		public static final int ysf_message_right_bg_pressed_no_padding = 2130838982;
		public static final int ysf_message_unread_news_icon_normal = 2130838983;
		public static final int ysf_message_unread_news_icon_pressed = 2130838984;
		public static final int ysf_message_unread_news_icon_selector = 2130838985;
		public static final int ysf_message_view_bottom = 2130838986;
		public static final int ysf_moon_page_selected = 2130838987;
		public static final int ysf_moon_page_unselected = 2130838988;
		public static final int ysf_new_message_notify = 2130838989;
		public static final int ysf_picker_preview_disable = 2130838990;
		public static final int ysf_picker_preview_normal = 2130838991;
		public static final int ysf_picker_preview_pressed = 2130838992;
		public static final int ysf_play_audio_mode_earphone = 2130838993;
		public static final int ysf_play_audio_mode_speaker = 2130838994;
		public static final int ysf_progress_bar_background = 2130838995;
		public static final int ysf_progress_bar_foreground = 2130838996;
		public static final int ysf_progress_small_white = 2130838997;
		public static final int ysf_recording_alert = 2130838998;
		public static final int ysf_recording_background = 2130838999;
		public static final int ysf_recording_cancel = 2130839000;
		public static final int ysf_recording_mic = 2130839001;
		public static final int ysf_scrollbar_handle_holo_dark = 2130839002;
		public static final int ysf_session_list_entrance_left = 2130839003;
		public static final int ysf_session_list_entrance_right = 2130839004;
		public static final int ysf_theme_button_shape = 2130839005;
		public static final int ysf_title_bar_back_icon = 2130839006;
		public static final int ysf_title_bar_back_icon_white = 2130839007;
		public static final int ysf_title_bar_back_selector = 2130839008;
		public static final int ysf_title_bar_bg = 2130839009;
		public static final int ysf_title_bar_bg_black = 2130839010;
		public static final int ysf_unsupport_mime_type = 2130839011;
		public static final int ysf_view_pager_indicator_selector = 2130839012;
		public static final int yun_dis = 2130839013;
		public static final int yun_icon = 2130839014;
		public static final int zhanghuyue = 2130839015;
		public static final int zhaoshangw = 2130839016;
		public static final int zhongbache_normal = 2130839017;
		public static final int zhongbache_push = 2130839018;
		public static final int zhongxinw = 2130839019;
		/**
		 * Character-code order ends at zhongxinw (2130839019). The eight fields from ac_bg to
		 * transparent_background start again from the letter a, but their values keep counting up
		 * from 2130839020. Value order and name order therefore diverge here, and ac_bg, though
		 * first alphabetically, holds a larger value than zhongxinw.
		 */
		public static final int ac_bg = 2130839020;
		public static final int d_cursor = 2130839021;
		public static final int def_image = 2130839022;
		public static final int list_row_mormal = 2130839023;
		public static final int list_row_pressed = 2130839024;
		public static final int list_row_zeng = 2130839025;
		public static final int transparent = 2130839026;
		/**
		 * Holds the largest value in the run, 2130839027, which is 2130837504 + 1523, the last of
		 * 1524 consecutive numbers.
		 */
		public static final int transparent_background = 2130839027;
	}

	/**
	 * Each group pairs an int array with index constants prefixed by the array's name. In every
	 * group the indexes cover positions 0 to length-1 exactly once, so each suffix names one
	 * element. The arrays are static final fields filled in the static initializer on first
	 * initialization; the index constants are inlined constant variables, so reading only an index
	 * builds no array. final fixes each array reference, not its elements, so any write to an
	 * element is seen by every reader. Groups appear in character-code order, which puts the
	 * lowercase security group last.
	 */
	public static final class StyleableIds {
		/**
		 * Four elements, with indexes 0 to 3 each used once. The index constants are declared
		 * alphabetically by suffix, not by position, so declaration order says nothing about where
		 * a value sits. For example, AddressInfoView_style is 0 and selects 0x7f01000b, while
		 * AddressInfoView_show_detail_view, declared just above it, is 3 and selects 0x7f01000e.
		 */
		public static final int[] AddressInfoView = { 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e };
		public static final int AddressInfoView_background1 = 2;
		public static final int AddressInfoView_frequentlyWay = 1;
		public static final int AddressInfoView_show_detail_view = 3;
		public static final int AddressInfoView_style = 0;
		/**
		 * The array name itself contains an underscore, and its index constants add a second one.
		 * AutoLayout_Layout_layout_auto_basewidth is 0 and selects 0x7f01000f;
		 * AutoLayout_Layout_layout_auto_baseheight is 1 and selects 0x7f010010. Splitting a
		 * constant's name at its first underscore would not recover the group.
		 */
		public static final int[] AutoLayout_Layout = { 0x7f01000f, 0x7f010010 };
		public static final int AutoLayout_Layout_layout_auto_baseheight = 1;
		public static final int AutoLayout_Layout_layout_auto_basewidth = 0;
		/**
		 * In a one-element array the only valid index is 0, so AutoScaleTextView_minTextSize
		 * selects 0x7f010011. The same holds for DashedLine, LeftScrolling, LoadingIndicatorView,
		 * MetroLayout, Themes, TitleBar and security.
		 */
		public static final int[] AutoScaleTextView = { 0x7f010011 };
		public static final int AutoScaleTextView_minTextSize = 0;
		/**
		 * Eight elements. block_width, block_height and block_count take positions 0 to 2
		 * (0x7f010012 to 0x7f010014), and edit_input_type takes the last position, 7, with
		 * 0x7f010019. divider_color is 3 and selects 0x7f010015, the same value that
		 * TopTitleView_divider_color selects at position 0 of TopTitleView. A value can therefore
		 * appear in several arrays at different positions.
		 */
		public static final int[] BlockEditView = { 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
				0x7f010019 };
		public static final int BlockEditView_block_count = 2;
		public static final int BlockEditView_block_height = 1;
		public static final int BlockEditView_block_width = 0;
		public static final int BlockEditView_divider_color = 3;
		public static final int BlockEditView_divider_width = 4;
		public static final int BlockEditView_edit_input_type = 7;
		public static final int BlockEditView_edit_text_color = 5;
		public static final int BlockEditView_edit_text_size = 6;
		/**
		 * lineColor is the sole index, 0, selecting 0x7f01001a.
		 */
		public static final int[] DashedLine = { 0x7f01001a };
		public static final int DashedLine_lineColor = 0;
		/**
		 * Five elements from 0x7f01001b to 0x7f01001f. diffuse_color is 0, diffuse_coreColor 1 and
		 * diffuse_coreRadius 2; diffuse_maxWidth is 3, selecting 0x7f01001e, and diffuse_width is
		 * 4, the last position, selecting 0x7f01001f.
		 */
		public static final int[] DiffuseView = { 0x7f01001b, 0x7f01001c,
				0x7f01001d, 0x7f01001e, 0x7f01001f };
		public static final int DiffuseView_diffuse_color = 0;
		public static final int DiffuseView_diffuse_coreColor = 1;
		public static final int DiffuseView_diffuse_coreRadius = 2;
		public static final int DiffuseView_diffuse_maxWidth = 3;
		public static final int DiffuseView_diffuse_width = 4;
		/**
		 * Two elements: FaXian_margin is 0 and selects 0x7f010020, and FaXian_spacing is 1 and
		 * selects 0x7f010021.
		 */
		public static final int[] FaXian = { 0x7f010020, 0x7f010021 };
		public static final int FaXian_margin = 0;
		public static final int FaXian_spacing = 1;
		/**
		 * Three elements: ysf_fntText is 0 (0x7f010022), ysf_fntTextColor is 1 (0x7f010023) and
		 * ysf_fntTextSize is 2 (0x7f010024).
		 */
		public static final int[] FileNameTextView = { 0x7f010022, 0x7f010023,
				0x7f010024 };
		public static final int FileNameTextView_ysf_fntText = 0;
		public static final int FileNameTextView_ysf_fntTextColor = 1;
		public static final int FileNameTextView_ysf_fntTextSize = 2;
		/**
		 * Here the element values are not consecutive: 0x7f010002, 0x7f010003, 0x7f010008 and
		 * 0x7f01000a. An index is a position, not a distance from the first value.
		 * ImageViewPlus_rectRoundRadius is 2 and selects 0x7f010008, and ImageViewPlus_type is 3
		 * and selects 0x7f01000a.
		 */
		public static final int[] ImageViewPlus = { 0x7f010002, 0x7f010003,
				0x7f010008, 0x7f01000a };
		public static final int ImageViewPlus_borderColor = 0;
		public static final int ImageViewPlus_borderWidth = 1;
		public static final int ImageViewPlus_rectRoundRadius = 2;
		public static final int ImageViewPlus_type = 3;
		/**
		 * Fourteen consecutive elements, 0x7f010025 to 0x7f010032, so ItemBox[i] equals 0x7f010025
		 * + i. For example, ItemBox_boxContent is 8 and selects 0x7f01002d, and ItemBox_editType
		 * is 1 and selects 0x7f010026.
		 */
		public static final int[] ItemBox = { 0x7f010025, 0x7f010026,
				0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
				0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
				0x7f010031, 0x7f010032 };
		public static final int ItemBox_boxContent = 8;
		public static final int ItemBox_boxHint = 9;
		public static final int ItemBox_editLength = 11;
		public static final int ItemBox_editType = 1;
		public static final int ItemBox_haveLine = 5;
		public static final int ItemBox_haveMoreLine = 10;
		public static final int ItemBox_iconInfoType = 0;
		public static final int ItemBox_iconSrc = 3;
		/**
		 * isSetheight is the highest index, 13, selecting the last element, 0x7f010032;
		 * isVisibleButton, declared just after it, is 12.
		 */
		public static final int ItemBox_isSetheight = 13;
		public static final int ItemBox_isVisibleButton = 12;
		public static final int ItemBox_lines = 2;
		public static final int ItemBox_require = 6;
		/**
		 * titleSize is 7 and selects 0x7f01002c, the same value that TopTitleView_titleSize
		 * selects at position 1 in TopTitleView. Index constants with the same suffix are
		 * therefore not interchangeable between groups: using 7 against TopTitleView would pick
		 * 0x7f0100dc instead.
		 */
		public static final int ItemBox_titleSize = 7;
		public static final int ItemBox_useButton = 4;
		/**
		 * aFew is the sole index, 0, selecting 0x7f010033.
		 */
		public static final int[] LeftScrolling = { 0x7f010033 };
		public static final int LeftScrolling_aFew = 0;
		/**
		 * Three elements: onFailDrawable is 0 (0x7f010034), loadingDrawable is 1 (0x7f010035) and
		 * disableTouchDuringLoading is 2 (0x7f010036).
		 */
		public static final int[] LoadingAnimView = { 0x7f010034, 0x7f010035,
				0x7f010036 };
		public static final int LoadingAnimView_disableTouchDuringLoading = 2;
		public static final int LoadingAnimView_loadingDrawable = 1;
		public static final int LoadingAnimView_onFailDrawable = 0;
		/**
		 * indicator_color is the sole index, 0, selecting 0x7f010037.
		 */
		public static final int[] LoadingIndicatorView = { 0x7f010037 };
		public static final int LoadingIndicatorView_indicator_color = 0;
		/**
		 * Three elements: aspect is 0 (0x7f010038), lock_default_bg_id is 1 (0x7f010039) and
		 * lock_selected_bg_id is 2 (0x7f01003a).
		 */
		public static final int[] LockPatternView = { 0x7f010038, 0x7f010039,
				0x7f01003a };
		public static final int LockPatternView_aspect = 0;
		public static final int LockPatternView_lock_default_bg_id = 1;
		public static final int LockPatternView_lock_selected_bg_id = 2;
		/**
		 * metro_divider is the sole index, 0, selecting 0x7f01003b.
		 */
		public static final int[] MetroLayout = { 0x7f01003b };
		public static final int MetroLayout_metro_divider = 0;
		/**
		 * Eight elements, the first of which, 0x7f010006, lies far below the other seven,
		 * 0x7f01003c to 0x7f010042. mds_direction is 0 and selects that low value. The rest follow
		 * as positions 1 to 7: mds_handle 1, mds_content 2, mds_move 3, bottomOffset 4, topOffset
		 * 5, allowSingleTap 6 and animateOnClick 7 (0x7f010042).
		 */
		public static final int[] MultiDirectionSlidingDrawer = { 0x7f010006,
				0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
				0x7f010041, 0x7f010042 };
		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 6;
		public static final int MultiDirectionSlidingDrawer_animateOnClick = 7;
		public static final int MultiDirectionSlidingDrawer_bottomOffset = 4;
		public static final int MultiDirectionSlidingDrawer_mds_content = 2;
		public static final int MultiDirectionSlidingDrawer_mds_direction = 0;
		public static final int MultiDirectionSlidingDrawer_mds_handle = 1;
		public static final int MultiDirectionSlidingDrawer_mds_move = 3;
		public static final int MultiDirectionSlidingDrawer_topOffset = 5;
		/**
		 * Four elements: maxlength is 0 (0x7f010043), edithint 1, labels 2 and editheight 3
		 * (0x7f010046). MyEditText_maxlength and TFEditText_maxLength both equal 0 but differ in
		 * letter case and belong to different arrays, selecting 0x7f010043 and 0x7f0100bf
		 * respectively.
		 */
		public static final int[] MyEditText = { 0x7f010043, 0x7f010044,
				0x7f010045, 0x7f010046 };
		public static final int MyEditText_editheight = 3;
		public static final int MyEditText_edithint = 1;
		public static final int MyEditText_labels = 2;
		public static final int MyEditText_maxlength = 0;
		/**
		 * Nine elements, 0x7f010047 to 0x7f01004f. ptrProgressBarStyle is 4 and
		 * ptrProgressBarHeight is 5, the reverse of their declaration order.
		 * newptrHeaderBackground is 0 and selects 0x7f010047, which is not the value that
		 * PullToRefresh_ptrHeaderBackground selects (index 1 there, giving 0x7f010087).
		 */
		public static final int[] NewPullToRefreshHeader = { 0x7f010047,
				0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
				0x7f01004d, 0x7f01004e, 0x7f01004f };
		public static final int NewPullToRefreshHeader_newptrHeaderBackground = 0;
		public static final int NewPullToRefreshHeader_ptrHeaderHeight = 1;
		public static final int NewPullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
		public static final int NewPullToRefreshHeader_ptrProgressBarColor = 3;
		public static final int NewPullToRefreshHeader_ptrProgressBarHeight = 5;
		public static final int NewPullToRefreshHeader_ptrProgressBarStyle = 4;
		public static final int NewPullToRefreshHeader_ptrPullText = 6;
		public static final int NewPullToRefreshHeader_ptrRefreshingText = 7;
		public static final int NewPullToRefreshHeader_ptrReleaseText = 8;
		/**
		 * Twenty-eight consecutive elements, 0x7f010050 to 0x7f01006b, so NumberPickerView[i]
		 * equals 0x7f010050 + i. For example, npv_MinValue is 13 and selects 0x7f01005d, and
		 * npv_MaxValue is 14 and selects 0x7f01005e. The positions group related suffixes, such as
		 * the three text colors at 6 to 8 and the three text sizes at 9 to 11, even though
		 * alphabetical declaration scatters them.
		 */
		public static final int[] NumberPickerView = { 0x7f010050, 0x7f010051,
				0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
				0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
				0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
				0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
				0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
				0x7f01006b };
		/**
		 * npv_AlternativeHint is declared first in this block, yet it holds the highest index, 27,
		 * and selects the last element, 0x7f01006b.
		 */
		public static final int NumberPickerView_npv_AlternativeHint = 27;
		public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 25;
		public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 26;
		public static final int NumberPickerView_npv_DividerColor = 2;
		public static final int NumberPickerView_npv_DividerHeight = 5;
		public static final int NumberPickerView_npv_DividerMarginLeft = 3;
		public static final int NumberPickerView_npv_DividerMarginRight = 4;
		public static final int NumberPickerView_npv_EmptyItemHint = 18;
		public static final int NumberPickerView_npv_HintText = 17;
		public static final int NumberPickerView_npv_ItemPaddingHorizontal = 21;
		public static final int NumberPickerView_npv_ItemPaddingVertical = 22;
		public static final int NumberPickerView_npv_MarginEndOfHint = 20;
		public static final int NumberPickerView_npv_MarginStartOfHint = 19;
		public static final int NumberPickerView_npv_MaxValue = 14;
		public static final int NumberPickerView_npv_MinValue = 13;
		public static final int NumberPickerView_npv_RespondChangeInMainThread = 23;
		public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;
		public static final int NumberPickerView_npv_ShowCount = 0;
		public static final int NumberPickerView_npv_ShowDivider = 1;
		public static final int NumberPickerView_npv_TextArray = 12;
		public static final int NumberPickerView_npv_TextColorHint = 8;
		public static final int NumberPickerView_npv_TextColorNormal = 6;
		public static final int NumberPickerView_npv_TextColorSelected = 7;
		public static final int NumberPickerView_npv_TextEllipsize = 24;
		public static final int NumberPickerView_npv_TextSizeHint = 11;
		public static final int NumberPickerView_npv_TextSizeNormal = 9;
		public static final int NumberPickerView_npv_TextSizeSelected = 10;
		public static final int NumberPickerView_npv_WrapSelectorWheel = 15;
		/**
		 * Ten consecutive elements from 0x7f01006c. progress is 0 and max is 1, declared in the
		 * opposite order. progress_text_visibility is 9, selecting 0x7f010075, and
		 * progress_unreached_color is 2, selecting 0x7f01006e.
		 */
		public static final int[] NumberProgressBar = { 0x7f01006c, 0x7f01006d,
				0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
				0x7f010073, 0x7f010074, 0x7f010075 };
		public static final int NumberProgressBar_max = 1;
		public static final int NumberProgressBar_progress = 0;
		public static final int NumberProgressBar_progress_reached_bar_height = 4;
		public static final int NumberProgressBar_progress_reached_color = 3;
		public static final int NumberProgressBar_progress_text_color = 7;
		public static final int NumberProgressBar_progress_text_offset = 8;
		public static final int NumberProgressBar_progress_text_size = 6;
		public static final int NumberProgressBar_progress_text_visibility = 9;
		public static final int NumberProgressBar_progress_unreached_bar_height = 5;
		public static final int NumberProgressBar_progress_unreached_color = 2;
		/**
		 * Nine elements, 0x7f010076 to 0x7f01007e. animationDuration is 0 and closedHandle is 8,
		 * so Panel[Panel_closedHandle] is 0x7f01007e; openedHandle, one position earlier at 7,
		 * selects 0x7f01007d.
		 */
		public static final int[] Panel = { 0x7f010076, 0x7f010077, 0x7f010078,
				0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
				0x7f01007e };
		public static final int Panel_animationDuration = 0;
		public static final int Panel_bottomContent = 4;
		public static final int Panel_closedHandle = 8;
		public static final int Panel_content = 3;
		public static final int Panel_handle = 2;
		public static final int Panel_linearFlying = 5;
		public static final int Panel_openedHandle = 7;
		public static final int Panel_position = 1;
		public static final int Panel_weight = 6;
		/**
		 * Seven elements, 0x7f01007f to 0x7f010085. centerTextColor is 0 and selects the first;
		 * backGroundColor, with its unusual capital G, is 6 and selects the last, 0x7f010085.
		 */
		public static final int[] PickerWheelView = { 0x7f01007f, 0x7f010080,
				0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085 };
		public static final int PickerWheelView_backGroundColor = 6;
		public static final int PickerWheelView_centerTextColor = 0;
		public static final int PickerWheelView_dividerColor = 5;
		public static final int PickerWheelView_dividerHeight = 4;
		public static final int PickerWheelView_itemTextSize = 2;
		public static final int PickerWheelView_itemViewHeight = 3;
		public static final int PickerWheelView_otherTextColor = 1;
		/**
		 * Nineteen consecutive elements, 0x7f010086 to 0x7f010098. ptrRefreshableViewBackground is
		 * 0 and ptrDrawableBottom is 18. ptrMode is 4 and selects 0x7f01008a. ptrDrawableTop, 17,
		 * sits far from ptrDrawableStart, 7, and ptrDrawableEnd, 8.
		 */
		public static final int[] PullToRefresh = { 0x7f010086, 0x7f010087,
				0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c,
				0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
				0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
				0x7f010097, 0x7f010098 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * Five elements, 0x7f010099 to 0x7f01009d. PullToRefreshView_mode is 3 and selects
		 * 0x7f01009c, while the similarly named PullToRefresh_ptrMode is 4 and selects 0x7f01008a
		 * in the other array, so each index belongs only to its own array.
		 */
		public static final int[] PullToRefreshView = { 0x7f010099, 0x7f01009a,
				0x7f01009b, 0x7f01009c, 0x7f01009d };
		public static final int PullToRefreshView_adapterViewBackground = 0;
		public static final int PullToRefreshView_headerBackground = 1;
		public static final int PullToRefreshView_headerTextColor = 2;
		public static final int PullToRefreshView_mode = 3;
		public static final int PullToRefreshView_parent_view = 4;
		/**
		 * Two elements: roundPx is 0 (0x7f01009e) and color is 1 (0x7f01009f).
		 */
		public static final int[] RoundAngleImageView = { 0x7f01009e,
				0x7f01009f };
		public static final int RoundAngleImageView_color = 1;
		public static final int RoundAngleImageView_roundPx = 0;
		/**
		 * Seven elements, of which the first two, 0x0101011d and 0x0101011e, are far below the
		 * other five and so come first in ascending order. Their index constants are the two with
		 * the android_ prefix: scaleType 0 and adjustViewBounds 1. corner_radius 2 selects
		 * 0x7f0100a0, and oval 6 selects the last, 0x7f0100a4.
		 */
		public static final int[] RoundedImageView = { 0x0101011d, 0x0101011e,
				0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4 };
		public static final int RoundedImageView_android_adjustViewBounds = 1;
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 4;
		public static final int RoundedImageView_border_width = 3;
		public static final int RoundedImageView_corner_radius = 2;
		public static final int RoundedImageView_mutate_background = 5;
		public static final int RoundedImageView_oval = 6;
		/**
		 * Four elements: left_normal_drawable is 0 (0x7f0100a5), left_press_drawable 1,
		 * text_color_normal 2 and text_color_press 3 (0x7f0100a8).
		 */
		public static final int[] SelectorDrawableView = { 0x7f0100a5,
				0x7f0100a6, 0x7f0100a7, 0x7f0100a8 };
		public static final int SelectorDrawableView_left_normal_drawable = 0;
		public static final int SelectorDrawableView_left_press_drawable = 1;
		public static final int SelectorDrawableView_text_color_normal = 2;
		public static final int SelectorDrawableView_text_color_press = 3;
		/**
		 * Four elements: solidColor is 0 (0x7f0100a9), cornersRadius 1, strokeColor 2 and
		 * strokeWidth 3 (0x7f0100ac).
		 */
		public static final int[] ShapeView = { 0x7f0100a9, 0x7f0100aa,
				0x7f0100ab, 0x7f0100ac };
		public static final int ShapeView_cornersRadius = 1;
		public static final int ShapeView_solidColor = 0;
		public static final int ShapeView_strokeColor = 2;
		public static final int ShapeView_strokeWidth = 3;
		/**
		 * Five elements, 0x7f0100ad to 0x7f0100b1. ysf_siv_border_width is 0 and
		 * ysf_siv_border_color is 1, the reverse of their declaration order; ysf_siv_shape is 4
		 * and selects 0x7f0100b1.
		 */
		public static final int[] ShapedImageView = { 0x7f0100ad, 0x7f0100ae,
				0x7f0100af, 0x7f0100b0, 0x7f0100b1 };
		public static final int ShapedImageView_ysf_siv_border_color = 1;
		public static final int ShapedImageView_ysf_siv_border_overlay = 2;
		public static final int ShapedImageView_ysf_siv_border_width = 0;
		public static final int ShapedImageView_ysf_siv_fill_color = 3;
		public static final int ShapedImageView_ysf_siv_shape = 4;
		/**
		 * Five elements, 0x7f0100b2 to 0x7f0100b6. frameDrawable is 0, stateDrawable 1 and
		 * stateMaskDrawable 2, while sliderDrawable, declared second, is 3 and selects 0x7f0100b5.
		 * withTextInterval is 4.
		 */
		public static final int[] SwitchButton = { 0x7f0100b2, 0x7f0100b3,
				0x7f0100b4, 0x7f0100b5, 0x7f0100b6 };
		public static final int SwitchButton_frameDrawable = 0;
		public static final int SwitchButton_sliderDrawable = 3;
		public static final int SwitchButton_stateDrawable = 1;
		public static final int SwitchButton_stateMaskDrawable = 2;
		public static final int SwitchButton_withTextInterval = 4;
		/**
		 * Eight elements, 0x7f0100b7 to 0x7f0100be. switch_titleSize is 0 and switch_haveTitleView
		 * is 7, selecting 0x7f0100be. switch_summaryOn (2) and switch_summaryOff (3) are adjacent
		 * positions, selecting 0x7f0100b9 and 0x7f0100ba.
		 */
		public static final int[] SwitchSettingView = { 0x7f0100b7,
				0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
				0x7f0100bd, 0x7f0100be };
		public static final int SwitchSettingView_switch_SetPadding = 6;
		public static final int SwitchSettingView_switch_haveTitleView = 7;
		public static final int SwitchSettingView_switch_isChecked = 4;
		public static final int SwitchSettingView_switch_isShowLeft = 5;
		public static final int SwitchSettingView_switch_summaryOff = 3;
		public static final int SwitchSettingView_switch_summaryOn = 2;
		public static final int SwitchSettingView_switch_title = 1;
		public static final int SwitchSettingView_switch_titleSize = 0;
		/**
		 * Two elements: maxLength is 0 (0x7f0100bf) and enableEmoji is 1 (0x7f0100c0).
		 */
		public static final int[] TFEditText = { 0x7f0100bf, 0x7f0100c0 };
		public static final int TFEditText_enableEmoji = 1;
		public static final int TFEditText_maxLength = 0;
		/**
		 * Eighteen elements, 0x7f0100c1 to 0x7f0100d2, split into two parallel halves. Each
		 * network_err_ index equals its no_data_ counterpart plus 9: no_data_title is 0 and
		 * network_err_title is 9 (0x7f0100ca), and no_data_button_background is 8 and
		 * network_err_button_background is 17 (0x7f0100d2). Code that treats the two halves alike
		 * can add 9 to move from one to the other.
		 */
		public static final int[] TFErrorView = { 0x7f0100c1, 0x7f0100c2,
				0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7,
				0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc,
				0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1,
				0x7f0100d2 };
		public static final int TFErrorView_network_err_button_background = 17;
		public static final int TFErrorView_network_err_button_enable = 16;
		public static final int TFErrorView_network_err_img = 15;
		public static final int TFErrorView_network_err_sub_title = 12;
		public static final int TFErrorView_network_err_sub_title_color = 13;
		public static final int TFErrorView_network_err_sub_title_size = 14;
		public static final int TFErrorView_network_err_title = 9;
		public static final int TFErrorView_network_err_title_color = 10;
		public static final int TFErrorView_network_err_title_size = 11;
		public static final int TFErrorView_no_data_button_background = 8;
		public static final int TFErrorView_no_data_button_enable = 7;
		public static final int TFErrorView_no_data_img = 6;
		public static final int TFErrorView_no_data_sub_title = 3;
		public static final int TFErrorView_no_data_sub_title_color = 4;
		public static final int TFErrorView_no_data_sub_title_size = 5;
		public static final int TFErrorView_no_data_title = 0;
		public static final int TFErrorView_no_data_title_color = 1;
		public static final int TFErrorView_no_data_title_size = 2;
		/**
		 * Two elements: text_title is 0 (0x7f0100d3) and text_summary is 1 (0x7f0100d4).
		 */
		public static final int[] TextSettingView = { 0x7f0100d3, 0x7f0100d4 };
		public static final int TextSettingView_text_summary = 1;
		public static final int TextSettingView_text_title = 0;
		/**
		 * numberProgressBarStyle is the sole index, 0, selecting 0x7f0100d5.
		 */
		public static final int[] Themes = { 0x7f0100d5 };
		public static final int Themes_numberProgressBarStyle = 0;
		/**
		 * NoTitleBar, with its capital N, is the sole index, 0, selecting 0x7f0100d6.
		 */
		public static final int[] TitleBar = { 0x7f0100d6 };
		public static final int TitleBar_NoTitleBar = 0;
		/**
		 * Seventeen elements. The first two, 0x7f010015 and 0x7f01002c, are values that
		 * BlockEditView and ItemBox also hold; divider_color is 0 and titleSize is 1. The
		 * remaining fifteen run consecutively, so for positions 2 to 16 the value is 0x7f0100d5 +
		 * index. For example, rightText is 9 and selects 0x7f0100de, and background_color is 16
		 * and selects 0x7f0100e5.
		 */
		public static final int[] TopTitleView = { 0x7f010015, 0x7f01002c,
				0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
				0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0,
				0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5 };
		public static final int TopTitleView_backButtonColor = 4;
		public static final int TopTitleView_backButtonDrawable = 6;
		public static final int TopTitleView_backButtonName = 3;
		public static final int TopTitleView_backButtonSize = 5;
		public static final int TopTitleView_background_color = 16;
		public static final int TopTitleView_divider_color = 0;
		public static final int TopTitleView_enableBack = 2;
		public static final int TopTitleView_rightDrawableLeft = 13;
		public static final int TopTitleView_rightDrawablePadding = 14;
		public static final int TopTitleView_rightDrawableRight = 12;
		public static final int TopTitleView_rightImg = 15;
		public static final int TopTitleView_rightText = 9;
		public static final int TopTitleView_rightTextColor = 10;
		public static final int TopTitleView_rightTextSize = 11;
		public static final int TopTitleView_titleColor = 8;
		public static final int TopTitleView_titleName = 7;
		public static final int TopTitleView_titleSize = 1;
		/**
		 * Five elements, 0x7f0100e6 to 0x7f0100ea. input_require is 0 and input_title is 4, the
		 * last; input_type is 1, input_icon 2 and input_lines 3.
		 */
		public static final int[] TqInputView = { 0x7f0100e6, 0x7f0100e7,
				0x7f0100e8, 0x7f0100e9, 0x7f0100ea };
		public static final int TqInputView_input_icon = 2;
		public static final int TqInputView_input_lines = 3;
		public static final int TqInputView_input_require = 0;
		public static final int TqInputView_input_title = 4;
		public static final int TqInputView_input_type = 1;
		/**
		 * Seven elements, 0x7f0100eb to 0x7f0100f1. max_circle_radius is 0, min_circle_radius 1
		 * and waterdrop_color 2. The four coordinates follow as 3 to 6: topcircle_x and
		 * topcircle_y at 3 and 4, and bottomcircle_x and bottomcircle_y at 5 and 6 (0x7f0100f1).
		 */
		public static final int[] WaterDropView = { 0x7f0100eb, 0x7f0100ec,
				0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1 };
		public static final int WaterDropView_bottomcircle_x = 5;
		public static final int WaterDropView_bottomcircle_y = 6;
		public static final int WaterDropView_max_circle_radius = 0;
		public static final int WaterDropView_min_circle_radius = 1;
		public static final int WaterDropView_topcircle_x = 3;
		public static final int WaterDropView_topcircle_y = 4;
		public static final int WaterDropView_waterdrop_color = 2;
		/**
		 * Its lowercase name places this group after every capitalized group under character-code
		 * comparison. Its single element, 0x7f0100f2, is the highest value in any array here, and
		 * security_scroll_view is its only index, 0.
		 */
		public static final int[] security = { 0x7f0100f2 };
		public static final int security_scroll_view = 0;
	}
}
