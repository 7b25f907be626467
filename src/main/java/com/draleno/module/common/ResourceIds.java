/*
 * Gathers resource ids into nested classes by kind (view ids, drawables, strings, colours,
 * dimensions, styles, layouts and styleable attributes) so other code reads them through
 * ResourceIds rather than through R directly. Every int here is an id, not the resource itself: a
 * colour, string, size or drawable must still be resolved through a Context or Resources. Each
 * initializer names an R field, so renaming or deleting a resource stops this class from
 * compiling. Attrs pairs styleable arrays with literal indices, and the two are used together when
 * reading a TypedArray.
 */
package com.draleno.module.common;

public final class ResourceIds {

    /**
     * View ids for findViewById; each equals the R.id field of the same name, and a lookup in a
     * view tree without that id returns null rather than throwing.
     */
    public static final class IdRes2 {

        public static final int img = R.id.img;
        public static final int sub_title = R.id.sub_title;
        public static final int btn_action = R.id.btn_action;
        /**
         * One id may be used in several layouts, and findViewById returns the first matching view
         * in the tree it searches, so lookups should start from the right parent.
         */
        public static final int pull_to_refresh_text = R.id.pull_to_refresh_text;
        public static final int loading_no_data = R.id.loading_no_data;
        public static final int loading_more = R.id.loading_more;
        public static final int loading_more_tips = R.id.loading_more_tips;
        public static final int loading_more_drawable = R.id.loading_more_drawable;

        /**
         * An id resource need not name any view; it is simply an app-unique int, usable wherever
         * an int key is needed.
         */
        public static final int id_tag_autolayout_size = R.id.id_tag_autolayout_size;
        public static final int id_tag_autolayout_padding = R.id.id_tag_autolayout_padding;
        public static final int id_tag_autolayout_margin = R.id.id_tag_autolayout_margin;

        public static final int loading_progress_drawable = R.id.loading_progress_drawable;

        public static final int head_root_layout = R.id.head_root_layout;

        public static final int view_container = R.id.view_container;

        public static final int ptr_container = R.id.ptr_container;
        public static final int circle = R.id.circle;
        public static final int rounded_rect = R.id.rounded_rect;
        public static final int none = R.id.none;
        /**
         * Which views carry these ids is set in the layouts, so the same id may belong to views of
         * different types in different layouts and a cast after lookup must match the layout in
         * use.
         */
        public static final int progressBar = R.id.progressBar;
        public static final int imgLoading = R.id.imgLoading;
        public static final int imgBigPicture = R.id.imgBigPicture;
        public static final int progress_message = R.id.progress_message;

        /**
         * Same name as LayoutRes.dialog_base_layout but a different int: this one is a view id for
         * findViewById, that one a layout id for an inflater, and swapping them makes the lookup
         * fail.
         */
        public static final int dialog_base_layout = R.id.dialog_base_layout;

        public static final int dialog_title = R.id.dialog_title;
        public static final int dialog_title_close_icon = R.id.dialog_title_close_icon;
        public static final int dialog_title_layout = R.id.dialog_title_layout;
        public static final int dialog_message = R.id.dialog_message;

        public static final int dialog_content_layout = R.id.dialog_content_layout;
        public static final int dialog_buttons_layout = R.id.dialog_buttons_layout;
        public static final int dialog_positive_button_id = R.id.dialog_positive_button_id;
        public static final int dialog_negative_button_id = R.id.dialog_negative_button_id;

        public static final int mask_view = R.id.mask_view;
        public static final int dialog_view = R.id.dialog_view;
        public static final int root_content_fl = R.id.root_content_fl;

        /**
         * dialogtip_img, dialogtip_txt, tipTextView and iv_normal_refresh_header_chrysanthemum
         * also appear in Id with the same values, so either class finds the same views.
         */
        public static final int dialogtip_img = R.id.dialogtip_img;
        public static final int dialogtip_txt = R.id.dialogtip_txt;
        public static final int iv_normal_refresh_header_chrysanthemum = R.id.iv_normal_refresh_header_chrysanthemum;
        public static final int tipTextView = R.id.tipTextView;

        public static final int main_layout = R.id.main_layout;

        public static final int popup_view_id = R.id.popup_view_id;

