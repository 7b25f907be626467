/*
 * Holds Android resource identifiers as fixed integer literals, grouped by kind into nested
 * classes: drawables, layouts, view ids, strings, a small ExtraIds set, and styleable attribute
 * arrays. No method runs here, and no field changes after class initialisation; callers only read
 * the constants. Nothing ties a literal to the resource table, so each value is correct only while
 * it equals the id the packaged resources really carry. In StyleableIds, each int[] must stay
 * aligned with the index constants that follow it, because an index picks a position in that
 * array.
 */
package com.draleno.module.resources;

/**
 * The nested classes use separate value bands, checked over every constant shown. Attribute ids
 * inside the styleable arrays lie in 2130771970–2130772197, drawables in 2130837507–2130838846,
 * layouts in 2130903045–2130903470, ExtraIds in 2131361793–2131361806, view ids in
 * 2131558405–2131560485 and strings in 2131624070–2131624631. A value from one class therefore
 * never equals a value from another, so passing a layout id where a drawable is wanted names a
 * different resource, not the intended one.
 */
public final class ResourceIds {
	
	/**
	 * Every int field here and in the other nested classes is a compile-time constant. Java copies
	 * such values into each class that reads them, so a changed literal only reaches callers once
	 * they are recompiled too; being constant also lets them serve as switch case labels. Related
	 * drawables are often neighbours but not always: ic_password_hide 2130838062 and
	 * ic_password_show 2130838063 are adjacent, while tf_delivery_btn_selected 2130838673 and
	 * tf_delivery_btn_unselected 2130838675 are two apart, so name each one by its own constant.
	 */
	public static final class DrawableIds {
		
		public static final int button_click_me = 2130837753;

		public static final int neg_click = 2130838283;
		public static final int neg_def = 2130838284;
		public static final int pos_click = 2130838385;
		public static final int pos_def = 2130838386;
        public static final int progress_bg = 2130838388;
        
        public static final int actionbar_back_test1 = 2130837507;
        
        public static final int voice_textview_selector = 2130838819;
        
        public static final int btn_sytle1_solid_selector = 2130837737;
        public static final int btn_sytle1_stoke_selector = 2130837738;
        public static final int text_sytle1_selector = 2130838653;
        
        public static final int bg_invitation_editview_shape = 2130837638;
        
        public static final int bg_large_enterprise_selector = 2130837643;
        public static final int bg_small_enterprise_selector = 2130837662;
        public static final int bg_invitation_enterprise_selecter = 2130837639;
        
        public static final int ic_password_hide = 2130838062;
        public static final int ic_password_show = 2130838063;
        
        public static final int btn_vcode_get_selector = 2130837745;
        public static final int btn_verfiy_code_get_selector = 2130837746;
        
        public static final int ic_global_white_back = 2130838051;
        public static final int ic_global_back = 2130838050;
        
        public static final int dialog_net_selector = 2130837835;
        public static final int dialog_cancle_selector = 2130837824;
        public static final int dialog_pos_selector = 2130837836;
        public static final int dialog_confirm_selector = 2130837829;
        
        /**
         * The shape ids ascend with the text order of their names, not with the order written
         * here: shape_radius_fefefe_4dp 2130838537, then solid_c81e1e 2130838562, solid_d6d6d6
         * 2130838563, solid_e62828 2130838565, stroke_c81e1e 2130838566, stroke_d6d6d6 2130838567
         * and stroke_e62828 2130838568. The value 2130838564 belongs to no constant in this class.
         */
        public static final int shape_radius_fefefe_4dp = 2130838537;
        public static final int shape_stroke_d6d6d6_4dp = 2130838567;
        public static final int shape_stroke_e62828_4dp = 2130838568;
        public static final int shape_stroke_c81e1e_4dp = 2130838566;
        public static final int shape_solid_e62828_4dp = 2130838565;
        public static final int shape_solid_c81e1e_4dp = 2130838562;
        public static final int shape_solid_d6d6d6_4dp = 2130838563;
        
        public static final int bg_login_mini_password_shape = 2130837644;
        
        public static final int ic_arrow_left = 2130838035;
        public static final int ic_arrow_right = 2130838036;
        
        /**
         * In this login button set the selector has the lowest id, 2130837716, followed by
         * btn_login_shape_disable 2130837717, btn_login_shape_n 2130837718 and btn_login_shape_p
         * 2130837719. This matches name order, not declaration order, so reordering these lines
         * never changes a value.
         */
        public static final int btn_login_shape_n = 2130837718;
        public static final int btn_login_shape_p = 2130837719;
        public static final int btn_login_shape_disable = 2130837717;
        public static final int btn_login_selector = 2130837716;
        public static final int bg_err_tips_shape = 2130837620;
        public static final int login_text_selector = 2130838218;
        
        public static final int bg_authentication_item_selecter = 2130837602;
        
        public static final int bitmap_loading = 2130837685;
        
