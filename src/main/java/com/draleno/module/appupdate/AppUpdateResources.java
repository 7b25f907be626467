/*
 * Holds the integer resource IDs used by the auto-update module, sorted into nested holder classes
 * for styles, strings, drawables, layouts and view IDs. Every member is a public static final int
 * set from a literal, so callers read them by qualified name, such as
 * AppUpdateResources.StringRes.au_retry_title, without creating an object, and there is no state
 * or call order to respect. Because each is a compile-time constant, the Java compiler copies the
 * value into every class that reads it, so those classes must be recompiled after a value here
 * changes or they keep the old number. All groups are plain int, so passing a string ID where a
 * layout or view ID is expected still compiles. Some names repeat across groups, and only the
 * group name decides which value is read.
 */
package com.draleno.module.appupdate;

/**
 * <p>自动更新模块用到的资源 ID 常量</p>
 */
public final class AppUpdateResources {
    /**
     * Style IDs. StyleRes.loading_dialog (2131296318) and LayoutRes.loading_dialog (2130903266)
     * share a name but not a value. Code that wildcard-imports the static members of both groups
     * gets an ambiguity error as soon as it uses the bare name loading_dialog, so it must qualify
     * the name with its group.
     */
    public static final class StyleRes {
        public static final int AppBaseTheme                         = 2131296264;
        public static final int Bitmap_loading_dialog                = 2131296266;
        public static final int CustomAppTheme                       = 2131296271;
        public static final int CustomAppTheme_NoTitleBar            = 2131296272;
        public static final int FullHeightDialog                     = 2131296275;
        public static final int blank_dialog                         = 2131296308;
        public static final int call_dia_help                        = 2131296309;
        public static final int dialogFromBottomToTop                = 2131296312;
        public static final int dialogFromInsideToOuter              = 2131296313;
        public static final int dialogWithoutAnimation               = 2131296314;
        public static final int loading_dialog                       = 2131296318;
        public static final int update_dialog                        = 2131296332;
    }

    /**
     * String IDs, declared in ascending value order from app_name at 2131624070 to xmmp_port_d at
     * 2131624631. The values have gaps, for example au_retry_title at 2131624087 followed by
     * bi_clear_selection at 2131624098, so the position of an entry does not give its value.
     */
    public static final class StringRes {
        public static final int app_name                             = 2131624070;
        public static final int au_check_error                       = 2131624073;
        public static final int au_check_error_network               = 2131624074;
        public static final int au_check_new_version_title           = 2131624075;
        public static final int au_check_no_new_version              = 2131624076;
        public static final int au_download_background               = 2131624077;
        public static final int au_download_browser               = 2131624078;
        /**
         * The five au_download_error_ entries hold the consecutive values 2131624079 to 2131624083
         * but are separate constants. Nothing in this class links any condition to one of them, so
         * a caller picks each entry by name.
         */
        public static final int au_download_error_bug               = 2131624079;
        public static final int au_download_error_check               = 2131624080;
        public static final int au_download_error_network               = 2131624081;
        public static final int au_download_error_url               = 2131624082;
        public static final int au_download_error_write               = 2131624083;
        public static final int au_download_new_version_title               = 2131624084;
        /**
         * The three au_retry_ entries run from au_retry_btn_cancel at 2131624085 to au_retry_title
         * at 2131624087. They sit just after au_download_new_version_title at 2131624084, which
         * keeps the whole au_ block contiguous from 2131624073.
         */
        public static final int au_retry_btn_cancel                  = 2131624085;
        public static final int au_retry_btn_ok                      = 2131624086;
        public static final int au_retry_title                       = 2131624087;
        public static final int bi_clear_selection                   = 2131624098;
        public static final int cancel                               = 2131624111;
        public static final int config                               = 2131624133;
        public static final int error_net_closed                     = 2131624180;
        public static final int mobile_format_error                  = 2131624350;
        public static final int mobile_illegal                       = 2131624351;
        public static final int mobile_null_error                    = 2131624352;
        public static final int network_error                        = 2131624377;
        /**
         * pull_to_refresh_*_label and refresh_*_label are two separate sets of constants with
         * different values, for example 2131624450 against 2131624473 for the pull label. Using
         * the wrong prefix compiles and silently reads the other set.
         */
        public static final int pull_to_refresh_pull_label           = 2131624450;
        public static final int pull_to_refresh_refreshing_label       = 2131624451;
        public static final int pull_to_refresh_release_label          = 2131624452;
        public static final int refresh_pull_label                   = 2131624473;
        public static final int refresh_refreshing_label             = 2131624474;
        public static final int refresh_release_label                = 2131624475;
        public static final int rpc_error_jsonparse                  = 2131624500;
        public static final int rpc_error_network                    = 2131624501;
        public static final int rpc_error_no_network                 = 2131624502;
        public static final int rpc_error_server                     = 2131624503;
        /**
         * xmmp_host and xmmp_port each have an _d counterpart whose value is one higher
         * (2131624628 and 2131624629, 2131624630 and 2131624631). These are IDs like every other
         * entry in this group, so 2131624630 is not a port number itself.
         */
        public static final int xmmp_host                            = 2131624628;
        public static final int xmmp_host_d                          = 2131624629;
        public static final int xmmp_port                            = 2131624630;
        public static final int xmmp_port_d                          = 2131624631;
    }