        /**
         * The titlebar_ ids and the view_title_ ids further down are distinct, so a view given one
         * of them is not found by looking up the other.
         */
        public static final int titlebar_view = R.id.titlebar_view;
        public static final int titlebar_back_img = R.id.titlebar_back_img;
        public static final int titlebar_back_tv = R.id.titlebar_back_tv;
        public static final int titlebar_title_tv = R.id.titlebar_title_tv;
        public static final int titlebar_right_tv = R.id.titlebar_right_tv;
        public static final int titlebar_right_img = R.id.titlebar_right_img;
        public static final int title = R.id.title;


        //标题控件
        public static final int view_title_back_text = R.id.view_title_back_text;
        public static final int view_title_text = R.id.view_title_text;
        public static final int view_right_text = R.id.view_right_text;
        public static final int view_right_img = R.id.view_right_img;
        public static final int title_view_divider = R.id.title_view_divider;
    }

    /**
     * View ids that the dialogs look up (TipUtil's tip, LoadingDialog).
     */
    public static final class Id {
        /**
         * Every field duplicates the IdRes2 field of the same name; both must keep reading the
         * same R.id field or lookups through the two classes would disagree.
         */
        public static final int dialog_view = R.id.dialog_view;
        public static final int dialogtip_img = R.id.dialogtip_img;
        public static final int dialogtip_txt = R.id.dialogtip_txt;
        public static final int tipTextView = R.id.tipTextView;
        public static final int iv_normal_refresh_header_chrysanthemum = R.id.iv_normal_refresh_header_chrysanthemum;
    }

    /**
     * Drawable ids for setImageResource, setBackgroundResource or Resources.getDrawable; whether
     * an entry is a bitmap, shape, selector or animation is decided by its resource file, not by
     * this class.
     */
    public static final class DrawableRes {

        // 加载更多
        public static final int bga_refresh_loding = R.drawable.bga_refresh_loding;

        // 标题栏资源  
        public static final int actionbar_back_test1 = R.drawable.actionbar_back_test1;

        public static final int base_bg_dialog = R.drawable.base_bg_dialog;
        public static final int bg_ordermanager_action = R.drawable.bg_ordermanager_action;
        public static final int noviceredpacketsoild = R.drawable.noviceredpacketsoild;

        public static final int dialog_cancle_selector = R.drawable.dialog_cancle_selector;
        public static final int dialog_confirm_selector = R.drawable.dialog_confirm_selector;
        public static final int progress_bg = R.drawable.progress_bg;

        public static final int bg_dialog_corners = R.drawable.bg_dialog_corners;

        /**
         * These four ids are independent; nothing here ties a _click entry to its _def partner.
         */
        public static final int neg_click = R.drawable.neg_click;
        public static final int neg_def = R.drawable.neg_def;
        public static final int pos_click = R.drawable.pos_click;
        public static final int pos_def = R.drawable.pos_def;

        public static final int dialog_close = R.drawable.dialog_close;
        public static final int dialog_pos_selector = R.drawable.dialog_pos_selector;
        public static final int dialog_net_selector = R.drawable.dialog_net_selector;

        // 超人加载
        public static final int anim_frame_super_man = R.drawable.anim_frame_super_man;

        // 全局返回
        public static final int ic_global_white_back = R.drawable.ic_global_white_back;

        public static final int hdb_pay_fail = R.drawable.hdb_pay_fail;
        // 全局drawable
        public static final int ic_pull_refresh = R.drawable.ic_pull_refresh;

        /**
         * ic_global_back and ic_global_white_back above are two distinct ids, each with its own
         * file.
         */
        public static final int ic_global_back = R.drawable.ic_global_back;
        public static final int ic_no_data_icon = R.drawable.ic_no_data_icon;
        public static final int shape_radius_fefefe_4dp = R.drawable.shape_radius_fefefe_4dp;

        /**
         * The tokens in the shape_ names are only part of the name; what is drawn comes from each
         * file, so editing a file changes the result without touching this class.
         */
        public static final int shape_solid_c81e1e_4dp = R.drawable.shape_solid_c81e1e_4dp;
        public static final int shape_solid_e62828_4dp = R.drawable.shape_solid_e62828_4dp;
        public static final int shape_solid_d6d6d6_4dp = R.drawable.shape_solid_d6d6d6_4dp;
        public static final int shape_stroke_c81e1e_4dp = R.drawable.shape_stroke_c81e1e_4dp;
        public static final int shape_stroke_e62828_4dp = R.drawable.shape_stroke_e62828_4dp;