        /**
         * The modifier order final static used from here on means exactly the same as static
         * final; these are ordinary compile-time constants like the rest of the class.
         */
        public final static int base_bg_dialog = 2130837559;
        public final static int xx = 2130838846;
        public final static int item_front_bg1 = 2130838135;
        public final static int item_bg_bg1 = 2130838133;
        public final static int load_leopard = 2130838206;
        
        /**
         * The sixteen frame ids do not rise with the number in the name; they ascend in the text
         * order of the names. outer_frame_1 is 2130838342, outer_frame_10 to outer_frame_16 take
         * 2130838343 to 2130838349, and outer_frame_2 to outer_frame_9 take 2130838350 to
         * 2130838357. Computing a frame as outer_frame_1 plus (n - 1) gives 2130838343 for n = 2,
         * which is outer_frame_10, so pick each frame through its own constant.
         */
        public static final int outer_frame_1 = 2130838342;
        public static final int outer_frame_2 = 2130838350;
        public static final int outer_frame_3 = 2130838351;
        public static final int outer_frame_4 = 2130838352;
        public static final int outer_frame_5 = 2130838353;
        public static final int outer_frame_6 = 2130838354;
        public static final int outer_frame_7 = 2130838355;
        public static final int outer_frame_8 = 2130838356;
        public static final int outer_frame_9 = 2130838357;
        public static final int outer_frame_10 = 2130838343;
        public static final int outer_frame_11 = 2130838344;
        public static final int outer_frame_12 = 2130838345;
        public static final int outer_frame_13 = 2130838346;
        public static final int outer_frame_14 = 2130838347;
        public static final int outer_frame_15 = 2130838348;
        public static final int outer_frame_16 = 2130838349;
        public static final int graw_bottom_conner = 2130837924;
        public static final int white_bottom_fff = 2130838836;
        
        public static final int unclick = 2130838807;
        public static final int left_normal = 2130838180;
        public static final int left_pressed = 2130838181;
        public static final int right_normal = 2130838456;
        public static final int right_pressed = 2130838457;
        
        public static final int leopard_load = 2130838183;

        public static final int paymeny_back = 2130838377;
        public static final int paymeny_close = 2130838378;
        
        public static final int hdb_pay_fail = 2130837995;

        public static final int bg_ordermanager_action = 2130837645;

        public static final int tf_huodan_info = 2130838692;
        public static final int font_info = 2130837878;
        public static final int anim_frame_super_man = 2130837545;//动画

        public static final int tf_num_clear = 2130838728;
        public static final int tf_num_clear_push = 2130838729;

        public static final int gold_been_circle_shape = 2130837900;
        public static final int bg_chong_hong = 2130837607;
        public static final int bg_chong_jin = 2130837608;

        public static final int imazamox = 2130838106;
        public static final int bg_count_down_select = 2130837610;
        public static final int bg_count_down_shape_n = 2130837611;
        public static final int bg_count_down_shape_p = 2130837612;
        public static final int bga_refresh_loding = 2130837681;



        /**
         * The tf_password images form one run of six consecutive ids in name order, from
         * tf_password_company 2130838731 to tf_password_personal_normal 2130838736.
         * tf_personal_shen continues the run at 2130838737. Splitting an initializer over two
         * lines, as several of these do, does not affect the value.
         */
        public static final int tf_password_company = 2130838731;
        public static final int tf_password_company_normal =
                2130838732;
        public static final int tf_password_personal =
                2130838735;
        public static final int tf_password_personal_normal =
                2130838736;
        public static final int tf_personal_shen = 2130838737;
        public static final int tf_password_display =
                2130838733;
        public static final int tf_password_hide =
                2130838734;
        public static final int tf_toast_success =
                2130838754;
        public static final int bg_dialog_corners = 2130837617;
        public static final int edit_cursor_ff893f = 2130837860;

        public static final int recharge_background_selected = 2130838445;
        public static final int recharge_background_unselected = 2130838446;
        public static final int uionpay = 2130838806;
        public static final int wechat = 2130838830;
        public static final int edit_cursor_e62828 = 2130837859;

        public static final int bg_recharge = 2130837650;

        public static final int bg_invitation_enterprise_shape_p = 2130837640;

