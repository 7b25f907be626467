/*
 * Groups integer resource constants into four nested holders: styleable attribute tables with
 * their indexes, layout ids, view ids and drawable ids. Each int field is a static final literal,
 * so it is a compile-time constant that javac inlines into calling classes, and it can serve as a
 * switch case label or annotation argument. The int arrays in Attr are the exception: they read
 * R.attr values when Attr is first initialized. Callers pair an Attr array with its index
 * constants, and they pass Layout, Id and Drawable2 values to resource lookups by name.
 */
package com.draleno.module.loginmodule;

/**
 * Editing a literal here does not reach already compiled callers, because the compiler inlines the
 * value; every class that reads these constants must be recompiled after a change.
 */
public final class R2 {
    /**
     * Each styleable is declared as an int[] of R.attr references plus one int per attribute
     * giving that attribute's position in the array, named ArrayName_attrName. Any index must
     * equal the position of its attribute in the array, so reordering an array without updating
     * its indexes makes readers fetch the wrong attribute.
     */
    public static final class Attr {
        /**
         * These two indexes are declared above the AutoLayout_Layout array they point into; field
         * order does not matter because both are constant literals that do not depend on the
         * array.
         */
        public static final int AutoLayout_Layout_layout_auto_baseheight = 1;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 0;
        /**
         * Eight entries, so the valid indexes are 0 to 7. For example, BlockEditView_block_count
         * is 2 and the element at position 2 is R.attr.block_count.
         */
        public static final int[] BlockEditView = new int[]{
                R.attr.block_width, R.attr.block_height, R.attr.block_count, R.attr.divider_color, R.attr.divider_width, R.attr.edit_text_color, R.attr.edit_text_size, R.attr.edit_input_type
        };
        /**
         * The index constants are listed alphabetically rather than in array order, so the array
         * literal, not this list, shows the true position of each attribute.
         */
        public static final int BlockEditView_block_count = 2;
        public static final int BlockEditView_block_height = 1;
        public static final int BlockEditView_block_width = 0;
        public static final int BlockEditView_divider_color = 3;
        public static final int BlockEditView_divider_width = 4;
        public static final int BlockEditView_edit_input_type = 7;
        public static final int BlockEditView_edit_text_color = 5;
        public static final int BlockEditView_edit_text_size = 6;
        /**
         * basewidth sits at position 0 and baseheight at position 1, matching
         * AutoLayout_Layout_layout_auto_basewidth = 0 and AutoLayout_Layout_layout_auto_baseheight
         * = 1 above.
         */
        public static final int[] AutoLayout_Layout = new int[]{
                R.attr.layout_auto_basewidth, R.attr.layout_auto_baseheight
        };
        /**
         * Four attributes, so the indexes run from 0 to 3. ImageViewPlus_type is 3 because
         * R.attr.type is the last element.
         */
        public static final int[] ImageViewPlus = {
                R.attr.borderColor, R.attr.borderWidth, R.attr.rectRoundRadius, R.attr.type
        };
        public static final int ImageViewPlus_borderColor = 0;
        public static final int ImageViewPlus_borderWidth = 1;
        public static final int ImageViewPlus_rectRoundRadius = 2;
        public static final int ImageViewPlus_type = 3;
        /**
         * Single-element table; MetroLayout_metro_divider is 0, the only valid index.
         */
        public static final int[] MetroLayout = {
                R.attr.metro_divider
        };
        public static final int MetroLayout_metro_divider = 0;
        /**
         * Seven attributes, indexes 0 to 6. backGroundColor is the last element, which is why
         * PickerWheelView_backGroundColor is 6 even though it is declared first below.
         */
        public static final int[] PickerWheelView = {
                R.attr.centerTextColor, R.attr.otherTextColor, R.attr.itemTextSize, R.attr.itemViewHeight, R.attr.dividerHeight, R.attr.dividerColor, R.attr.backGroundColor
        };
        /**
         * The constants run alphabetically, so the numbers jump (6, 0, 5, 4, 2, 3, 1); each one
         * still matches its attribute's place in PickerWheelView.
         */
        public static final int PickerWheelView_backGroundColor = 6;
        public static final int PickerWheelView_centerTextColor = 0;
        public static final int PickerWheelView_dividerColor = 5;
        public static final int PickerWheelView_dividerHeight = 4;
        public static final int PickerWheelView_itemTextSize = 2;
        public static final int PickerWheelView_itemViewHeight = 3;
        public static final int PickerWheelView_otherTextColor = 1;
        /**
         * roundPx comes first and color second, so RoundAngleImageView_roundPx is 0 and
         * RoundAngleImageView_color is 1.
         */
        public static final int[] RoundAngleImageView = {
                R.attr.roundPx, R.attr.color
        };
        public static final int RoundAngleImageView_color = 1;
        public static final int RoundAngleImageView_roundPx = 0;
        /**
         * solidColor, cornersRadius, strokeColor, strokeWidth in that order, giving indexes 0, 1,
         * 2, 3 to the constants below.
         */
        public static final int[] ShapeView = {
                R.attr.solidColor, R.attr.cornersRadius, R.attr.strokeColor, R.attr.strokeWidth
        };
        public static final int ShapeView_cornersRadius = 1;
        public static final int ShapeView_solidColor = 0;
        public static final int ShapeView_strokeColor = 2;
        public static final int ShapeView_strokeWidth = 3;
        /**
         * maxLength at 0 and enableEmoji at 1; adding an attribute means appending it here and
         * declaring its new index.
         */
        public static final int[] TFEditText = {
                R.attr.maxLength, R.attr.enableEmoji
        };
        public static final int TFEditText_enableEmoji = 1;
        public static final int TFEditText_maxLength = 0;
        /**
         * Eighteen attributes in two parallel groups of nine, indexes 0 to 17. The no_data group
         * fills 0 to 8 and the network_err group fills 9 to 17. Each network_err entry sits
         * exactly nine places after its no_data counterpart.
         */
        public static final int[] TFErrorView = {
                R.attr.no_data_title, R.attr.no_data_title_color, R.attr.no_data_title_size, R.attr.no_data_sub_title, R.attr.no_data_sub_title_color, R.attr.no_data_sub_title_size, R.attr.no_data_img, R.attr.no_data_button_enable, R.attr.no_data_button_background, R.attr.network_err_title, R.attr.network_err_title_color, R.attr.network_err_title_size, R.attr.network_err_sub_title, R.attr.network_err_sub_title_color, R.attr.network_err_sub_title_size, R.attr.network_err_img, R.attr.network_err_button_enable, R.attr.network_err_button_background
        };
        /**
         * Worked check: network_err_button_background is 17, which is 9 more than
         * no_data_button_background (8), following the nine-slot offset between the two groups.
         */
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
        /**
         * no_data_title, no_data_title_color and no_data_title_size take the first three slots, 0,
         * 1 and 2.
         */
        public static final int TFErrorView_no_data_title = 0;
        public static final int TFErrorView_no_data_title_color = 1;
        public static final int TFErrorView_no_data_title_size = 2;
        /**
         * Single-attribute table; TitleBar_NoTitleBar is 0.
         */
        public static final int[] TitleBar = {
                R.attr.NoTitleBar
        };
        public static final int TitleBar_NoTitleBar = 0;
        /**
         * Seventeen attributes, indexes 0 to 16. R.attr.divider_color also appears in
         * BlockEditView, at position 3. An index belongs to one array only:
         * TopTitleView_divider_color is 0 here, while BlockEditView_divider_color is 3.
         */
        public static final int[] TopTitleView = {
                R.attr.divider_color, R.attr.titleSize, R.attr.enableBack, R.attr.backButtonName, R.attr.backButtonColor, R.attr.backButtonSize, R.attr.backButtonDrawable, R.attr.titleName, R.attr.titleColor, R.attr.rightText, R.attr.rightTextColor, R.attr.rightTextSize, R.attr.rightDrawableRight, R.attr.rightDrawableLeft, R.attr.rightDrawablePadding, R.attr.rightImg, R.attr.background_color
        };
        /**
         * The back button group occupies indexes 2 to 6 (enableBack, name, color, size, drawable),
         * and the right-side text and image group occupies 9 to 15.
         */
        public static final int TopTitleView_backButtonColor = 4;
        public static final int TopTitleView_backButtonDrawable = 6;
        public static final int TopTitleView_backButtonName = 3;
        public static final int TopTitleView_backButtonSize = 5;
        public static final int TopTitleView_background_color = 16;
        /**
         * divider_color is the first element of TopTitleView, hence index 0; it must not be
         * confused with BlockEditView_divider_color (3).
         */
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
    }