        public static final int shape_stroke_d6d6d6_4dp = R.drawable.shape_stroke_d6d6d6_4dp;

        /**
         * Sixteen ids, outer_frame_1 to outer_frame_16, with unpadded suffixes; nothing here
         * promises that their int values follow the suffix order.
         */
        public static final int outer_frame_1 = R.drawable.outer_frame_1;
        public static final int outer_frame_2 = R.drawable.outer_frame_2;
        public static final int outer_frame_3 = R.drawable.outer_frame_3;
        public static final int outer_frame_4 = R.drawable.outer_frame_4;
        public static final int outer_frame_5 = R.drawable.outer_frame_5;
        public static final int outer_frame_6 = R.drawable.outer_frame_6;
        public static final int outer_frame_7 = R.drawable.outer_frame_7;
        public static final int outer_frame_8 = R.drawable.outer_frame_8;
        public static final int outer_frame_9 = R.drawable.outer_frame_9;
        public static final int outer_frame_10 = R.drawable.outer_frame_10;
        public static final int outer_frame_11 = R.drawable.outer_frame_11;
        public static final int outer_frame_12 = R.drawable.outer_frame_12;
        public static final int outer_frame_13 = R.drawable.outer_frame_13;
        public static final int outer_frame_14 = R.drawable.outer_frame_14;
        public static final int outer_frame_15 = R.drawable.outer_frame_15;
        public static final int outer_frame_16 = R.drawable.outer_frame_16;

        public static final int leopard_load = R.drawable.leopard_load;
        public static final int load_leopard = R.drawable.load_leopard;

        /**
         * Twenty ids whose five-digit suffixes run 00000 to 00019 without gaps; stepping through
         * them means listing these fields in order, not adding one to the first id.
         */
        public static final int pull8fps_00000 = R.drawable.pull8fps_00000;

        public static final int pull8fps_00001 = R.drawable.pull8fps_00001;

        public static final int pull8fps_00002 = R.drawable.pull8fps_00002;

        public static final int pull8fps_00003 = R.drawable.pull8fps_00003;

        public static final int pull8fps_00004 = R.drawable.pull8fps_00004;

        public static final int pull8fps_00005 = R.drawable.pull8fps_00005;

        public static final int pull8fps_00006 = R.drawable.pull8fps_00006;

        public static final int pull8fps_00007 = R.drawable.pull8fps_00007;

        public static final int pull8fps_00008 = R.drawable.pull8fps_00008;

        public static final int pull8fps_00009 = R.drawable.pull8fps_00009;

        public static final int pull8fps_00010 = R.drawable.pull8fps_00010;

        public static final int pull8fps_00011 = R.drawable.pull8fps_00011;

        public static final int pull8fps_00012 = R.drawable.pull8fps_00012;

        public static final int pull8fps_00013 = R.drawable.pull8fps_00013;

        public static final int pull8fps_00014 = R.drawable.pull8fps_00014;

        public static final int pull8fps_00015 = R.drawable.pull8fps_00015;

        public static final int pull8fps_00016 = R.drawable.pull8fps_00016;

        public static final int pull8fps_00017 = R.drawable.pull8fps_00017;

        public static final int pull8fps_00018 = R.drawable.pull8fps_00018;

        public static final int pull8fps_00019 = R.drawable.pull8fps_00019;

        public static final int unclick = R.drawable.unclick;

        // 气泡
        public static final int right_normal = R.drawable.right_normal;
        public static final int right_pressed = R.drawable.right_pressed;

        public static final int left_normal = R.drawable.left_normal;
        public static final int left_pressed = R.drawable.left_pressed;

        public static final int bitmap_loading = R.drawable.bitmap_loading;

