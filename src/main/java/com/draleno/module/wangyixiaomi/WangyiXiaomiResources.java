/*
 * Holds fixed int identifiers in four nested classes, grouped by the kind of resource each class
 * name gives: layouts, view ids, drawables and animations. There are no methods, so callers read a
 * value straight from a nested class, as in WangyiXiaomiResources.LayoutRes.item_search. Most
 * fields take a literal initializer and so are compile-time constants, which referencing code
 * copies in when it is compiled. A few in each class are blank finals assigned in that class's
 * static block, and those are read from the field at run time. Nothing here checks the numbers, so
 * a wrong value only shows up where it is used.
 */
package com.draleno.module.wangyixiaomi;

/**
 * The outer class has no fields or code of its own beyond the four nested classes. Reading a field
 * of a nested class does not initialize this outer class, because each nested class initializes on
 * its own.
 */
public final class WangyiXiaomiResources
{
    /**
     * Layout identifiers. Here the values rise in the same order as the names, including the five
     * blank finals that the static block fills in, so a layout's neighbors by name are also its
     * neighbors by value.
     */
    public static final class LayoutRes
    {
        /**
         * Blank final: it has no initializer here and gets its only value in the static block of
         * LayoutRes. Java requires exactly one assignment there, so removing that line or adding a
         * second one is a compile error. Because it is not a constant variable, other classes read
         * it when they run instead of having the number copied in. For the same reason it cannot
         * be a switch case label or an annotation value.
         */
        public static final int activity_huodi_little_secret;
        public static final int activity_search;
        /**
         * A constant variable: the literal is a compile-time constant, so every class that uses it
         * gets 2130903144 copied into its own code when compiled. Editing the number here does not
         * reach users that are already compiled until they are compiled again. The blank finals of
         * this class behave the other way.
         */
        public static final int dialog_loading_frame = 2130903144;
        public static final int first_in_activity;
        public static final int item_page_load;
        public static final int item_search;
        /**
         * 2130903399 lies well above item_search (2130903239) and below view_error_tips_layout
         * (2130903437), which keeps the rise of values with names intact across the non-ysf
         * layouts.
         */
        public static final int super_man_head_view = 2130903399;
        public static final int view_error_tips_layout = 2130903437;
        public static final int view_loading_more = 2130903440;
        public static final int view_top_title_bar = 2130903461;
        /**
         * The 50 ysf_ layouts from here to ysf_watch_picture_activity take every value from
         * 2130903472 to 2130903521 with no gap (2130903521 - 2130903472 = 49, plus this one). Any
         * new ysf_ layout given a number inside that range would repeat one already in use.
         */
        public static final int ysf_action_bar_custom_view = 2130903472;
        public static final int ysf_action_bar_right_clickable_tv = 2130903473;
        public static final int ysf_action_bar_right_picker_preview = 2130903474;
        public static final int ysf_actions_item_layout = 2130903475;
        public static final int ysf_activity_file_download = 2130903476;
        public static final int ysf_common_dialog_unicorn = 2130903477;
        public static final int ysf_custom_dialog_list_item = 2130903478;
        public static final int ysf_easy_alert_dialog_bottom_button = 2130903479;
        public static final int ysf_easy_alert_dialog_default_layout = 2130903480;
        public static final int ysf_easy_alert_dialog_title = 2130903481;
        public static final int ysf_easy_alert_dialog_with_listview = 2130903482;
        public static final int ysf_emoji_item = 2130903483;
        public static final int ysf_emoji_layout = 2130903484;
        public static final int ysf_evaluation_dialog = 2130903485;
        public static final int ysf_fragment_translate = 2130903486;
        public static final int ysf_include_divider = 2130903487;
        public static final int ysf_listview_refresh = 2130903488;
        public static final int ysf_message_activity = 2130903489;
        public static final int ysf_message_activity_actions_layout = 2130903490;
        public static final int ysf_message_activity_bottom_layout = 2130903491;
        public static final int ysf_message_activity_text_layout = 2130903492;
        public static final int ysf_message_fragment = 2130903493;
        public static final int ysf_message_item = 2130903494;
        public static final int ysf_message_item_audio = 2130903495;
        public static final int ysf_message_item_clickable_item = 2130903496;
        public static final int ysf_message_item_clickable_list = 2130903497;
        public static final int ysf_message_item_evaluation = 2130903498;
        public static final int ysf_message_item_file = 2130903499;
        public static final int ysf_message_item_name_layout = 2130903500;
        public static final int ysf_message_item_notification = 2130903501;
        public static final int ysf_message_item_picture = 2130903502;
        public static final int ysf_message_item_rich_text = 2130903503;
        public static final int ysf_message_item_text = 2130903504;
        public static final int ysf_message_item_thumb_progress_bar_text = 2130903505;
        public static final int ysf_message_item_unknown = 2130903506;
        public static final int ysf_new_message_tip_layout = 2130903507;
        public static final int ysf_pick_image_activity = 2130903508;
        public static final int ysf_picker_album_activity = 2130903509;
        public static final int ysf_picker_image_folder_activity = 2130903510;
        public static final int ysf_picker_image_preview_activity = 2130903511;
        public static final int ysf_picker_images_fragment = 2130903512;
        public static final int ysf_picker_photo_grid_item = 2130903513;
        public static final int ysf_picker_photofolder_item = 2130903514;
        public static final int ysf_preview_image_from_camera_activity = 2130903515;
        public static final int ysf_preview_image_layout_multi_touch = 2130903516;
        public static final int ysf_screen_lock_layout = 2130903517;
        public static final int ysf_service_icon_panel = 2130903518;
        public static final int ysf_title_bar = 2130903519;
        public static final int ysf_watch_media_download_progress_layout = 2130903520;
        public static final int ysf_watch_picture_activity = 2130903521;