        /**
         * The twenty pull8fps frames take consecutive values from pull8fps_00000 at 2130838392 to
         * pull8fps_00019 at 2130838411, so frame n equals 2130838392 + n; for n = 7 that gives
         * 2130838399. Unlike outer_frame, the zero-padded names make text order and number order
         * agree. Each value is still its own literal, so an offset from the first holds only while
         * all twenty stay in step.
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

        public static final int ic_no_data_icon = 2130838061;
        public static final int ic_pull_refresh = 2130838064;

        public static final int btn_login_edit_clear_selector = 2130837715;
        public static final int btn_right_go = 2130837731;
        public static final int bg_input = 2130837636;
        public static final int bg_input_noselector = 2130837637;

        /**
         * The twelve loading frames take consecutive ids from bga_refresh_loading01 at 2130837669
         * to bga_refresh_loading12 at 2130837680, so frame k is 2130837668 + k; for example, k = 5
         * gives 2130837673. bga_refresh_loding, declared earlier, holds the next value,
         * 2130837681, and is not one of the twelve numbered frames.
         */
        public static final int bga_refresh_loading01 = 2130837669;
        public static final int bga_refresh_loading02 = 2130837670;
        public static final int bga_refresh_loading03= 2130837671;
        public static final int bga_refresh_loading04 = 2130837672;
        public static final int bga_refresh_loading05 = 2130837673;
        public static final int bga_refresh_loading06 = 2130837674;
        public static final int bga_refresh_loading07 = 2130837675;
        public static final int bga_refresh_loading08 = 2130837676;
        public static final int bga_refresh_loading09 = 2130837677;
        public static final int bga_refresh_loading10 = 2130837678;
        public static final int bga_refresh_loading11 = 2130837679;
        public static final int bga_refresh_loading12 = 2130837680;

        public static final int chognzhi_selector = 2130837777;

        /**
         * Selected and unselected pairs are not laid out alike. agreement_selected 2130837542 sits
         * just below agreement_unselected 2130837543, and tf_zengsong_selected 2130838776 just
         * below tf_zengsong_unselected 2130838777. But gold_been_normal_shape 2130837902 and
         * gold_been_slected_shape 2130837904 are two apart, so no rule like unselected = selected
         * + 1 holds throughout.
         */
        public static final int agreement_selected = 2130837542;
        public static final int agreement_unselected = 2130837543;

        public static final int gold_been_normal_shape = 2130837902;
        public static final int gold_been_slected_shape = 2130837904;

        public static final int tf_zengsong_selected = 2130838776;
        public static final int tf_zengsong_unselected = 2130838777;

        public static final int tf_yaoqing_down = 2130838774;
        public static final int tf_yaoqing_up = 2130838775;

        public static final int tf_delivery_btn_selected = 2130838673;
        public static final int tf_delivery_btn_unselected = 2130838675;

        public static final int noviceredpacketsoild = 2130838303;

        public static final int dialog_close = 2130837825;
        public static final int wx_dialog_df_submet_selector = 2130838839;
        public static final int wx_dialog_df_submit_bg = 2130838840;
        public static final int wx_retangle_bg = 2130838841;
    }

    /**
     * Layout ids lie between 2130903045 (activity_cash_for_goods) and 2130903470 (wxpay_query);
     * these are the kind of value an inflater or setContentView takes as a layout resource. Only
     * placement in this class marks a value as a layout id; the number itself is a plain int,
     * which the type system accepts anywhere an int is wanted.
     */
    public static final class LayoutIds {
        
        public static final int dialog_loading_frame = 2130903144;
        public static final int rootlayout = 2130903365;
        public static final int title_bar_view = 2130903410;

        public final static int dialog_progress = 2130903146;
        public final static int root_notitle_layout = 2130903364;

        public static final int view_bind_mobile = 2130903428;
        public static final int view_login_password = 2130903442;
        public static final int view_modify_password = 2130903448;
        public static final int view_reset_password = 2130903455;
        public static final int view_login_verify_code = 2130903443;
        
        /**
         * The popup layouts are declared in no particular order, but their ids ascend by name.
         * view_authentication_verify_popup_view 2130903427 is lowest, then
         * view_err_tips_popup_view 2130903436, view_invitation_code_popup_view 2130903439,
         * view_loing_password_popup_view 2130903444, view_message_send_popup_view 2130903447,
         * view_password_reset_popup_view 2130903452 and view_photo_verify_popup_view 2130903454.
         */
        public static final int view_photo_verify_popup_view = 2130903454;
        public static final int view_loing_password_popup_view = 2130903444;
        public static final int view_message_send_popup_view = 2130903447;
        public static final int view_err_tips_popup_view = 2130903436;
        public static final int view_password_reset_popup_view = 2130903452;
        public static final int view_authentication_verify_popup_view = 2130903427;
        
        public static final int view_invitation_code_popup_view = 2130903439;
        
        public final static int item_gridle = 2130903229;
        public final static int super_man_head_view = 2130903399;
        
        public final static int view_loading_more = 2130903440;
        
        public final static int layout_bitmap_loading_dialog = 2130903253;
        
        public static final int activity_login_verify_code = 2130903055;
        public static final int activity_login_mini_verify = 2130903054;
        
        public static final int wxpay_query = 2130903470;

        public static final int loading_dialog = 2130903266;

        public static final int item_recharge = 2130903238;
        public static final int pay_results = 2130903327;
        public static final int dialog_binding_phone_select_layout = 2130903138;

        public static final int view_top_title_bar = 2130903461;
        /**
         * dialog_base_layout also appears in ViewIds with the value 2131559108, while this one is
         * 2130903137. They are ids of different kinds sharing one name, so qualify each reference
         * with its nested class; importing both classes' members statically on demand would make
         * the bare name ambiguous and fail to compile.
         */
        public static final int dialog_base_layout = 2130903137;
        public static final int dialogtip_layout = 2130903149;
        public static final int view_content_popup_base_view = 2130903432;
        public static final int view_block_edit = 2130903429;