    /**
     * Drawable IDs in two blocks. In the first block, through xx, both names and values ascend. In
     * the block after the blank line, entries follow neither name nor value order: au_bg_gray at
     * 2130837550 comes after au_update_icon at 2130837554. Neither list order can be used to find
     * an entry.
     */
    public static final class DrawableRes {
        public static final int base_bg_dialog                       = 2130837559;
        public static final int left_normal                          = 2130838180;
        public static final int left_pressed                         = 2130838181;
        public static final int leopard_load                         = 2130838183;
        public static final int login_btn_bg                         = 2130838212;
        public static final int neg_click                            = 2130838283;
        public static final int neg_def                              = 2130838284;
        public static final int noviceredpacketsoild                 = 2130838303;
        /**
         * The outer_frame_ names are sorted as text, so values climb in the order 1, 10 to 16, 2
         * to 9. outer_frame_1 is 2130838342 and outer_frame_16 is 2130838349, but outer_frame_2 is
         * 2130838350. Adding n - 1 to outer_frame_1 for frame n therefore gives outer_frame_10
         * when n = 2, so each frame has to be read by its own name.
         */
        public static final int outer_frame_1                        = 2130838342;
        public static final int outer_frame_10                       = 2130838343;
        public static final int outer_frame_11                       = 2130838344;
        public static final int outer_frame_12                       = 2130838345;
        public static final int outer_frame_13                       = 2130838346;
        public static final int outer_frame_14                       = 2130838347;
        public static final int outer_frame_15                       = 2130838348;
        public static final int outer_frame_16                       = 2130838349;
        public static final int outer_frame_2                        = 2130838350;
        public static final int outer_frame_3                        = 2130838351;
        public static final int outer_frame_4                        = 2130838352;
        public static final int outer_frame_5                        = 2130838353;
        public static final int outer_frame_6                        = 2130838354;
        public static final int outer_frame_7                        = 2130838355;
        public static final int outer_frame_8                        = 2130838356;
        public static final int outer_frame_9                        = 2130838357;
        public static final int pos_click                            = 2130838385;
        public static final int pos_def                              = 2130838386;
        public static final int progress_bg                          = 2130838388;
        public static final int progress_car                         = 2130838389;
        /**
         * pull8fps_00000 to pull8fps_00019 hold the consecutive values 2130838392 to 2130838411,
         * so frame k equals 2130838392 + k in this list; for example, pull8fps_00007 is
         * 2130838399. A loop built on that offset depends on these twenty literals staying
         * consecutive.
         */
        public static final int pull8fps_00000                       = 2130838392;
        public static final int pull8fps_00001                       = 2130838393;
        public static final int pull8fps_00002                       = 2130838394;
        public static final int pull8fps_00003                       = 2130838395;
        public static final int pull8fps_00004                       = 2130838396;
        public static final int pull8fps_00005                       = 2130838397;
        public static final int pull8fps_00006                       = 2130838398;
        public static final int pull8fps_00007                       = 2130838399;
        public static final int pull8fps_00008                       = 2130838400;
        public static final int pull8fps_00009                       = 2130838401;
        public static final int pull8fps_00010                       = 2130838402;
        public static final int pull8fps_00011                       = 2130838403;
        public static final int pull8fps_00012                       = 2130838404;
        public static final int pull8fps_00013                       = 2130838405;
        public static final int pull8fps_00014                       = 2130838406;
        public static final int pull8fps_00015                       = 2130838407;
        public static final int pull8fps_00016                       = 2130838408;
        public static final int pull8fps_00017                       = 2130838409;
        public static final int pull8fps_00018                       = 2130838410;
        public static final int pull8fps_00019                       = 2130838411;
        public static final int right_normal                         = 2130838456;
        public static final int right_pressed                        = 2130838457;
        public static final int unclick                              = 2130838807;
        public static final int xx                                   = 2130838846;
        