        /**
         * Runs once, when LayoutRes is first initialized, for example on the first read of one of
         * the five blank finals it assigns. Reading a constant field of this class does not
         * trigger it, because that read is settled at compile time. Until this block has run,
         * nothing can observe the blank finals.
         */
        static
        {
            // Each value here fits between its neighbors by name. activity_huodi_little_secret is
            // 2130903053, and activity_search at 2130903063 still sits below dialog_loading_frame
            // at 2130903144. item_search at 2130903239 sits below super_man_head_view at
            // 2130903399.
            activity_huodi_little_secret = 2130903053;
            activity_search = 2130903063;
            first_in_activity = 2130903163;
            item_page_load = 2130903237;
            item_search = 2130903239;
        }
    }

    /**
     * View identifiers. Unlike LayoutRes, value order here does not follow name order.
     * message_item_body is 2131560579, message_item_alert is 2131560580 and
     * message_item_audio_container is 2131560582, while the names sort as alert, audio_container,
     * body. Stepping from one field's value therefore does not reach its neighbor by name, so each
     * id has to be read from its own field.
     */
    public static final class IdRes2
    {
        public static final int action_bar_right_clickable_textview = 2131560499;
        public static final int action_list_trigger_button = 2131560555;
        public static final int actionsLayout = 2131560540;
        public static final int actions_page_indicator = 2131560542;
        public static final int audioRecord = 2131560553;
        public static final int audioTextSwitchLayout = 2131560551;
        public static final int bottom_divider_line = 2131560527;
        public static final int btn_action = 2131560411;
        public static final int buttonAudioMessage = 2131560549;
        public static final int buttonSend = 2131560644;
        public static final int buttonTextMessage = 2131560550;
        /**
         * circle, none and rounded_rect hold the adjacent values 2131558459, 2131558460 and
         * 2131558461, even though they sit far apart in this name-sorted list.
         */
        public static final int circle = 2131558459;
        public static final int clickable_item_divider = 2131560588;
        public static final int clickable_item_text = 2131560587;
        public static final int clickable_list_container = 2131560592;
        public static final int clickable_list_footer = 2131560593;
        public static final int clickable_list_footer_divider = 2131560594;
        public static final int clickable_list_footer_text = 2131560595;
        public static final int clickable_list_header = 2131560589;
        public static final int clickable_list_header_divider = 2131560591;
        public static final int clickable_list_header_text = 2131560590;
        public static final int content = 2131559119;
        public static final int custom_dialog_text_view = 2131560513;
        public static final int download_btn = 2131560505;
        public static final int easy_alert_dialog_layout = 2131560517;
        public static final int easy_dialog_btn_divide_view = 2131560515;
        public static final int easy_dialog_list_view = 2131560523;
        public static final int easy_dialog_message_2 = 2131560520;
        public static final int easy_dialog_message_text_view = 2131560519;
        public static final int easy_dialog_negative_btn = 2131560514;
        public static final int easy_dialog_positive_btn = 2131560516;
        public static final int easy_dialog_title_button = 2131560521;
        public static final int easy_dialog_title_text_view = 2131560522;
        public static final int easy_dialog_title_view = 2131560518;
        public static final int editTextMessage = 2131560548;
        public static final int emojiLayout = 2131560525;
        public static final int emoji_button = 2131560552;
        public static final int emoticon_picker_view = 2131560545;
        public static final int emotion_icon_pager = 2131560529;
        /**
         * Blank final; the static block sets it to 2131558663. That places it in a run with
         * tvGoBack 2131558661, tvSearch 2131558662, lvProblemListView 2131558664 and
         * tvClearHistory 2131558665, all of which are also blank finals.
         */
        public static final int etInputProblem;
        public static final int flCable;
        /**
         * Part of an unbroken run that mixes both kinds of field. It runs from
         * major_login_title_view 2131558598 through tvTypewriterEffect 2131558599, flCable
         * 2131558600, tvCableText 2131558601 and this 2131558602, and continues to tvNotPro
         * 2131558612. Whether a field is a constant or a blank final cannot be told from its
         * value.
         */
        public static final int flChangeLot = 2131558602;
        /**
         * head_root_layout 2131560275, ptr_container 2131560276, loading_progress_drawable
         * 2131560277 and pull_to_refresh_text 2131560278 are adjacent numbers spread across the
         * name-sorted list.
         */
        public static final int head_root_layout = 2131560275;
        public static final int holder = 2131560634;
        public static final int imageView = 2131560501;
        public static final int imageViewPreview = 2131560643;
        public static final int img = 2131560409;
        public static final int imgBigPicture = 2131559130;
        public static final int imgChangeLot;
        public static final int imgEmoji = 2131560524;
        public static final int imgLoading = 2131559129;
        public static final int iv_file_icon = 2131560502;
        public static final int iv_stop_download = 2131560508;
        public static final int iv_xiaomi;
        public static final int layClick = 2131558606;
        /**
         * Blank final set to 2131558609 in the static block. It sits between layFeedback at
         * 2131558608 and ll_jiandu at 2131558610, while layOnlineService is 2131558607 and
         * layTryChannel is 2131558611.
         */
        public static final int layComplaintsHotline;
        public static final int layFeedback;
        public static final int layOnlineService;
        public static final int layTryChannel;
        public static final int layout_scr_bottom = 2131560528;
        public static final int ll_content = 2131560599;
        public static final int ll_download_progress = 2131560506;
        public static final int ll_jiandu;
        public static final int loading_layout = 2131560661;
        /**
         * loading_more, loading_more_drawable, loading_more_tips and loading_no_data are
         * 2131560430 to 2131560433. This is one of the places where name order and value order
         * agree.
         */
        public static final int loading_more = 2131560430;
        public static final int loading_more_drawable = 2131560431;
        public static final int loading_more_tips = 2131560432;
        public static final int loading_no_data = 2131560433;
        public static final int loading_progress_drawable = 2131560277;
        public static final int lvProblemListView;
        public static final int mail_view_content_layout = 2131560645;
        public static final int major_login_title_view = 2131558598;
        public static final int messageActivityBottomLayout = 2131560543;
        public static final int messageActivityLayout = 2131560557;
        public static final int messageListView = 2131560561;
        public static final int message_activity_background = 2131560560;
        public static final int message_activity_list_view_container = 2131560559;
        public static final int message_fragment_container = 2131560539;
        public static final int message_item_alert = 2131560580;
        public static final int message_item_audio_container = 2131560582;
        public static final int message_item_audio_duration = 2131560584;
        public static final int message_item_audio_playing_animation = 2131560583;
        public static final int message_item_audio_unread_indicator = 2131560585;
        public static final int message_item_body = 2131560579;
        public static final int message_item_content = 2131560581;
        public static final int message_item_description = 2131560609;
        public static final int message_item_evaluation = 2131560597;
        public static final int message_item_file_icon_image = 2131560602;
        public static final int message_item_file_name_label = 2131560600;
        public static final int message_item_file_status_label = 2131560601;
        public static final int message_item_image = 2131560607;
        public static final int message_item_layout = 2131560606;
        public static final int message_item_nickname = 2131560576;
        public static final int message_item_note = 2131560610;
        public static final int message_item_notification_label = 2131560596;
        public static final int message_item_portrait_left = 2131560577;
        public static final int message_item_portrait_right = 2131560578;
        public static final int message_item_progress = 2131560535;
        public static final int message_item_thumb_cover = 2131560605;
        public static final int message_item_thumb_progress_cover = 2131560611;
        public static final int message_item_thumb_progress_text = 2131560612;
        public static final int message_item_thumb_thumbnail = 2131560604;
        public static final int message_item_time = 2131560575;
        public static final int message_item_title = 2131560608;
        public static final int message_item_unsupport_container = 2131560613;
        public static final int message_item_unsupport_desc = 2131560616;
        public static final int message_item_unsupport_image = 2131560614;
        public static final int message_item_unsupport_title = 2131560615;
        public static final int message_tips_label = 2131560558;
        public static final int mvGridView;
        public static final int new_message_tip_head_image_view = 2131560618;
        public static final int new_message_tip_layout = 2131560617;
        public static final int new_message_tip_text_view = 2131560619;
        public static final int nim_message_bottom_container = 2131560544;
        public static final int nim_message_item_text_body = 2131560586;
        public static final int none = 2131558460;
        public static final int pb_download = 2131560507;
        /**
         * picker_album_fragment sorts first among the picker_ names, but its value 2131560623
         * comes after picker_bottombar_select at 2131560622. picker_photos_fragment follows at
         * 2131560624.
         */
        public static final int picker_album_fragment = 2131560623;
        public static final int picker_bottombar = 2131560620;
        public static final int picker_bottombar_preview = 2131560621;
        public static final int picker_bottombar_select = 2131560622;
        public static final int picker_image_folder_listView = 2131560628;
        public static final int picker_image_folder_loading = 2131560625;
        public static final int picker_image_folder_loading_empty = 2131560627;
        public static final int picker_image_folder_loading_tips = 2131560626;
        public static final int picker_image_preview_operator_bar = 2131560631;
        public static final int picker_image_preview_orignal_image = 2131560632;
        public static final int picker_image_preview_orignal_image_tip = 2131560633;
        public static final int picker_image_preview_photos_select = 2131560500;
        public static final int picker_image_preview_root = 2131560629;
        public static final int picker_image_preview_send = 2131560635;
        public static final int picker_image_preview_viewpager = 2131560630;
        public static final int picker_images_gridview = 2131560636;
        public static final int picker_photo_grid_item_img = 2131560637;
        public static final int picker_photo_grid_item_select = 2131560639;
        public static final int picker_photo_grid_item_select_hotpot = 2131560638;
        public static final int picker_photofolder_cover = 2131560640;
        public static final int picker_photofolder_info = 2131560641;
        public static final int picker_photofolder_num = 2131560642;
        public static final int picker_photos_fragment = 2131560624;
        public static final int play_audio_mode_tips_bar = 2131560572;
        public static final int play_audio_mode_tips_indicator = 2131560573;
        public static final int play_audio_mode_tips_label = 2131560574;
        public static final int popup_view_id = 2131558441;
        /**
         * ptr_container is 2131560276, next to head_root_layout at 2131560275 rather than to its
         * alphabetical neighbors popup_view_id (2131558441) and pull_to_refresh_text (2131560278).
         */
        public static final int ptr_container = 2131560276;
        public static final int pull_to_refresh_text = 2131560278;
        public static final int refresh_loading_indicator = 2131560538;
        public static final int rounded_rect = 2131558461;
        public static final int screen_lock_layout = 2131560646;
        public static final int sendLayout = 2131560554;
        public static final int send_message_button = 2131560556;
        public static final int sub_title = 2131560410;
        public static final int switchLayout = 2131560547;
        public static final int textMessageLayout = 2131560546;
        public static final int textView = 2131558966;
        public static final int textViewName = 2131560603;
        public static final int title = 2131560370;
        public static final int title_view_divider = 2131560485;
        public static final int top_divider_line = 2131560526;
        public static final int tvCableText = 2131558601;
        public static final int tvChangeLot;
        public static final int tvClearHistory;
        public static final int tvGoBack;
        public static final int tvKeyword;
        public static final int tvNotPro = 2131558612;
        /**
         * Blank final set to 2131559533 in the static block, six below tvKeyword's 2131559539. The
         * constant tvNotPro, next to it by name, is 2131558612 and lies in a different run of
         * values.
         */
        public static final int tvPro;
        public static final int tvSearch;
        public static final int tvTypewriterEffect;
        public static final int tv_file_name = 2131560503;
        public static final int tv_file_size = 2131560504;
        public static final int tv_tips = 2131558842;
        public static final int viewPager = 2131560541;
        public static final int view_container = 2131558773;
        public static final int view_right_img = 2131560484;
        public static final int view_right_text = 2131560483;
        /**
         * view_title_back_text 2131560481, view_title_text 2131560482, view_right_text 2131560483
         * and view_right_img 2131560484 are consecutive, and title_view_divider 2131560485
         * continues the same run.
         */
        public static final int view_title_back_text = 2131560481;
        public static final int view_title_text = 2131560482;
        public static final int watch_picture_activity_layout = 2131560662;
        /**
         * The ysf_ view ids are listed by name but not in value order. ysf_btn_submit is
         * 2131560533, well below this 2131560566, and ysf_watch_picture_view_pager at 2131560663
         * is the largest value in IdRes2.
         */
        public static final int ysf_amplitude_indicator = 2131560566;
        public static final int ysf_audio_amplitude_panel = 2131560564;
        public static final int ysf_audio_record_end_tip = 2131560568;
        public static final int ysf_audio_recording_animation_view = 2131560563;
        public static final int ysf_audio_recording_panel = 2131560562;
        public static final int ysf_btn_message_item_evaluation = 2131560598;
        public static final int ysf_btn_submit = 2131560533;
        public static final int ysf_cancel_recording_text_view = 2131560570;
        public static final int ysf_common_dialog_btn_divider = 2131560511;
        public static final int ysf_common_dialog_btn_left = 2131560510;
        public static final int ysf_common_dialog_btn_right = 2131560512;
        public static final int ysf_common_dialog_tv_message = 2131560509;
        public static final int ysf_evaluation_container = 2131560650;
        public static final int ysf_evaluation_dialog = 2131560530;
        public static final int ysf_evaluation_dialog_close = 2131560534;
        public static final int ysf_evaluation_dialog_et_remark = 2131560532;
        public static final int ysf_evaluation_dialog_radio_group = 2131560531;
        public static final int ysf_evaluation_star = 2131560651;
        public static final int ysf_evaluation_text = 2131560652;
        public static final int ysf_recording_cancel_indicator = 2131560569;
        public static final int ysf_recording_count_down_label = 2131560567;
        public static final int ysf_recording_view_mic = 2131560565;
        public static final int ysf_robot_switch_container = 2131560653;
        public static final int ysf_robot_switch_icon = 2131560654;
        public static final int ysf_robot_switch_label = 2131560655;
        public static final int ysf_session_list_entrance = 2131560571;
        public static final int ysf_shop_entrance = 2131560647;
        public static final int ysf_shop_logo = 2131560648;
        public static final int ysf_shop_name = 2131560649;
        public static final int ysf_title_bar = 2131560656;
        public static final int ysf_title_bar_actions_layout = 2131560657;
        public static final int ysf_title_bar_back_area = 2131560658;
        public static final int ysf_title_bar_back_view = 2131560659;
        public static final int ysf_title_bar_title = 2131560660;
        public static final int ysf_translate_cancel_button = 2131560537;
        public static final int ysf_translated_text = 2131560536;
        public static final int ysf_watch_picture_view_pager = 2131560663;