        public static final int activity_cash_for_goods = 2130903045;

        public static final int view_loading_progress_popup = 2130903441;
        public static final int activity_common_webview = 2130903046;
        public static final int view_error_tips_layout = 2130903437;

        public static final int view_members_dialog = 2130903446;

    }

    /**
     * View ids lie between 2131558405 (dialog_negative_button_id) and 2131560485
     * (title_view_divider); these are the values findViewById takes. A view id only locates a view
     * inside the hierarchy being searched, so the same constant can match in several layouts, and
     * the lookup returns null when that hierarchy lacks it.
     */
    public static final class ViewIds {

        public static final int loading_view_id = 2131558417;
        public static final int loading_progress_drawable = 2131560277;
        public static final int pull_to_refresh_text = 2131560278;
        public static final int ptr_container = 2131560276;

        public static final int id_tag_autolayout_size = 2131558412;
        public static final int id_tag_autolayout_padding = 2131558411;
        public static final int id_tag_autolayout_margin = 2131558410;
        public static final int key_edit_format_344 = 2131558415;

        public static final int popup_view_id = 2131558441;

        public static final int mask_view = 2131558613;
        public static final int main_view = 2131558614;

        public static final int titlebar_view = 2131558454;

        public static final int none = 2131558460;
        public static final int circle = 2131558459;
        public static final int rounded_rect = 2131558461;

        public static final int img = 2131560409;
        public static final int sub_title = 2131560410;

        public static final int head_root_layout = 2131560275;

        public static final int tips_content = 2131560408;

        public static final int main_layout = 2131560369;
        public static final int action_offline = 2131560374;
        public static final int action_think_again = 2131560375;

        /**
         * The login form ids split into two runs. One goes from 2131560373 to 2131560385
         * (action_authentication through action_bind_mobile), the other from 2131560436 to
         * 2131560441 (account_password_visible_status through action_login_by_password_img).
         * Declaration order does not follow the numbers: account_password_edit 2131560381 is
         * declared before input_verify_code_layout 2131560379.
         */
        public static final int action_authentication = 2131560373;
        public static final int account_name_edit = 2131560377;
        public static final int account_named_edit_clear = 2131560378;
        public static final int account_password_edit = 2131560381;
        public static final int account_password_edit_clear = 2131560383;
        public static final int input_verify_code_layout = 2131560379;
        public static final int input_phone_number_layout = 2131560376;
        public static final int action_get_verify_code = 2131560380;
        public static final int action_resend_verify_code = 2131560382;
        public static final int verify_voice_code = 2131560384;
        public static final int action_bind_mobile = 2131560385;
        public static final int account_password_visible_status = 2131560436;
        public static final int action_login = 2131560437;
        public static final int action_login_by_verify_code = 2131560438;
        public static final int action_login_by_verify_code_img = 2131560439;
        public static final int action_login_by_password = 2131560440;
        public static final int action_login_by_password_img = 2131560441;

        public static final int block_edit = 2131560445;
        public static final int count_down = 2131560444;
        public static final int message_phone_num = 2131560443;
        public static final int voice_code_get = 2131560446;

        public static final int next_action = 2131560447;

        public static final int photo_verify_view = 2131560465;
        public static final int photo_verify_refresh = 2131560466;
        public static final int photo_verify_blockEditView = 2131560467;

        public static final int reset_password_edit = 2131560468;
        public static final int action_set_password = 2131560469;

        public static final int title_view_divider = 2131560485;
        public static final int user_agreement = 2131560429;
        public static final int loading_more = 2131560430;
        public static final int loading_progress_view = 2131560434;
        public static final int loading_tips_view = 2131560435;
        public static final int loading_more_drawable = 2131560431;
        public static final int loading_more_tips = 2131560432;
        public static final int loading_no_data = 2131560433;

        /**
         * The login screen ids run consecutively from mask_view 2131558613 and main_view
         * 2131558614 through login_bind_mobileView 2131558625. For example, btn_login_back
         * 2131558616 and btn_login_close 2131558617 sit between login_title_layout 2131558615 and
         * login_account_edit 2131558618, although they are declared after both.
         */
        public static final int login_title_layout = 2131558615;

        public static final int login_account_edit = 2131558618;
        public static final int btn_edit_clear = 2131558619;

        public static final int btn_login_back = 2131558616;
        public static final int btn_login_close = 2131558617;


        public static final int login_password_view = 2131558622;
        public static final int verify_code_view = 2131558621;
        public static final int btn_login_done = 2131558620;

        public static final int login_modify_password = 2131558623;
        public static final int login_reset_password = 2131558624;
        public static final int login_bind_mobileView = 2131558625;