        public static final int au_bg_check                          = 2130837549;
        public static final int au_bg_orange                         = 2130837551;
        public static final int au_list_bg                           = 2130837552;
        public static final int au_selector_bg_check_btn             = 2130837553;
        public static final int au_update_icon                       = 2130837554;
        public static final int au_bg_gray                           = 2130837550;
        public static final int bg_ff                                = 2130837621;
        /**
         * bga_refresh_loading01 to bga_refresh_loading12 run consecutively from 2130837669 to
         * 2130837680, and bga_refresh_loding follows at 2130837681. An offset loop from loading01
         * that takes one step past twelve therefore lands on bga_refresh_loding instead of failing
         * at compile time.
         */
        public static final int bga_refresh_loading01                = 2130837669;
        public static final int bga_refresh_loading02                = 2130837670;
        public static final int bga_refresh_loading03                = 2130837671;
        public static final int bga_refresh_loading04                = 2130837672;
        public static final int bga_refresh_loading05                = 2130837673;
        public static final int bga_refresh_loading06                = 2130837674;
        public static final int bga_refresh_loading07                = 2130837675;
        public static final int bga_refresh_loading08                = 2130837676;
        public static final int bga_refresh_loading09                = 2130837677;
        public static final int bga_refresh_loading10                = 2130837678;
        public static final int bga_refresh_loading11                = 2130837679;
        public static final int bga_refresh_loading12                = 2130837680;
        public static final int bga_refresh_loding                   = 2130837681;
        public static final int btn_click_select                     = 2130837701;
        public static final int btn_sytle1_solid_selector            = 2130837737;
        public static final int btn_sytle1_stoke_selector            = 2130837738;
        public static final int actionbar_back_test1                 = 2130837507;
        public static final int copy                                 = 2130837799;
        /**
         * anim_frame_super_man (2130837545) and actionbar_back_test1 (2130837507) sit far below
         * the surrounding entries in value, which shows again that declaration order in this block
         * says nothing about value.
         */
        public static final int anim_frame_super_man                 = 2130837545;
        public static final int dialog_cancle_selector               = 2130837824;
        public static final int dialog_close                         = 2130837825;
        public static final int dialog_confirm_selector              = 2130837829;
        public static final int dialog_net_selector                  = 2130837835;
        public static final int dialog_pos_selector                  = 2130837836;
        public static final int fl_bottom                            = 2130837868;
        public static final int fl_top                               = 2130837870;
        public static final int ic_no_data_icon                      = 2130838061;
        public static final int ic_pull_refresh                      = 2130838064;
        public static final int item_bg_bg1                          = 2130838133;
        public static final int item_front_bg1                       = 2130838135;
        public static final int ic_global_back                       = 2130838050;
        public static final int ic_global_white_back                  = 2130838051;
        public static final int huode_icon                           = 2130838023;
        public static final int load_leopard                         = 2130838206;
        public static final int bg_dialog_corners                    = 2130837617;
        /**
         * The shape_ entries are scattered through the block rather than kept together:
         * shape_solid_c81e1e_4dp at 2130838562 is declared after shape_stroke_d6d6d6_4dp at
         * 2130838567, and shape_radius_fefefe_4dp at 2130838537 comes later still. Search by name,
         * not by position.
         */
        public static final int shape_solid_d6d6d6_4dp               = 2130838563;
        public static final int shape_stroke_c81e1e_4dp              = 2130838566;
        public static final int shape_stroke_d6d6d6_4dp              = 2130838567;
        public static final int bitmap_loading                       = 2130837685;
        public static final int shape_solid_c81e1e_4dp               = 2130838562;
        public static final int shape_solid_e62828_4dp               = 2130838565;
        public static final int shape_radius_fefefe_4dp              = 2130838537;
        public static final int shape_stroke_e62828_4dp              = 2130838568;
        public static final int graw_bottom_conner                   = 2130837924;
        public static final int text_sytle1_selector                 = 2130838653;
        public static final int hdb_pay_fail                         = 2130837995;
        public static final int bg_ordermanager_action               = 2130837645;
        public static final int version_picture                      = 2130838813;
        public static final int white_bottom_fff                     = 2130838836;
    }