    /**
     * Layout resource ids, referenced by name when a layout is inflated. They are distinct from
     * Id: dialog_base_layout exists in both classes with different values (2130903137 here,
     * 2131559108 in Id), so the nested class chosen decides which resource is meant.
     */
    public static final class Layout {
        /**
         * The fields are not in numeric order, so no code should assume that declaration order and
         * id order agree.
         */
        public static final int activity_login_mini_verify = 2130903054;
        public static final int activity_login_verify_code = 2130903055;
        public static final int view_authentication_verify_popup_view = 2130903427;
        public static final int view_invitation_code_popup_view = 2130903439;
        public static final int view_loading_more = 2130903440;
        public static final int view_password_reset_popup_view = 2130903452;
        public static final int view_bind_mobile = 2130903428;
        /**
         * Layout.dialog_base_layout names the layout file, while Id.dialog_base_layout names a
         * view inside some layout; mixing them up passes a valid-looking int of the wrong resource
         * type.
         */
        public static final int dialog_base_layout = 2130903137;
        public static final int view_loading_progress_popup = 2130903441;
        /**
         * The layout view_block_edit and the view id Id.block_edit are separate constants with
         * unrelated values.
         */
        public static final int view_block_edit = 2130903429;
        public static final int view_content_popup_base_view = 2130903432;
        public static final int view_err_tips_popup_view = 2130903436;
        public static final int view_error_tips_layout = 2130903437;
        public static final int view_message_send_popup_view = 2130903447;
        public static final int view_modify_password = 2130903448;
        public static final int dialog_loading_frame = 2130903144;
        public static final int view_photo_verify_popup_view = 2130903454;
        public static final int view_reset_password = 2130903455;
        public static final int dialog_progress = 2130903146;
        public static final int root_notitle_layout = 2130903364;
        public static final int title_bar_view = 2130903410;
        public static final int view_top_title_bar = 2130903461;
        public static final int view_login_password = 2130903442;
        public static final int view_login_verify_code = 2130903443;
        public static final int view_loing_password_popup_view = 2130903444;
        public static final int view_members_dialog = 2130903446;
        public static final int dialogtip_layout = 2130903149;
        public static final int layout_bitmap_loading_dialog = 2130903253;
        public static final int loading_dialog = 2130903266;
        public static final int super_man_head_view = 2130903399;
        public static final int rootlayout = 2130903365;
    }