        /**
         * The five login popup ids run from 2131558418 to 2131558422 in name order:
         * authentication, err_tips, mini_message, mini_password, then photo_verify. This is not
         * the order in which they are declared here.
         */
        public static final int login_err_tips_popup_view_id = 2131558419;
        public static final int login_authentication_popup_view_id = 2131558418;

        public static final int login_mini_message_popup_view_id = 2131558420;
        public static final int login_photo_verify_popup_view_id = 2131558422;
        public static final int login_mini_password_popup_view_id = 2131558421;

        public static final int left_button = 2131560392;
        public static final int right_button = 2131560393;

        /**
         * The enterprise views form two mirrored blocks of four consecutive ids, each ordered
         * layout, image, text1, text2: small_enterprise_layout 2131560418 to small_text2
         * 2131560421, and large_enterprise_layout 2131560422 to large_text2 2131560425. A large id
         * is therefore its small counterpart plus 4; for example, small_text1 2131560420 + 4 =
         * large_text1 2131560424. The two invitation edits (2131560426, 2131560427) and
         * action_confirm 2131560428 follow.
         */
        public static final int invitation_enterprise_edit = 2131560427;
        public static final int invitation_enterprise_edit_show = 2131560426;

        public static final int large_enterprise_layout = 2131560422;
        public static final int large_enterprise_image = 2131560423;
        public static final int large_text1 = 2131560424;
        public static final int large_text2 = 2131560425;

        public static final int small_enterprise_layout = 2131560418;
        public static final int small_enterprise_image = 2131560419;
        public static final int small_text1 = 2131560420;
        public static final int small_text2 = 2131560421;


        public static final int action_confirm = 2131560428;

        /**
         * Two separate title bar sets exist. The view_title_back_text through view_right_img set
         * takes 2131560481 to 2131560484, with title_view_divider at 2131560485, while the
         * titlebar_ set below takes 2131560302 to 2131560306. A view from one set is not found
         * under the other set's constant.
         */
        public static final int view_title_back_text = 2131560481;
        public static final int view_title_text = 2131560482;
        public static final int view_right_text = 2131560483;
        public static final int view_right_img = 2131560484;

        public final static int titlebar_back_img = 2131560302;
        public final static int titlebar_back_tv = 2131560303;
        public final static int titlebar_title_tv = 2131560304;
        public final static int titlebar_right_tv = 2131560305;
        public final static int titlebar_right_img = 2131560306;

        public static final int progressBar = 2131558859;

        public final static int dialog_title_layout = 2131559109;
        public final static int dialog_title = 2131559110;
        public final static int dialog_title_close_icon = 2131559111;

        public final static int dialog_view = 2131559602;
        public final static int dialog_content_layout = 2131559112;
        public final static int dialog_message = 2131559113;
        public final static int dialog_buttons_layout = 2131559114;
        public final static int dialog_base_layout = 2131559108;
        public final static int dialog_negative_button_id = 2131558405;
        public final static int dialog_positive_button_id = 2131558406;

        public final static int dialogtip_img = 2131559141;
        public final static int dialogtip_txt = 2131559142;

        public final static int webview = 2131558554;


        public final static int tv_query = 2131558553;
        public final static int rl_query = 2131558552;
        public final static int tv_msg = 2131558867;
        public final static int progress_message = 2131559136;
        public static final int ll_gold_been= 2131559534;
        public static final int tv_gold_been_num= 2131559538;

        public static final int ll_gold_been_layout = 2131559536;
        /**
         * Most payment screen ids declared from here down, together with a few above, form one
         * consecutive run from layDetailed 2131558534 to webview 2131558554. The declarations are
         * scattered: imgGoldBean 2131558535 and imgRightArrow 2131558538 appear further down,
         * while rl_query 2131558552 and tv_query 2131558553 appear above.
         */
        public static final int etInputAmount = 2131558540;
        public static final int tvCash = 2131558536;
        public static final int layDetailed = 2131558534;
        public static final int mvMenuGridView = 2131558541;
        public static final int tvMoney = 2131559535;
        public static final int tvAmount = 2131558537;
        public static final int rlUnionPayPayment = 2131558542;
        public static final int imgUnionPayPayment = 2131558543;
        public static final int imgUnionPaySelection = 2131558544;
        public static final int rlWeiXinPayPayment = 2131558545;
        public static final int imgWeiXinPayPayment = 2131558546;
        public static final int imgWeiXinSelection = 2131558547;
        public static final int tvRechargeBtn = 2131558548;
        public static final int tvRecharge = 2131558539;
        public static final int imgAgreement = 2131558550;
        public static final int tv_hint = 2131558551;
        public static final int layAgreement = 2131558549;
        public static final int flItem = 2131559494;

        public static final int tpTopTitleView = 2131558510;
        public static final int iv_zeng = 2131559537;

        public static final int imgGoldBean = 2131558535;
        public static final int imgRightArrow = 2131558538;
        public static final int imgLoading = 2131559129;
        public static final int imgBigPicture = 2131559130;