    /**
     * Layout IDs. au_dialog_update_check, au_dialog_upgrade and au_download_taskview hold the
     * consecutive values 2130903075 to 2130903077, even though the last one is declared at the end
     * of the group. dialog_base_layout and loading_dialog here share names with entries in IdRes2
     * and StyleRes but hold different values.
     */
    public static final class LayoutRes {
        public static final int au_dialog_update_check               = 2130903075;
        public static final int au_dialog_upgrade                    = 2130903076;
        public static final int dialog_base_layout                   = 2130903137;
        public static final int dialog_loading_frame                 = 2130903144;
        public static final int dialog_progress                      = 2130903146;
        public static final int dialogtip_layout                     = 2130903149;
        public static final int layout_bitmap_loading_dialog         = 2130903253;
        public static final int loading_dialog                       = 2130903266;
        public static final int root_notitle_layout                  = 2130903364;
        public static final int rootlayout                           = 2130903365;
        public static final int super_man_head_view                  = 2130903399;
        public static final int title_bar_view                       = 2130903410;
        public static final int view_content_popup_base_view         = 2130903432;
        public static final int view_error_tips_layout               = 2130903437;
        public static final int view_loading_more                    = 2130903440;
        public static final int view_top_title_bar                   = 2130903461;
        public static final int au_download_taskview                 = 2130903077;
    }