    /**
     * View ids used for view lookup, click dispatch and similar identification. Because every
     * field is a compile-time constant, each one can serve as a case label in a switch over a
     * clicked view's id.
     */
    public static final class Id {
        /**
         * Values in this class are not grouped by screen or sorted, so each id stands on its own
         * and is found only by its name.
         */
        public static final int action_get_verify_code = 2131560380;
        public static final int action_bind_mobile = 2131560385;
        public static final int action_login_by_verify_code_img = 2131560439;
        public static final int action_login_by_verify_code = 2131560438;
        public static final int action_login_by_password = 2131560440;
        public static final int action_think_again = 2131560375;
        public static final int action_set_password = 2131560469;
        public static final int action_resend_verify_code = 2131560382;
        public static final int verify_voice_code = 2131560384;
        public static final int action_authentication = 2131560373;
        public static final int action_offline = 2131560374;
        public static final int action_confirm = 2131560428;
        /**
         * Several names here carry a suffix such as _view_id or _edit; the name alone is what
         * callers reference, and renaming a field breaks every caller that uses it.
         */
        public static final int login_account_edit = 2131558618;
        public static final int login_reset_password = 2131558624;
        public static final int key_edit_format_344 = 2131558415;
        public static final int login_bind_mobileView = 2131558625;
        public static final int login_photo_verify_popup_view_id = 2131558422;
        public static final int btn_login_back = 2131558616;
        public static final int voice_code_get = 2131560446;
        public static final int loading_view_id = 2131558417;
        public static final int user_agreement = 2131560429;
        public static final int photo_verify_view = 2131560465;
        public static final int login_password_view = 2131558622;
        public static final int block_edit = 2131560445;
        public static final int login_modify_password = 2131558623;
        public static final int main_view = 2131558614;
        public static final int mask_view = 2131558613;
        public static final int login_err_tips_popup_view_id = 2131558419;
        public static final int left_button = 2131560392;
        public static final int titlebar_view = 2131558454;
        public static final int action_login_by_password_img = 2131560441;
        public static final int btn_edit_clear = 2131558619;
        public static final int login_authentication_popup_view_id = 2131558418;
        public static final int loading_more_tips = 2131560432;
        public static final int message_phone_num = 2131560443;
        public static final int next_action = 2131560447;
        public static final int verify_code_view = 2131558621;
        public static final int login_mini_message_popup_view_id = 2131558420;
        public static final int photo_verify_blockEditView = 2131560467;
        public static final int account_password_edit_clear = 2131560383;
        public static final int reset_password_edit = 2131560468;
        public static final int right_button = 2131560393;
        public static final int account_name_edit = 2131560377;
        public static final int loading_more = 2131560430;
        public static final int count_down = 2131560444;
        public static final int account_password_visible_status = 2131560436;
        public static final int photo_verify_refresh = 2131560466;
        public static final int login_mini_password_popup_view_id = 2131558421;
        public static final int loading_more_drawable = 2131560431;
        public static final int action_login = 2131560437;
        public static final int account_named_edit_clear = 2131560378;
        public static final int account_password_edit = 2131560381;
        public static final int btn_login_close = 2131558617;
        public static final int btn_login_done = 2131558620;
        public static final int pull_to_refresh_text = 2131560278;
        public static final int tips_content = 2131560408;
        public static final int title = 2131560370;
        public static final int btn_action = 2131560411;
        public static final int circle = 2131558459;
        public static final int content = 2131559119;
        /**
         * Id.dialog_base_layout (2131559108) differs from Layout.dialog_base_layout (2130903137);
         * despite the shared name, one is a view id and the other a layout id.
         */
        public static final int dialog_base_layout = 2131559108;
        public static final int dialog_buttons_layout = 2131559114;
        public static final int dialog_content_layout = 2131559112;
        public static final int dialog_message = 2131559113;
        /**
         * The negative and positive dialog button ids are adjacent values (2131558405 and
         * 2131558406), but they are separate constants and are referenced individually.
         */
        public static final int dialog_negative_button_id = 2131558405;
        public static final int dialog_positive_button_id = 2131558406;
        public static final int dialog_title = 2131559110;
        public static final int dialog_title_close_icon = 2131559111;
        public static final int dialog_title_layout = 2131559109;
        public static final int dialog_view = 2131559602;
        public static final int dialogtip_img = 2131559141;
        public static final int dialogtip_txt = 2131559142;
        public static final int head_root_layout = 2131560275;
        /**
         * The three id_tag_autolayout_* ids have adjacent values (2131558410 to 2131558412) and
         * are declared next to each other; like the other entries, each is referenced by name.
         */
        public static final int id_tag_autolayout_margin = 2131558410;
        public static final int id_tag_autolayout_padding = 2131558411;
        public static final int id_tag_autolayout_size = 2131558412;
        public static final int img = 2131560409;
        public static final int imgBigPicture = 2131559130;
        public static final int imgLoading = 2131559129;
        public static final int input_phone_number_layout = 2131560376;
        public static final int input_verify_code_layout = 2131560379;
        public static final int invitation_enterprise_edit = 2131560427;
        public static final int invitation_enterprise_edit_show = 2131560426;
        public static final int iv_normal_refresh_header_chrysanthemum = 2131559643;
        public static final int large_enterprise_image = 2131560423;
        public static final int large_enterprise_layout = 2131560422;
        public static final int large_text1 = 2131560424;
        public static final int large_text2 = 2131560425;
        public static final int loading_no_data = 2131560433;
        public static final int loading_progress_drawable = 2131560277;
        public static final int loading_progress_view = 2131560434;
        public static final int loading_tips_view = 2131560435;
        public static final int login_title_layout = 2131558615;
        public static final int main_layout = 2131560369;
        public static final int none = 2131558460;
        /**
         * popup_view_id is one shared id, distinct from the per-popup ids such as
         * login_err_tips_popup_view_id above.
         */
        public static final int popup_view_id = 2131558441;
        public static final int progressBar = 2131558859;
        public static final int progress_message = 2131559136;
        public static final int ptr_container = 2131560276;
        public static final int root_content_fl = 2131560148;
        public static final int rounded_rect = 2131558461;
        public static final int small_enterprise_image = 2131560419;
        public static final int small_enterprise_layout = 2131560418;
        public static final int small_text1 = 2131560420;
        public static final int small_text2 = 2131560421;
        public static final int sub_title = 2131560410;
        public static final int tipTextView = 2131559644;
        public static final int title_view_divider = 2131560485;
        public static final int titlebar_back_img = 2131560302;
        public static final int titlebar_back_tv = 2131560303;
        public static final int titlebar_right_img = 2131560306;
        public static final int titlebar_right_tv = 2131560305;
        public static final int titlebar_title_tv = 2131560304;
        public static final int view_container = 2131558773;
        public static final int view_right_img = 2131560484;
        public static final int view_right_text = 2131560483;
        public static final int view_title_back_text = 2131560481;
        public static final int view_title_text = 2131560482;
    }