        public static final int title = 2131560370;
        public static final int content = 2131559119;
        public static final int btn_action = 2131560411;
        public static final int iv_normal_refresh_header_chrysanthemum = 2131559643;
        public static final int tipTextView = 2131559644;
        public static final int root_content_fl = 2131560148;
        public static final int view_container = 2131558773;

    }

    /**
     * String resource ids lie between 2131624070 (app_name) and 2131624631 (xmmp_port_d). The int
     * is only a key: the text comes from the string table at run time, for instance through
     * Context.getString or Resources.getString, so it can vary by locale with no change here.
     */
    public static final class StringIds {

        public static final int app_name = 2131624070;

        public static final int warning = 2131624616;
        public static final int error_warning = 2131624190;
        public static final int goto_validate = 2131624215;


        public static final int loading = 2131624283;

        /**
         * The four RPC error messages take consecutive ids from 2131624500 to 2131624503, in the
         * declared order: jsonparse, network, no_network, server.
         */
        public static final int rpc_error_jsonparse = 2131624500;
        public static final int rpc_error_network = 2131624501;
        public static final int rpc_error_no_network = 2131624502;
        public static final int rpc_error_server = 2131624503;



        public static final int cancel = 2131624111;
        public static final int submit = 2131624555;

        /**
         * Each auth_ label is paired with a detail or info string on the next value. auth_bank
         * 2131624088 pairs with auth_bank_detail 2131624089, auth_bank_kj 2131624090 with
         * auth_bank_kj_info 2131624091, auth_bank_tx 2131624092 with auth_bank_tx_info 2131624093,
         * and auth_phonenumber 2131624094 with auth_phonenumber_detail 2131624095. auth_warning
         * 2131624096 ends the run.
         */
        public static final int auth_bank = 2131624088;
        public static final int auth_bank_kj = 2131624090;
        public static final int auth_bank_tx = 2131624092;
        public static final int auth_phonenumber = 2131624094;
        public static final int auth_warning = 2131624096;

        public static final int error_1 = 2131624166;



        //网络错误
        public static final int network_error = 2131624377;



        public static final int edit_digits = 2131624159;

        //信息
        public static final int transfar_key = 2131624569;
        /**
         * Each base key and its _d variant sit on adjacent ids: transfar_key 2131624569 with
         * 2131624570, xmmp_host 2131624628 with 2131624629, and xmmp_port 2131624630 with
         * 2131624631. bs_key 2131624099 and bs_signature 2131624100 are adjacent as well. These
         * constants hold only ids; the text they name is kept in the string table.
         */
        public static final int transfar_key_d = 2131624570;
        public static final int bs_key = 2131624099;
        public static final int bs_signature = 2131624100;
        public static final int xmmp_host = 2131624628;
        public static final int xmmp_host_d = 2131624629;
        public static final int xmmp_port = 2131624630;
        public static final int xmmp_port_d = 2131624631;

        //提示信息
        public static final int message = 2131624305;
        public static final int auth_bank_detail = 2131624089;
        public static final int auth_bank_kj_info = 2131624091;
        public static final int auth_bank_tx_info = 2131624093;
        public static final int auth_phonenumber_detail = 2131624095;

        //断网
        public static final int error_net_closed = 2131624180;


        //手机号码错误
        public static final int mobile_null_error = 2131624352;
        public static final int mobile_format_error = 2131624350;
        public static final int mobile_illegal = 2131624351;

        //input
        public static final int edit_digits_number = 2131624160;

        public static final int identification_card = 2131624257;
        public static final int realname = 2131624459;

        public static final int input_realname = 2131624260;
        public static final int input_identification_card = 2131624259;

        /**
         * Two sets of refresh labels exist with separate ids. pull_to_refresh_pull_label,
         * refreshing_label and release_label take 2131624450 to 2131624452. refresh_min,
         * refresh_pull_label, refresh_refreshing_label and refresh_release_label take 2131624472
         * to 2131624475. Changing the text of one set leaves the other untouched.
         */
        public static final int pull_to_refresh_pull_label = 2131624450;
        public static final int pull_to_refresh_refreshing_label = 2131624451;
        public static final int pull_to_refresh_release_label = 2131624452;

        public static final int refresh_pull_label = 2131624473;
        public static final int refresh_refreshing_label = 2131624474;
        public static final int refresh_min = 2131624472;
        public static final int refresh_release_label = 2131624475;

        public static final int company_name = 2131624129;
        public static final int company_identification = 2131624128;

        public static final int help_info = 2131624239;
        public static final int upgrade_info = 2131624580;
        public static final int config = 2131624133;
        public static final int upgrade = 2131624579;
        public static final int error_2 = 2131624167;

        public static final int validate_info = 2131624601;

        /**
         * The grade strings occupy one unbroken run of sixteen ids, from grade 2131624219 to
         * grade_info 2131624234. Each of the three tiers takes three consecutive values in the
         * order plain, info, limit, so tier t starts at 2131624220 + 3 × (t - 1). For t = 3 that
         * gives 2131624226, which is grade3, with grade3_info and grade3_limit on the next two
         * values.
         */
        public static final int grade = 2131624219;
        public static final int grade_help = 2131624233;
        public static final int grade_current = 2131624232;
        public static final int grade_balance = 2131624229;
        public static final int grade_balance_default = 2131624230;
        public static final int grade_balance_year = 2131624231;