        /**
         * Twelve ids with two-digit suffixes 01 to 12; as with the other numbered runs, their
         * order is carried by the names only.
         */
        public static final int bga_refresh_loading01 = R.drawable.bga_refresh_loading01;
        public static final int bga_refresh_loading02 = R.drawable.bga_refresh_loading02;
        public static final int bga_refresh_loading03 = R.drawable.bga_refresh_loading03;
        public static final int bga_refresh_loading04 = R.drawable.bga_refresh_loading04;
        public static final int bga_refresh_loading05 = R.drawable.bga_refresh_loading05;
        public static final int bga_refresh_loading06 = R.drawable.bga_refresh_loading06;
        public static final int bga_refresh_loading07 = R.drawable.bga_refresh_loading07;
        public static final int bga_refresh_loading08 = R.drawable.bga_refresh_loading08;
        public static final int bga_refresh_loading09 = R.drawable.bga_refresh_loading09;
        public static final int bga_refresh_loading10 = R.drawable.bga_refresh_loading10;
        public static final int bga_refresh_loading11 = R.drawable.bga_refresh_loading11;
        public static final int bga_refresh_loading12 = R.drawable.bga_refresh_loading12;

        public static final int item_front_bg1 = R.drawable.item_front_bg1;
        public static final int item_bg_bg1 = R.drawable.item_bg_bg1;
        public static final int white_bottom_fff = R.drawable.white_bottom_fff;

        public static final int xx = R.drawable.xx;
        public static final int btn_sytle1_solid_selector = R.drawable.btn_sytle1_solid_selector;
        public static final int btn_sytle1_stoke_selector = R.drawable.btn_sytle1_stoke_selector;
        public static final int text_sytle1_selector = R.drawable.text_sytle1_selector;
        //底部背景
        public static final int graw_bottom_conner = R.drawable.graw_bottom_conner;

    }

    //Strings
    public static final class StringRes {
        /**
         * String ids; resolve them with Context.getString or getText, or pass one to
         * ToastUtil.showToast(Context, int, int), which resolves it with getText on the caller's
         * thread.
         */
        public static final int app_name = R.string.app_name;
        public static final int mobile_illegal = R.string.mobile_illegal;
        public static final int mobile_null_error = R.string.mobile_null_error;
        public static final int config = R.string.config;
        public static final int mobile_format_error = R.string.mobile_format_error;
        public static final int cancel = R.string.cancel;

        /**
         * Host and port are both string resources, so getString returns the port as text, and it
         * must be parsed, for example with Integer.parseInt, which throws on non-numeric text.
         */
        public static final int xmmp_host = R.string.xmmp_host;
        public static final int xmmp_port = R.string.xmmp_port;
        /**
         * The _d entries are separate ids with their own values; choosing between them and the
         * plain ones is left to the caller.
         */
        public static final int xmmp_host_d = R.string.xmmp_host_d;
        public static final int xmmp_port_d = R.string.xmmp_port_d;

        /**
         * Two sets of pull, release and refreshing labels under different prefixes; they are
         * distinct ids and may hold different text.
         */
        public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
        public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
        public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;

        public static final int refresh_pull_label = R.string.refresh_pull_label;
        public static final int refresh_release_label = R.string.refresh_release_label;
        public static final int refresh_refreshing_label = R.string.refresh_refreshing_label;

        public static final int network_error = R.string.network_error;
        public static final int bi_clear_selection = R.string.bi_clear_selection;

        public static final int error_net_closed = R.string.error_net_closed;

    }

    //Colors
    public static final class ColorRes {
        /**
         * Colour ids, not colours: setTextColor(int) and setBackgroundColor(int) expect an ARGB
         * value, so resolve the id with Resources.getColor first, or the id's bits are drawn as a
         * colour.
         */
        public static final int white = R.color.white;
        public static final int dialog_white = R.color.dialog_white;
        public static final int dialog_left = R.color.dialog_left;
        public static final int dialog_right = R.color.dialog_right;
        /**
         * translucent and transparent are two distinct ids; their actual alpha comes from the
         * colour resources.
         */
        public static final int translucent = R.color.translucent;
        public static final int transparent = R.color.transparent;

        public static final int floralwhite = R.color.floralwhite;

        public static final int theme_btn_color = R.color.theme_btn_color;

        public static final int item_title_color = R.color.item_title_color;
        public static final int item_dividing_line = R.color.item_dividing_line;
        public static final int gm_textcolor_black = R.color.gm_textcolor_black;
        public static final int btn_view_sel_color = R.color.btn_view_sel_color;

        public static final int indication_text_color = R.color.indication_text_color;
    }

    //Dimensions
    public static final class DimenRes {
        /**
         * Dimension ids; Resources.getDimensionPixelSize converts the stored value to whole pixels
         * for the current density, so a 48dp entry gives 48 at density 1.0 and 96 at density 2.0,
         * the scale that DisplayUtil.getDensity returns.
         */
        public static final int pullto_refresh_header_view_height = R.dimen.pullto_refresh_header_view_height;