    /**
     * Drawable resource ids for selectors, shapes, icons and animation frames. As with the other
     * holders, the entries are unordered and each value is meant to be referenced by its name.
     */
    public static final class Drawable2 {
        /**
         * The fields jump around in numeric value, so scanning the list in order does not give ids
         * in ascending order.
         */
        public static final int login_text_selector = 2130838218;
        public static final int item_front_bg1 = 2130838135;
        public static final int dialog_confirm_selector = 2130837829;
        public static final int btn_verfiy_code_get_selector = 2130837746;
        public static final int neg_click = 2130838283;
        public static final int ic_pull_refresh = 2130838064;
        public static final int outer_frame_10 = 2130838343;
        public static final int btn_sytle1_stoke_selector = 2130837738;
        public static final int ic_password_hide = 2130838062;
        public static final int edit_cursor_ff893f = 2130837860;
        public static final int btn_vcode_get_selector = 2130837745;
        public static final int dialog_close = 2130837825;
        public static final int outer_frame_6 = 2130838354;
        public static final int dialog_cancle_selector = 2130837824;
        public static final int noviceredpacketsoild = 2130838303;
        public static final int left_pressed = 2130838181;
        public static final int outer_frame_11 = 2130838344;
        /**
         * The bga_refresh_loading01 to bga_refresh_loading12 frames have consecutive ids by
         * number: 01 is 2130837669 and 12 is 2130837680. bga_refresh_loding follows at 2130837681.
         * They are declared out of order here.
         */
        public static final int bga_refresh_loading04 = 2130837672;
        public static final int bga_refresh_loading02 = 2130837670;
        public static final int shape_radius_fefefe_4dp = 2130838537;
        public static final int dialog_net_selector = 2130837835;
        public static final int bga_refresh_loading03 = 2130837671;
        public static final int shape_stroke_c81e1e_4dp = 2130838566;
        public static final int right_normal = 2130838456;
        public static final int base_bg_dialog = 2130837559;
        public static final int unclick = 2130838807;
        public static final int ic_global_back = 2130838050;
        public static final int white_bottom_fff = 2130838836;
        public static final int tf_num_clear_push = 2130838729;
        public static final int progress_bg = 2130838388;
        public static final int graw_bottom_conner = 2130837924;
        public static final int btn_login_shape_disable = 2130837717;
        public static final int bg_count_down_shape_n = 2130837611;
        /**
         * edit_cursor_e62828 (2130837859) and edit_cursor_ff893f (2130837860) are two separate
         * cursor drawables with adjacent ids; each must be referenced by its own name.
         */
        public static final int edit_cursor_e62828 = 2130837859;
        public static final int load_leopard = 2130838206;
        public static final int btn_login_shape_n = 2130837718;
        public static final int btn_login_shape_p = 2130837719;
        public static final int ic_global_white_back = 2130838051;
        public static final int btn_login_selector = 2130837716;
        public static final int actionbar_back_test1 = 2130837507;
        public static final int voice_textview_selector = 2130838819;
        public static final int bg_count_down_shape_p = 2130837612;
        public static final int bga_refresh_loading10 = 2130837678;
        public static final int bga_refresh_loading06 = 2130837674;
        public static final int bg_count_down_select = 2130837610;
        public static final int shape_stroke_d6d6d6_4dp = 2130838567;
        /**
         * The twenty pull8fps frames, 00000 to 00019, rise by one with their suffix: 00000 is
         * 2130838392, 00007 is 2130838399 and 00019 is 2130838411. Their declarations are
         * scattered through the class.
         */
        public static final int pull8fps_00007 = 2130838399;
        public static final int pull8fps_00001 = 2130838393;
        public static final int dialog_pos_selector = 2130837836;
        public static final int pos_def = 2130838386;
        public static final int anim_frame_super_man = 2130837545;
        public static final int bga_refresh_loading12 = 2130837680;
        public static final int pos_click = 2130838385;
        public static final int xx = 2130838846;
        public static final int bg_login_mini_password_shape = 2130837644;
        public static final int text_sytle1_selector = 2130838653;
        public static final int leopard_load = 2130838183;
        public static final int bga_refresh_loading05 = 2130837673;
        public static final int bga_refresh_loding = 2130837681;
        public static final int shape_solid_c81e1e_4dp = 2130838562;
        public static final int item_bg_bg1 = 2130838133;
        public static final int bg_err_tips_shape = 2130837620;
        public static final int outer_frame_15 = 2130838348;
        public static final int bga_refresh_loading11 = 2130837679;
        public static final int pull8fps_00006 = 2130838398;
        public static final int outer_frame_12 = 2130838345;
        public static final int outer_frame_16 = 2130838349;
        public static final int outer_frame_2 = 2130838350;
        public static final int paymeny_close = 2130838378;
        public static final int shape_solid_d6d6d6_4dp = 2130838563;
        public static final int pull8fps_00010 = 2130838402;
        public static final int tf_huodan_info = 2130838692;
        public static final int left_normal = 2130838180;
        public static final int outer_frame_4 = 2130838352;
        public static final int ic_no_data_icon = 2130838061;
        public static final int paymeny_back = 2130838377;
        public static final int pull8fps_00005 = 2130838397;
        public static final int bga_refresh_loading08 = 2130837676;
        public static final int pull8fps_00004 = 2130838396;
        public static final int bga_refresh_loading01 = 2130837669;
        public static final int ic_arrow_right = 2130838036;
        public static final int pull8fps_00013 = 2130838405;
        public static final int neg_def = 2130838284;
        /**
         * The outer_frame ids follow the text order of their names, not the numeric order.
         * outer_frame_1 is 2130838342, outer_frame_10 to outer_frame_16 take 2130838343 to
         * 2130838349, and outer_frame_2 is 2130838350. Adding 1 to outer_frame_1 therefore gives
         * outer_frame_10, not outer_frame_2.
         */
        public static final int outer_frame_1 = 2130838342;
        public static final int tf_toast_success = 2130838754;
        public static final int bga_refresh_loading07 = 2130837675;
        public static final int outer_frame_13 = 2130838346;
        public static final int pull8fps_00011 = 2130838403;
        public static final int pull8fps_00016 = 2130838408;
        public static final int ic_arrow_left = 2130838035;
        public static final int btn_sytle1_solid_selector = 2130837737;
        public static final int ic_password_show = 2130838063;
        public static final int bga_refresh_loading09 = 2130837677;
        public static final int shape_solid_e62828_4dp = 2130838565;
        public static final int pull8fps_00009 = 2130838401;
        public static final int pull8fps_00019 = 2130838411;
        public static final int pull8fps_00018 = 2130838410;
        public static final int outer_frame_9 = 2130838357;
        public static final int pull8fps_00000 = 2130838392;
        public static final int pull8fps_00017 = 2130838409;
        public static final int outer_frame_3 = 2130838351;
        public static final int bg_ordermanager_action = 2130837645;
        public static final int pull8fps_00014 = 2130838406;
        public static final int tf_personal_shen = 2130838737;
        /**
         * The shape_solid_* and shape_stroke_* drawables come in pairs by suffix, for example
         * shape_solid_e62828_4dp (2130838565) and shape_stroke_e62828_4dp (2130838568). Their ids
         * differ, so choosing solid or stroke depends entirely on the field name used.
         */
        public static final int shape_stroke_e62828_4dp = 2130838568;
        public static final int pull8fps_00008 = 2130838400;
        public static final int outer_frame_8 = 2130838356;
        public static final int tf_num_clear = 2130838728;
        public static final int outer_frame_5 = 2130838353;
        public static final int outer_frame_14 = 2130838347;
        public static final int right_pressed = 2130838457;
        public static final int hdb_pay_fail = 2130837995;
        public static final int pull8fps_00003 = 2130838395;
        public static final int pull8fps_00002 = 2130838394;
        public static final int outer_frame_7 = 2130838355;
        public static final int tf_password_personal_normal = 2130838736;
        public static final int font_info = 2130837878;
        public static final int pull8fps_00012 = 2130838404;
        public static final int bg_dialog_corners = 2130837617;
        public static final int tf_password_hide = 2130838734;
        public static final int bitmap_loading = 2130837685;
        public static final int tf_password_display = 2130838733;
        /**
         * The invitation and enterprise drawables declared from here on have ids close to those of
         * the other bg_* entries but are declared apart from them; the position of a declaration
         * says nothing about its value.
         */
        public static final int bg_authentication_item_selecter = 2130837602;
        public static final int bg_invitation_editview_shape = 2130837638;
        public static final int bg_invitation_enterprise_selecter = 2130837639;
        public static final int bg_invitation_enterprise_shape_p = 2130837640;
        public static final int bg_large_enterprise_selector = 2130837643;
        public static final int bg_small_enterprise_selector = 2130837662;
        public static final int btn_login_edit_clear_selector = 2130837715;
        public static final int pull8fps_00015 = 2130838407;
        public static final int tf_password_company = 2130838731;
        public static final int tf_password_company_normal = 2130838732;
        public static final int tf_password_personal = 2130838735;
        /**
         * tf_yaoqing_down (2130838774) and tf_yaoqing_up (2130838775) are a pair with adjacent
         * ids, but callers reference each one by name.
         */
        public static final int tf_yaoqing_down = 2130838774;
        public static final int tf_yaoqing_up = 2130838775;
    }
}