        public static final int grade_info = 2131624234;
        public static final int grade1_info = 2131624221;
        public static final int grade1 = 2131624220;
        public static final int grade1_limit = 2131624222;
        public static final    int grade2 = 2131624223;
        public static final    int grade2_info = 2131624224;
        public static final    int grade2_limit = 2131624225;

        public static final    int grade3 = 2131624226;
        public static final    int grade3_info = 2131624227;
        public static final    int grade3_limit = 2131624228;

        public static final    int bi_clear_selection = 2131624098;


        public static final int wx_pay_appid = 2131624626;
        public static final int wx_pay_querying = 2131624627;

        public static final int wt_tip_branchbank = 2131624618;
        public static final int wt_tip_improve = 2131624619;

        /**
         * The six voucher tips are consecutive, from wt_tip_voucherabout1 at 2131624620 to
         * wt_tip_voucherabout6 at 2131624625, so tip n is 2131624619 + n. wt_tip_branchbank
         * 2131624618 and wt_tip_improve 2131624619 lead into the run, and wx_pay_appid 2131624626
         * directly follows it.
         */
        public static final int wt_tip_voucherabout1 = 2131624620;
        public static final int wt_tip_voucherabout2 = 2131624621;
        public static final int wt_tip_voucherabout3 = 2131624622;
        public static final int wt_tip_voucherabout4 = 2131624623;
        public static final int wt_tip_voucherabout5 = 2131624624;
        public static final int wt_tip_voucherabout6 = 2131624625;

        public static final int paycode_info = 2131624436;

        public static final int server_phonenumber = 2131624533;
    }

    /**
     * These three values (2131361793, 2131361799, 2131361806) lie in a band no other nested class
     * uses, so they are a different resource kind from the drawables, layouts, view ids and
     * strings. They are not adjacent: the gaps are six and seven.
     */
    public static final class ExtraIds {
        
        public final static int amount = 2131361793;
        public final static int gold_amount = 2131361799;
        public final static int progressMessage = 2131361806;
    }

    /**
     * Styleable下的样式Id
     */
    public static final class StyleableIds {


        
        /**
         * Each styleable entry pairs an int[] of attribute ids with index constants that name
         * positions in it. In the Android TypedArray pattern, the array goes to
         * obtainStyledAttributes and each index reads the matching slot; for example,
         * MetroLayout_metro_divider 0 reads attribute 2130772027. Inserting an attribute anywhere
         * but the end shifts every later position. Since the index ints are copied into callers as
         * constants while the array is read at run time, change both together and rebuild callers.
         */
        public final static int[] MetroLayout = new int[]{2130772027};
        public final static int MetroLayout_metro_divider = 0;
        
        /**
         * The four image attributes ascend, and each index selects by position: borderColor 0
         * reads 2130771970, borderWidth 1 reads 2130771971, rectRoundRadius 2 reads 2130771976 and
         * type 3 reads 2130771978. The ids are not consecutive, so an index cannot be found by
         * subtracting the first id.
         */
        public final static int[] ImageViewPlus = new int[]{2130771970, 2130771971, 2130771976, 2130771978};
        public final static int ImageViewPlus_borderColor = 0;
        public final static int ImageViewPlus_borderWidth = 1;
        public final static int ImageViewPlus_rectRoundRadius = 2;
        public final static int ImageViewPlus_type = 3;
        
        public final static int[] AutoLayout_Layout = new int[]{2130771983, 2130771984};
        public final static int AutoLayout_Layout_layout_auto_basewidth = 0;
        public final static int AutoLayout_Layout_layout_auto_baseheight = 1;
        
        /**
         * TitleBar has a single attribute, so its only valid index is 0. TitleBar_NoTitleBar reads
         * 2130772182, the value just below the run that TopTitleView uses from index 2 onward.
         */
        public final static int[] TitleBar = new int[]{2130772182};
        public final static int TitleBar_NoTitleBar = 0;
        
        public final static int[] RoundAngleImageView = new int[]{2130772126, 2130772127};
        public final static int RoundAngleImageView_roundPx = 0;
        public final static int RoundAngleImageView_color = 1;
        
        
        public final static int[] FaXian = new int[]{2130772000, 2130772001};
        public final static int FaXian_margin = 0;
        public final static int FaXian_spacing = 1;
        
        
        /**
         * The seven picker attributes are consecutive from 2130772095, so here, and only because
         * of that, an index equals the attribute id minus 2130772095. For example,
         * PickerWheelView_backGroundColor 6 reads 2130772101.
         */
        public final static int[] PickerWheelView = new int[]{2130772095, 2130772096, 2130772097, 2130772098,
                2130772099, 2130772100, 2130772101};
        public final static int PickerWheelView_centerTextColor = 0;
        public final static int PickerWheelView_otherTextColor = 1;
        public final static int PickerWheelView_itemTextSize = 2;
        public final static int PickerWheelView_itemViewHeight = 3;
        public final static int PickerWheelView_dividerHeight = 4;
        public final static int PickerWheelView_dividerColor = 5;
        public final static int PickerWheelView_backGroundColor = 6;
        