        /**
         * Assigns all 18 blank finals of IdRes2, one literal each. The assignments are in name
         * order. That order does not change the result, because no assignment reads another field.
         * The block runs once, when IdRes2 is first initialized.
         */
        static
        {
            etInputProblem = 2131558663;
            flCable = 2131558600;
            imgChangeLot = 2131558604;
            iv_xiaomi = 2131559218;
            layComplaintsHotline = 2131558609;
            layFeedback = 2131558608;
            layOnlineService = 2131558607;
            layTryChannel = 2131558611;
            ll_jiandu = 2131558610;
            lvProblemListView = 2131558664;
            mvGridView = 2131558605;
            tvChangeLot = 2131558603;
            tvClearHistory = 2131558665;
            tvGoBack = 2131558661;
            // tvKeyword gets 2131559539, far from the tvClearHistory, tvGoBack and tvSearch run at
            // 2131558661 to 2131558665, so ids with similar names here need not be near each other
            // in value.
            tvKeyword = 2131559539;
            tvPro = 2131559533;
            tvSearch = 2131558662;
            tvTypewriterEffect = 2131558599;
        }
    }

    /**
     * Drawable identifiers. As in LayoutRes, values rise with the name order from
     * anim_frame_super_man 2130837545 to ysf_view_pager_indicator_selector 2130839012. Several
     * name groups form numbered frame sets whose values come in runs, as noted below.
     */
    public static final class DrawableRes
    {
        public static final int anim_frame_super_man = 2130837545;
        public static final int bg_banyuan = 2130837604;
        public static final int bg_dialog_corners = 2130837617;
        public static final int bg_hui = 2130837632;
        public static final int bg_hui_hei = 2130837633;
        public static final int bg_jiandu = 2130837641;
        public static final int bg_pro = 2130837647;
        public static final int bg_search = 2130837654;
        public static final int bg_tousudianhua = 2130837665;
        public static final int bg_yijianfankui = 2130837666;
        public static final int bg_zaixiankefu = 2130837667;
        public static final int bg_zhuanquan = 2130837668;
        public static final int btn_bg_push = 2130837696;
        public static final int btn_sytle1_solid_selector = 2130837737;
        public static final int btn_sytle1_stoke_selector = 2130837738;
        public static final int button_click_effect_qiyu = 2130837751;
        public static final int button_click_effect_text_qiyu = 2130837752;
        public static final int enter_the_box_without_ = 2130837861;
        public static final int enter_the_box_without_borders = 2130837862;
        public static final int fl_bottom = 2130837868;
        public static final int fl_bottom_top = 2130837869;
        public static final int ic_global_back = 2130838050;
        public static final int ic_global_white_back = 2130838051;
        public static final int ic_no_data_icon = 2130838061;
        public static final int ic_pull_refresh = 2130838064;
        /**
         * Blank final set to 2130838082 in the static block, above ic_pull_refresh (2130838064)
         * and below layerlist_gray_bottom_top (2130838168), so it keeps the rising order of the
         * class.
         */
        public static final int ic_vector_jies_svg;
        public static final int layerlist_gray_bottom_top = 2130838168;
        public static final int leopard_load = 2130838183;
        public static final int light_coloured_head = 2130838184;
        public static final int load_leopard = 2130838206;
        public static final int login_btn_shen = 2130838213;
        public static final int mask = 2130838244;
        /**
         * Blank final set to 2130838260, one below my_audio_animation_list_left_1 at 2130838261.
         * The left set runs 2130838260 to 2130838263, and the right set continues with 2130838264
         * to 2130838267, so each list id comes just before its three numbered frames.
         */
        public static final int my_audio_animation_list_left;
        public static final int my_audio_animation_list_left_1 = 2130838261;
        public static final int my_audio_animation_list_left_2 = 2130838262;
        public static final int my_audio_animation_list_left_3 = 2130838263;
        public static final int my_audio_animation_list_right;
        public static final int my_audio_animation_list_right_1 = 2130838265;
        public static final int my_audio_animation_list_right_2 = 2130838266;
        public static final int my_audio_animation_list_right_3 = 2130838267;
        /**
         * my_avatar_staff 2130838268, my_avatar_user 2130838269 and my_button_color_state_list
         * 2130838270 continue straight on from the right-hand audio frames ending at 2130838267.
         */
        public static final int my_avatar_staff;
        public static final int my_avatar_user;
        public static final int my_button_color_state_list;
        /**
         * Blank final set to 2130838274. With my_message_item_right_selector at 2130838275, it
         * comes just before my_message_left_bg at 2130838276, the first of four consecutive bubble
         * backgrounds ending at 2130838279.
         */
        public static final int my_message_item_left_selector;
        public static final int my_message_item_right_selector;
        public static final int my_message_left_bg = 2130838276;
        public static final int my_message_left_bg_pressed = 2130838277;
        public static final int my_message_right_bg = 2130838278;
        public static final int my_message_right_bg_pressed = 2130838279;
        public static final int my_ysf_title_bar_bg = 2130838282;
        /**
         * The outer_frame_ names sort as text, so the order is 1, 10, 11 through 16, then 2
         * through 9, and their values follow that text order. As a result, outer_frame_1 + 1 is
         * 2130838343, which is outer_frame_10, not outer_frame_2 (2130838350). A frame cannot be
         * reached by adding its number to outer_frame_1.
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
        /**
         * Twenty frames named with zero padding, so text order and number order agree. Their
         * values run from 2130838392 to 2130838411 with no gap, so frame n is 2130838392 + n; for
         * example, pull8fps_00019 is 2130838392 + 19 = 2130838411.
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
        public static final int shape_radius_fefefe_4dp = 2130838537;
        public static final int shape_solid_c81e1e_4dp = 2130838562;
        public static final int shape_solid_d6d6d6_4dp = 2130838563;
        public static final int shape_solid_e62828_4dp = 2130838565;
        public static final int shape_stroke_c81e1e_4dp = 2130838566;
        public static final int shape_stroke_d6d6d6_4dp = 2130838567;
        public static final int shape_stroke_e62828_4dp = 2130838568;
        public static final int text_sytle1_selector = 2130838653;
        public static final int tf_huodixiaomi_mengban = 2130838696;
        public static final int tf_xiaomi = 2130838757;
        /**
         * Blank final set to 2130838758 in the static block. It lies between tf_xiaomi at
         * 2130838757 and tf_xiaomi_change_svg at 2130838759, which is where its name sorts.
         */
        public static final int tf_xiaomi_change_pressed_svg;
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
        public static final int wangyi_title_bar_bg = 2130838828;
        /**
         * The 163 ysf_ drawables from here to ysf_view_pager_indicator_selector take every value
         * from 2130838850 to 2130839012 (2130839012 - 2130838850 = 162, plus this one). A new ysf_
         * drawable given a number inside that range would repeat one already in use.
         */
        public static final int ysf_action_bar_button_selector = 2130838850;
        public static final int ysf_action_bar_icon_transparent = 2130838851;
        /**
         * ysf_amplitude_1 to ysf_amplitude_6 are 2130838852 to 2130838857, and ysf_amplitude_list
         * follows them at 2130838858. So here the list id comes after its frames, while
         * ysf_audio_animation_list_left at 2130838859 comes before its frames at 2130838860 to
         * 2130838862.
         */
        public static final int ysf_amplitude_1 = 2130838852;
        public static final int ysf_amplitude_2 = 2130838853;
        public static final int ysf_amplitude_3 = 2130838854;
        public static final int ysf_amplitude_4 = 2130838855;
        public static final int ysf_amplitude_5 = 2130838856;
        public static final int ysf_amplitude_6 = 2130838857;
        public static final int ysf_amplitude_list = 2130838858;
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
         * The star drawables come in dark and light pairs, each dark id one below its light
         * partner: complete 2130838897 and 2130838898, disabled 2130838899 and 2130838900, enabled
         * 2130838901 and 2130838902, level_list 2130838903 and 2130838904.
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
        /**
         * The twelve file icons from ysf_message_file_icon_doc to ysf_message_file_icon_zip run
         * 2130838926 to 2130838937 in name order. In that run, unknown is 2130838934 and
         * unknown_preview is 2130838935.
         */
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