        /**
         * setTextSize(float) takes a size in sp, not an id, so pass the resolved pixel value with
         * TypedValue.COMPLEX_UNIT_PX to avoid scaling it twice.
         */
        public static final int text_medium = R.dimen.text_medium;

        public static final int titlebar_height = R.dimen.titlebar_height;

        public static final int size_xsmall = R.dimen.size_xsmall;
    }

    //Styles
    public static final class Style {

        /**
         * Style and theme ids, passed to a Dialog constructor's theme argument or to
         * Activity.setTheme, which must run before setContentView to affect the inflated views.
         */
        public static final int FullHeightDialog = R.style.FullHeightDialog;
        public static final int dialogWithoutAnimation = R.style.dialogWithoutAnimation;
        public static final int dialogFromBottomToTop = R.style.dialogFromBottomToTop;
        public static final int dialogFromInsideToOuter = R.style.dialogFromInsideToOuter;
        public static final int Bitmap_loading_dialog = R.style.Bitmap_loading_dialog;
        /**
         * Style.loading_dialog and LayoutRes.loading_dialog share a name but are different ids;
         * one goes where a theme is expected, the other to an inflater.
         */
        public static final int loading_dialog = R.style.loading_dialog;
        public static final int call_dia_help = R.style.call_dia_help;
        public static final int blank_dialog = R.style.blank_dialog;
        public static final int CustomAppTheme = R.style.CustomAppTheme;
        public static final int AppBaseTheme = R.style.AppBaseTheme;

        public static final int CustomAppTheme_NoTitleBar = R.style.CustomAppTheme_NoTitleBar;
    }


    //layouts
    public static final class LayoutRes {
        /**
         * Layout ids for LayoutInflater.inflate or Activity.setContentView; views inside the
         * inflated layout are then found with the IdRes2 or Id constants.
         */
        public static final int rootlayout = R.layout.rootlayout;

        public static final int root_notitle_layout = R.layout.root_notitle_layout;
        public static final int view_error_tips_layout = R.layout.view_error_tips_layout;
        public static final int loading_dialog = R.layout.loading_dialog;
        public static final int dialog_progress = R.layout.dialog_progress;
        public static final int view_content_popup_base_view = R.layout.view_content_popup_base_view;
        public static final int layout_bitmap_loading_dialog = R.layout.layout_bitmap_loading_dialog;
        public static final int view_top_title_bar = R.layout.view_top_title_bar;

        public static final int dialog_base_layout = R.layout.dialog_base_layout;
        public static final int dialogtip_layout = R.layout.dialogtip_layout;
        public static final int title_bar_view = R.layout.title_bar_view;

        public static final int super_man_head_view = R.layout.super_man_head_view;
        public static final int view_loading_more = R.layout.view_loading_more;

        public static final int dialog_loading_frame = R.layout.dialog_loading_frame;
    }

    //Styleable attributes
    public static final class Attrs {
        /**
         * Each int[] is the array to pass to obtainStyledAttributes, and each plain int is an
         * index into the TypedArray that call returns; the indices are literals, so they stay
         * correct only while they equal each attribute's position in the R.styleable array.
         */
        public static final int[] MetroLayout = R.styleable.MetroLayout;

        public static final int MetroLayout_metro_divider = 0;

        public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
        /**
         * For example, in a TypedArray obtained from RoundAngleImageView, index
         * RoundAngleImageView_roundPx reads slot 0 and RoundAngleImageView_color reads slot 1.
         */
        public static final int RoundAngleImageView_roundPx = 0;
        public static final int RoundAngleImageView_color = 1;

        public static final int[] ImageViewPlus = R.styleable.ImageViewPlus;

        public static final int ImageViewPlus_borderColor = 0;
        public static final int ImageViewPlus_borderWidth = 1;
        /**
         * Indices follow array position, not declaration order: rectRoundRadius is 2 and type is
         * 3, so ImageViewPlus needs at least four slots and index 3 reads the type attribute.
         */
        public static final int ImageViewPlus_type = 3;
        public static final int ImageViewPlus_rectRoundRadius = 2;