        public final static int[] ShapeView = new int[]{2130772137, 2130772138, 2130772139, 2130772140};
        public final static int ShapeView_solidColor = 0;
        public final static int ShapeView_cornersRadius = 1;
        public final static int ShapeView_strokeColor = 2;
        public final static int ShapeView_strokeWidth = 3;
        
        
        public final static int[] TFEditText = new int[]{2130772159, 2130772160};
        public final static int TFEditText_maxLength = 0;
        public final static int TFEditText_enableEmoji = 1;
        
        /**
         * The eight attributes are consecutive from 2130771986. BlockEditView_divider_color 3
         * reads 2130771989, the same attribute id that TopTitleView's array holds at index 0, so
         * the two views read one shared attribute through different index constants.
         */
        public final static int[] BlockEditView = new int[]{2130771986, 2130771987, 2130771988, 2130771989,
                2130771990, 2130771991, 2130771992, 2130771993};
        public final static int BlockEditView_block_width = 0;
        public final static int BlockEditView_block_height = 1;
        public final static int BlockEditView_block_count = 2;
        public final static int BlockEditView_divider_color = 3;
        public final static int BlockEditView_divider_width = 4;
        public final static int BlockEditView_edit_text_color = 5;
        public final static int BlockEditView_edit_text_size = 6;
        public final static int BlockEditView_edit_input_type = 7;
        
        /**
         * The eighteen consecutive attributes, 2130772161 to 2130772178, form two mirrored groups
         * of nine. Indexes 0–8 cover the no-data state and 9–17 the network-error state, in the
         * same order. Each network_err index is therefore its no_data counterpart plus 9; for
         * example, no_data_img is 6 and network_err_img is 15, which reads 2130772176.
         */
        public final static int[] TFErrorView = new int[]{2130772161, 2130772162, 2130772163, 2130772164,
                2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172,
                2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178};
        public final static int TFErrorView_no_data_title = 0;
        public final static int TFErrorView_no_data_title_color = 1;
        public final static int TFErrorView_no_data_title_size = 2;
        public final static int TFErrorView_no_data_sub_title = 3;
        public final static int TFErrorView_no_data_sub_title_color = 4;
        public final static int TFErrorView_no_data_sub_title_size = 5;
        public final static int TFErrorView_no_data_img = 6;
        public final static int TFErrorView_no_data_button_enable = 7;
        public final static int TFErrorView_no_data_button_background = 8;
        public final static int TFErrorView_network_err_title = 9;
        public final static int TFErrorView_network_err_title_color = 10;
        public final static int TFErrorView_network_err_title_size = 11;
        public final static int TFErrorView_network_err_sub_title = 12;
        public final static int TFErrorView_network_err_sub_title_color = 13;
        public final static int TFErrorView_network_err_sub_title_size = 14;
        public final static int TFErrorView_network_err_img = 15;
        public final static int TFErrorView_network_err_button_enable = 16;
        public final static int TFErrorView_network_err_button_background = 17;
        
        /**
         * This array is not one run. Index 0 holds 2130771989, shared with BlockEditView; index 1
         * holds 2130772012; indexes 2 to 16 hold the consecutive ids 2130772183 to 2130772197.
         * Only from index 2 on does an index equal the id minus 2130772181. For example,
         * TopTitleView_background_color 16 reads 2130772197, while TopTitleView_titleSize 1 reads
         * 2130772012.
         */
        public final static int[] TopTitleView = new int[]{2130771989, 2130772012, 2130772183, 2130772184,
                2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192,
                2130772193, 2130772194, 2130772195, 2130772196, 2130772197};
        public final static int TopTitleView_divider_color = 0;
        public final static int TopTitleView_titleSize = 1;
        public final static int TopTitleView_enableBack = 2;
        public final static int TopTitleView_backButtonName = 3;
        public final static int TopTitleView_backButtonColor = 4;
        public final static int TopTitleView_backButtonSize = 5;
        public final static int TopTitleView_backButtonDrawable = 6;
        public final static int TopTitleView_titleName = 7;
        public final static int TopTitleView_titleColor = 8;
        public final static int TopTitleView_rightText = 9;
        public final static int TopTitleView_rightTextColor = 10;
        public final static int TopTitleView_rightTextSize = 11;
        public final static int TopTitleView_rightDrawableRight = 12;
        public final static int TopTitleView_rightDrawableLeft = 13;
        public final static int TopTitleView_rightDrawablePadding = 14;
        public final static int TopTitleView_rightImg = 15;
        public final static int TopTitleView_background_color = 16;

    }
    
    
}