        /**
         * Assigns all nine blank finals of DrawableRes, each to a value that keeps the rising name
         * order of the class. The block runs once, when DrawableRes is first initialized; reads of
         * the constant fields here do not trigger it.
         */
        static
        {
            ic_vector_jies_svg = 2130838082;
            my_audio_animation_list_left = 2130838260;
            my_audio_animation_list_right = 2130838264;
            my_avatar_staff = 2130838268;
            my_avatar_user = 2130838269;
            my_button_color_state_list = 2130838270;
            my_message_item_left_selector = 2130838274;
            my_message_item_right_selector = 2130838275;
            tf_xiaomi_change_pressed_svg = 2130838758;
        }
    }

    /**
     * Animation identifiers. The five dialog_ entries run 2130968588 to 2130968592, push_right_in
     * is 2130968608, and the two ysf_ dialog animations are 2130968622 and 2130968623. As in the
     * other classes, values rise with the names.
     */
    public static final class AnimRes
    {
        public static final int dialog_animation_none = 2130968588;
        public static final int dialog_bottom_to_top_enter = 2130968589;
        public static final int dialog_inside_to_outer = 2130968590;
        public static final int dialog_outer_to_inside = 2130968591;
        public static final int dialog_top_to_bottom_exit = 2130968592;
        /**
         * The only blank final in AnimRes, assigned 2130968608 in the static block below. Unlike
         * its neighbors, it is read at run time, so it cannot serve as a switch case label or an
         * annotation value.
         */
        public static final int push_right_in;
        public static final int ysf_dialog_enter_animation = 2130968622;
        public static final int ysf_dialog_exit_animation = 2130968623;

        /**
         * Runs once, when AnimRes is first initialized. It is the single assignment push_right_in
         * is allowed, so deleting it or assigning the field again elsewhere does not compile.
         */
        static
        {
            push_right_in = 2130968608;
        }
    }
}