    /**
     * View IDs. The values 2131558737 to 2131558754 form a contiguous run of eighteen entries, all
     * in this group, that starts with imgPicture and includes text_01 at 2131558741. Those two are
     * declared in the sorted part, while the rest of the run are declared below the Dialog marker.
     */
    public static final class IdRes2 {
        /**
         * btn_action (2131560411), img (2131560409) and sub_title (2131560410) are consecutive in
         * value though far apart in the list, because this part is sorted by name and not by
         * value.
         */
        public static final int btn_action                           = 2131560411;
        public static final int circle                               = 2131558459;
        public static final int dialog_negative_button_id            = 2131558405;
        public static final int dialog_positive_button_id            = 2131558406;
        public static final int dialogtip_img                        = 2131559141;
        public static final int dialogtip_txt                        = 2131559142;
        public static final int id_tag_autolayout_margin             = 2131558410;
        public static final int id_tag_autolayout_padding            = 2131558411;
        public static final int id_tag_autolayout_size               = 2131558412;
        public static final int img                                  = 2131560409;
        public static final int imgBigPicture                        = 2131559130;
        public static final int imgLoading                           = 2131559129;
        public static final int imgPicture                           = 2131558737;
        public static final int iv_normal_refresh_header_chrysanthemum = 2131559643;
        public static final int loading_progress_drawable            = 2131560277;
        public static final int mask_view                            = 2131558613;
        public static final int none                                 = 2131558460;
        public static final int popup_view_id                        = 2131558441;
        public static final int progressBar                          = 2131558859;
        public static final int rounded_rect                         = 2131558461;
        public static final int root_content_fl                      = 2131560148;
        public static final int sub_title                            = 2131560410;
        public static final int text_01                              = 2131558741;
        public static final int title                                = 2131560370;
        public static final int title_view_divider                   = 2131560485;
        public static final int titlebar_back_img                    = 2131560302;
        public static final int titlebar_back_tv                     = 2131560303;
        public static final int titlebar_right_img                   = 2131560306;
        public static final int titlebar_right_tv                    = 2131560305;
        public static final int titlebar_title_tv                    = 2131560304;
        public static final int titlebar_view                        = 2131558454;
        public static final int view_container                       = 2131558773;
        public static final int view_right_img                       = 2131560484;
        public static final int view_right_text                      = 2131560483;
        public static final int view_title_back_text                 = 2131560481;
        public static final int view_title_text                      = 2131560482;
        public static final int main_layout                          = 2131560369;
        public static final int loading_no_data                      = 2131560433;
        public static final int head_root_layout                     = 2131560275;
        public static final int ptr_container                        = 2131560276;
        public static final int pull_to_refresh_text                 = 2131560278;
        public static final int loading_more_drawable                = 2131560431;
        public static final int loading_more_tips                    = 2131560432;
        public static final int loading_more                         = 2131560430;
        public static final int tipTextView                          = 2131559644;
// Dialog
        public static final int dialog_view = 2131559602;
        /**
         * From dialog_base_layout at 2131559108 to dialog_buttons_layout at 2131559114, the dialog
         * entries are consecutive, but dialog_title_close_icon (2131559111) is declared ahead of
         * dialog_title_layout and dialog_title. IdRes2.dialog_base_layout is a view ID and differs
         * from LayoutRes.dialog_base_layout (2130903137). Passing one where the other is expected
         * compiles, because both are int, but it refers to a different resource.
         */
        public static final int dialog_base_layout = 2131559108;
        public static final int dialog_title_close_icon = 2131559111;
        public static final int dialog_title_layout = 2131559109;
        public static final int dialog_title = 2131559110;
        public static final int dialog_content_layout = 2131559112;
        public static final int dialog_message = 2131559113;
        public static final int dialog_buttons_layout = 2131559114;
        public static final int progress_message       = 2131559136;
        /**
         * tv_version (2131558738) and tv_message_body (2131558739) continue the run begun by
         * imgPicture, just before layout_cancel at 2131558740.
         */
        public static final int tv_version       = 2131558738;
        public static final int tv_message_body  = 2131558739;
        /**
         * 新版本升级
         */
        public static final int layout_cancel       = 2131558740;
        /**
         * tvLeft and tvRight are declared under the upgrade note beside layout_cancel and
         * layout_upgrade, but in value they lie within the download entries: flLeft 2131558748,
         * tvLeft 2131558749, flRight 2131558750, tvRight 2131558751.
         */
        public static final int tvLeft     = 2131558749;
        public static final int layout_upgrade         = 2131558742;
        public static final int tvRight = 2131558751;
        /**
         * 下载
         */
        public static final int tvDownloadProgress      = 2131558743;
        public static final int flLeft         = 2131558748;
        public static final int viewCarView    = 2131558752;
        public static final int flRight        = 2131558750;
        /**
         * tvUpdateProgressBar (2131558754) and flUpdateProgressBar (2131558753) are distinct IDs
         * one apart, and mixing up the tv and fl prefixes still compiles because both are int.
         */
        public static final int tvUpdateProgressBar     = 2131558754;
        public static final int flUpdateProgressBar     = 2131558753;
        public static final int layCick       = 2131558747;
        public static final int tvPercentage   = 2131558745;
        public static final int tvErrorPrompt  = 2131558746;
        /**
         * viewDownloadTaskView at 2131558744 is a view ID with no tie in value to
         * LayoutRes.au_download_taskview at 2130903077, despite the shared name stem, so each must
         * be read from its own group.
         */
        public static final int viewDownloadTaskView    = 2131558744;
    }
}