        /**
         * Seven indices, 0 to 6, declared ahead of their array; declaration order has no effect on
         * the values, which must still match PickerWheelView's slots.
         */
        public static final int PickerWheelView_centerTextColor = 0;
        public static final int PickerWheelView_otherTextColor = 1;
        public static final int PickerWheelView_itemTextSize = 2;
        public static final int PickerWheelView_itemViewHeight = 3;
        public static final int PickerWheelView_dividerHeight = 4;
        public static final int PickerWheelView_dividerColor = 5;
        public static final int PickerWheelView_backGroundColor = 6;

        public static final int[] PickerWheelView = R.styleable.PickerWheelView;

        public static final int[] AutoLayout_Layout = R.styleable.AutoLayout_Layout;

        /**
         * Two indices, so AutoLayout_Layout must hold at least two attributes in this order.
         */
        public static final int AutoLayout_Layout_layout_auto_basewidth = 0;
        public static final int AutoLayout_Layout_layout_auto_baseheight = 1;

        public static final int[] TitleBar = R.styleable.TitleBar;

        public static final int TitleBar_NoTitleBar = 0;

        public static final int[] TFEditText = R.styleable.TFEditText;

        /**
         * maxLength is read from slot 0 and enableEmoji from slot 1; if the R.styleable order
         * changes, these two swap meaning.
         */
        public static final int TFEditText_maxLength = 0;
        public static final int TFEditText_enableEmoji = 1;

        public static final int[] TFErrorView = R.styleable.TFErrorView;
        /**
         * Eighteen indices, 0 to 17: the no_data group fills 0 to 8 and the network_err group
         * fills 9 to 17 with the same nine suffixes in the same order, so each network_err index
         * is its no_data partner plus 9, for example title 0 to 9 and img 6 to 15.
         */
        public static final int TFErrorView_no_data_title = 0;
        public static final int TFErrorView_no_data_title_color = 1;
        public static final int TFErrorView_no_data_title_size = 2;
        public static final int TFErrorView_no_data_sub_title = 3;
        public static final int TFErrorView_no_data_sub_title_color = 4;
        public static final int TFErrorView_no_data_sub_title_size = 5;
        public static final int TFErrorView_no_data_img = 6;
        public static final int TFErrorView_no_data_button_enable = 7;
        public static final int TFErrorView_no_data_button_background = 8;
        public static final int TFErrorView_network_err_title = 9;
        public static final int TFErrorView_network_err_title_color = 10;
        public static final int TFErrorView_network_err_title_size = 11;
        public static final int TFErrorView_network_err_sub_title = 12;
        public static final int TFErrorView_network_err_sub_title_color = 13;
        public static final int TFErrorView_network_err_sub_title_size = 14;
        public static final int TFErrorView_network_err_img = 15;
        public static final int TFErrorView_network_err_button_enable = 16;
        public static final int TFErrorView_network_err_button_background = 17;


        public static final int[] ShapeView = R.styleable.ShapeView;

        /**
         * Four indices, 0 to 3, so ShapeView must hold at least four attributes in this order.
         */
        public static final int ShapeView_solidColor = 0;
        public static final int ShapeView_cornersRadius = 1;
        public static final int ShapeView_strokeColor = 2;
        public static final int ShapeView_strokeWidth = 3;

        public static final int[] TopTitleView = R.styleable.TopTitleView;
        /**
         * Seventeen indices, 0 to 16, one per TopTitleView attribute in array order; adding an
         * attribute may shift later positions, so every index after it needs checking.
         */
        public static final int TopTitleView_divider_color = 0;
        public static final int TopTitleView_titleSize = 1;
        public static final int TopTitleView_enableBack = 2;
        public static final int TopTitleView_backButtonName = 3;
        public static final int TopTitleView_backButtonColor = 4;
        public static final int TopTitleView_backButtonSize = 5;
        public static final int TopTitleView_backButtonDrawable = 6;
        public static final int TopTitleView_titleName = 7;
        public static final int TopTitleView_titleColor = 8;
        public static final int TopTitleView_rightText = 9;
        public static final int TopTitleView_rightTextColor = 10;
        public static final int TopTitleView_rightTextSize = 11;
        public static final int TopTitleView_rightDrawableRight = 12;
        public static final int TopTitleView_rightDrawableLeft = 13;
        public static final int TopTitleView_rightDrawablePadding = 14;
        public static final int TopTitleView_rightImg = 15;
        public static final int TopTitleView_background_color = 16;
    }
}
