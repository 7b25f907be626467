/*
 * Holds fixed integer resource identifiers, grouped into nested classes: Layout for layouts, Id
 * for view ids, Drawable2 for drawables. Nothing is computed; each constant is a literal, so a
 * lookup with one of these numbers finds the intended resource only while the literal matches the
 * packaged resource table, and a changed resource set gives no compile error. The same name can
 * appear in more than one nested class with a different value, so the class qualifier always
 * matters.
 */
package com.draleno.module.resource;

public final class ResourceIds {
	/**
	 * Layout numbers are not interchangeable with Id numbers of the same name:
	 * Layout.dialog_base_layout is 0x7f030061 while Id.dialog_base_layout is 0x7F0D02C4.
	 */
	public static final class Layout {

		/** 重写的AlertDialog */
		public static final int dialog_base_layout = 0x7f030061;
		/** 加载网络异常的dialog */
		public static final int dialog_loading_frame = 0x7f030068;
		/** 加载中转圈的dialog */
		public static final int dialog_progress = 0x7f03006a;
		/** 自定义带图标提示框 */
		public static final int dialogtip_layout = 0x7f03006d;
		/** 加载中图片Dialog*/
		public static final int loading_dialog = 0x7f0300e2;
		/**
		 * A separate constant from loading_dialog above (0x7f0300d5 versus 0x7f0300e2) despite the
		 * similar purpose.
		 */
		public static final int layout_bitmap_loading_dialog = 0x7f0300d5;
		/** root无标题 activity布局 */
		public static final int root_notitle_layout = 0x7f030144;
		/** 自定义根布局 */
		public static final int rootlayout = 0x7f030145;
		/** 超人加载动画view */
		public static final int super_man_head_view = 0x7f030167;
		/** 标题BAR布局 */
		public static final int title_bar_view = 0x7f030172;
		/** 弹窗基础布局 */
		public static final int view_content_popup_base_view = 0x7f030188;
		/** 错误提示布局 */
		public static final int view_error_tips_layout = 0x7f03018d;
		/** 加载更多UI */
		public static final int view_loading_more = 0x7f030190;
		/**
		 * Distinct from title_bar_view (0x7f0301a5 versus 0x7f030172). Declaration order in this
		 * class does not follow value order; the album entries after this line have lower values.
		 */
		public static final int view_top_title_bar = 0x7f0301a5;
		/**图片筛选主界面*/
		public static final int list_album = 0x7f0300da;
		/**图片筛选主界面GridView无标题*/
		public static final int list_album_gridview = 0x7f0300db;
		/**图片筛选具体文件夹的图片列表*/
		public static final int list_album_gridview_item = 0x7f0300dc;
		/**图片筛选目录界面*/
		public static final int list_album_item = 0x7f0300dd;
		/** 相机拍照返回的大图的显示*/
		public static final int activity_photo_bigpic_layout = 0x7f030014;
		/** photoView显示图片的VIewPager布局*/
		public static final int activity_view_pager = 0x7f03001a;
	}

	/**
	 * View identifiers; Id.circle (0x7F0D003B) and Drawable2.circle (0x7f020113) share a name but
	 * are separate constants.
	 */
	public static final class Id {
		/** loading动画effect */
		public static final int circle = 0x7F0D003B;
		/**
		 * circle, none and rounded_rect take three consecutive values, 0x7F0D003B to 0x7F0D003D.
		 */
		public static final int none = 0x7F0D003C;
		public static final int rounded_rect = 0x7F0D003D;
		/**
		 * The three id_tag_autolayout constants are consecutive, 0x7F0D000A to 0x7F0D000C.
		 */
		public static final int id_tag_autolayout_margin = 0x7F0D000A;
		public static final int id_tag_autolayout_padding = 0x7F0D000B;
		public static final int id_tag_autolayout_size = 0x7F0D000C;
		/** 其它 */
		public static final int cancelBtn = 0x7F0D0351;
		public static final int dialog_base_layout = 0x7F0D02C4;
		public static final int dialog_buttons_layout = 0x7F0D02CA;
		public static final int dialog_content_layout = 0x7F0D02C8;
		public static final int dialog_message = 0x7F0D02C9;
		/**
		 * Negative and positive button ids are adjacent, 0x7F0D0005 then 0x7F0D0006.
		 */
		public static final int dialog_negative_button_id = 0x7F0D0005;
		public static final int dialog_positive_button_id = 0x7F0D0006;
		public static final int dialog_title = 0x7F0D02C6;
		public static final int dialog_title_close_icon = 0x7F0D02C7;
		public static final int dialog_title_layout = 0x7F0D02C5;
		public static final int dialog_view = 0x7F0D04B2;
		public static final int dialogtip_img = 0x7F0D02E5;
		public static final int dialogtip_txt = 0x7F0D02E6;
		public static final int main_layout = 0x7f0d07b1;
		/**
		 * Java hex literals ignore letter case, so 0x7f0D07b2 is the same number as 0x7F0D07B2.
		 */
		public static final int title = 0x7f0D07b2;
		public static final int sub_title = 0x7f0d07da;
		/**
		 * img, sub_title and btn_action are 0x7f0d07d9, 0x7f0d07da and 0x7f0d07db, declared out of
		 * value order.
		 */
		public static final int img = 0x7f0d07d9;
		public static final int btn_action = 0x7f0d07db;
		public static final int progress_message = 0x7F0D02E0;
		public static final int imgBigPicture = 0x7f0d02da;
		public static final int imgLoading = 0x7f0d02d9;
		public static final int tipTextView = 0x7f0d04dc;
		public static final int menu = 0x7f0d04bf;
		public static final int mask_view = 0x7f0d00d5;
		public static final int root_content_fl = 0x7f0d06d4;
		/** ultra-ptr:相关id */
		public static final int iv_normal_refresh_header_chrysanthemum = 0x7F0D04DB;
		public static final int progressBar = 0x7F0D01CB;
		public static final int ptr_container = 0x7f0d0754;
		public static final int loading_progress_drawable = 0x7f0d0755;
		public static final int pull_to_refresh_text = 0x7f0d0756;
		/** 布局文件上层容器id */
		public static final int view_container = 0x7F0D0175;
		/** 标题相关 */
		public static final int head_root_layout = 0x7f0d0753;
		/**
		 * titlebar_view stands apart at 0x7f0d0036, while the five titlebar_back and
		 * titlebar_right constants that follow run consecutively from 0x7f0d076e to 0x7f0d0772.
		 */
		public static final int titlebar_view = 0x7f0d0036;
		public static final int titlebar_back_img = 0x7f0d076e;
		public static final int titlebar_back_tv = 0x7f0d076f;
		public static final int titlebar_title_tv = 0x7f0d0770;
		public static final int titlebar_right_tv = 0x7f0d0771;
		public static final int titlebar_right_img = 0x7f0d0772;
		/** 弹窗基础布局id */
		public static final int popup_view_id = 0x7f0d0029;
		/** 分割线 */
		public static final int title_view_divider = 0x7f0D0825;
		/** 标题(带图片、箭头) */
		public static final int view_title_back_text = 0x7f0D0821;
		/**
		 * view_title_back_text through view_right_img run 0x7f0D0821 to 0x7f0D0824, and
		 * title_view_divider above takes the next value, 0x7f0D0825.
		 */
		public static final int view_title_text = 0x7f0D0822;
		public static final int view_right_text = 0x7f0D0823;
		public static final int view_right_img = 0x7f0D0824;
		/** 加载更多UI */
		public static final int loading_more = 0x7f0D07ee;
		/**
		 * Together with loading_more these run consecutively from 0x7f0D07ee to 0x7f0D07f1.
		 */
		public static final int loading_more_drawable = 0x7f0D07ef;
		public static final int loading_more_tips = 0x7f0D07f0;
		public static final int loading_no_data = 0x7f0D07f1;
		/**图片筛选主界面Gridview*/
		public static final int album_gridview = 0x7f0d04c0;
		public static final int photoalbum_item_image = 0x7f0d04c6;
		public static final int photoalbum_item_name = 0x7f0d04c7;
		public static final int localFileGridItemImageBorder = 0x7f0d04c5;
		/** 相机拍照返回的大图展示的id*/
		public static final int photo_bigpic = 0x7f0d0100;
		/**
		 * photo_bigpic, footer, foot_layout, bigpic_cancle and bigpic_select run 0x7f0d0100 to
		 * 0x7f0d0104.
		 */
		public static final int footer = 0x7f0d0101;
		public static final int foot_layout = 0x7f0d0102;
		public static final int bigpic_cancle = 0x7f0d0103;
		public static final int bigpic_select = 0x7f0d0104;
		/** photoView viewPager的id*/
		public static final int view_pager = 0x7f0d00e2;
		public static final int photo_gridview = 0x7f0d04c2;
		public static final int photo_img_view = 0x7f0d04c3;
		public static final int photo_select = 0x7f0d04c4;
		/** 相册选择中返回，图片个数和选择完成id*/
		public static final int header = 0x7f0d011d;
		/**
		 * header through btnFinish run consecutively, 0x7f0d011d to 0x7f0d0121.
		 */
		public static final int btnBack = 0x7f0d011e;
		public static final int photo_album_chooseNum = 0x7f0d011f;
		public static final int btnCheck = 0x7f0d0120;
		public static final int btnFinish = 0x7f0d0121;
	}

	/**
	 * Drawable identifiers; some names, such as circle, repeat names in Id with different values.
	 */
	public static final class Drawable2 {
		/*loading动画*/
		public static final int anim_frame_super_man = 0x7f020029; //超人加载动画
		public static final int leopard_load = 0x7f0202a7; //豹子加载动画

		/**
		 * 背景颜色集合
		 */
		public static final int bcg = 0x7f02005f; //背景属性颜色
		public static final int ic_global_back = 0x7f020222;
		public static final int ic_global_white_back = 0x7f020223;
		public static final int graw_bottom_conner = 0x7f0201a4;
		public static final int hdb_pay_fail = 0x7f0201eb;
		public static final int ic_error = 0x7f020221; //错误图标
		public static final int ic_empty = 0x7f020220;
		public static final int circle = 0x7f020113;
		public static final int circleback = 0x7f020114;
		/** 空列表提示 */
		public static final int ic_no_data_icon = 0x7f02022d;
		/**
		 * ultra-ptr:下拉刷新
		 * bga_refresh_loading
		 */
		public static final int bga_refresh_loading01 = 0x7f0200a5; //bga_refresh_loading01
		/**
		 * The twelve frames rise by one with their suffix: bga_refresh_loading01 + 11 is
		 * 0x7f0200b0, equal to bga_refresh_loading12, and bga_refresh_loding follows at
		 * 0x7f0200b1.
		 */
		public static final int bga_refresh_loading02 = 0x7f0200a6; //bga_refresh_loading02
		public static final int bga_refresh_loading03 = 0x7f0200a7; //bga_refresh_loading03
		public static final int bga_refresh_loading04 = 0x7f0200a8; //bga_refresh_loading04
		public static final int bga_refresh_loading05 = 0x7f0200a9; //bga_refresh_loading05
		public static final int bga_refresh_loading06 = 0x7f0200aa; //bga_refresh_loading06
		public static final int bga_refresh_loading07 = 0x7f0200ab; //bga_refresh_loading07
		public static final int bga_refresh_loading08 = 0x7f0200ac; //bga_refresh_loading08
		public static final int bga_refresh_loading09 = 0x7f0200ad; //bga_refresh_loading09
		public static final int bga_refresh_loading10 = 0x7f0200ae; //bga_refresh_loading10
		public static final int bga_refresh_loading11 = 0x7f0200af; //bga_refresh_loading11
		public static final int bga_refresh_loading12 = 0x7f0200b0; //bga_refresh_loading12
		public static final int bga_refresh_loding = 0x7f0200b1; //bga_refresh_loding
		/**
		 * ultra-ptr:普通系列下拉刷新PullToRefreshView用
		 * pull8fps_00000
		 * ...
		 * pull8fps_00019
		 */
		public static final int pull8fps_00000 = 0x7f020378; //pull8fps_00000
		/**
		 * Values rise by one with the suffix, so pull8fps_00000 + 19 is 0x7f02038b, equal to
		 * pull8fps_00019.
		 */
		public static final int pull8fps_00001 = 0x7f020379; //pull8fps_00001
		public static final int pull8fps_00002 = 0x7f02037a; //pull8fps_00002
		public static final int pull8fps_00003 = 0x7f02037b; //pull8fps_00003
		public static final int pull8fps_00004 = 0x7f02037c; //pull8fps_00004
		public static final int pull8fps_00005 = 0x7f02037d; //pull8fps_00005
		public static final int pull8fps_00006 = 0x7f02037e; //pull8fps_00006
		public static final int pull8fps_00007 = 0x7f02037f; //pull8fps_00007
		public static final int pull8fps_00008 = 0x7f020380; //pull8fps_00008
		public static final int pull8fps_00009 = 0x7f020381; //pull8fps_00009
		public static final int pull8fps_00010 = 0x7f020382; //pull8fps_00010
		public static final int pull8fps_00011 = 0x7f020383; //pull8fps_00011
		public static final int pull8fps_00012 = 0x7f020384; //pull8fps_00012
		public static final int pull8fps_00013 = 0x7f020385; //pull8fps_00013
		public static final int pull8fps_00014 = 0x7f020386; //pull8fps_00014
		public static final int pull8fps_00015 = 0x7f020387; //pull8fps_00015
		public static final int pull8fps_00016 = 0x7f020388; //pull8fps_00016
		public static final int pull8fps_00017 = 0x7f020389; //pull8fps_00017
		public static final int pull8fps_00018 = 0x7f02038a; //pull8fps_00018
		public static final int pull8fps_00019 = 0x7f02038b; //pull8fps_00019
		/** ultra-ptr：下拉布局颜色 */
		public static final int ic_pull_refresh = 0x7f020230;
		/** activity、dialog白色背景 */
		public static final int base_bg_dialog = 0x7f020037;
		public static final int bg_ordermanager_action = 0x7f02008d;
		public static final int bg_dialog_corners = 0x7f020071;
		public static final int progress_bg = 0x7f020374;

		public static final int btn_sytle1_solid_selector = 0x7f0200e9;

		/**
		 * The stroke selector immediately follows the solid selector, 0x7f0200e9 then 0x7f0200ea.
		 */
		public static final int btn_sytle1_stoke_selector = 0x7f0200ea;

		/*相册*/
		public static final int albums_bg = 0x7f020028;
		public static final int default_pic = 0x7f020132;
		public static final int image_default_progress = 0x7f020256;
		public static final int image_selected_icon = 0x7f020257;
		public static final int image_unselected_icon = 0x7f020258;
		public static final int my_message_left_bg = 0x7f020304;
		public static final int my_message_left_bg_pressed = 0x7f020305;
		public static final int my_message_right_bg = 0x7f020306;
		public static final int my_message_right_bg_pressed = 0x7f020307;
		public static final int my_avatar_staff = 0x7f0202fc;
		public static final int my_avatar_user = 0x7f0202fd;
		public static final int left_normal = 0x7f0202a4;
		public static final int left_pressed = 0x7f0202a5;
		public static final int right_normal = 0x7f0203b8;
		public static final int right_pressed = 0x7f0203b9;
		public static final int btn_left = 0x7f0200d0;
		public static final int button_left = 0x7f0200fd;
		public static final int button_left_pressed = 0x7f0200fe;
		public static final int item_front_bg1 = 0x7f020277;
		public static final int item_bg_bg1 = 0x7f020275;
		/**
		 * Left frames 1 to 3 run 0x7f0202f5 to 0x7f0202f7.
		 */
		public static final int my_audio_animation_list_left_1 = 0x7f0202f5;
		public static final int my_audio_animation_list_left_2 = 0x7f0202f6;
		public static final int my_audio_animation_list_left_3 = 0x7f0202f7;
		/**
		 * Right frames are declared 3, 2, 1 but their values still rise from right_1 (0x7f0202f9)
		 * to right_3 (0x7f0202fb).
		 */
		public static final int my_audio_animation_list_right_3 = 0x7f0202fb;
		public static final int my_audio_animation_list_right_2 = 0x7f0202fa;
		public static final int my_audio_animation_list_right_1 = 0x7f0202f9;

		public static final int unclick = 0x7f020517; // unclick Drawable

		public static final int shape_radius_fefefe_4dp = 0x7f020409;

		public static final int shape_stroke_d6d6d6_4dp = 0x7f020427;

		public static final int shape_stroke_c81e1e_4dp = 0x7f020426;

		public static final int shape_stroke_e62828_4dp = 0x7f020428;

		public static final int shape_solid_c81e1e_4dp = 0x7f020422;

		public static final int shape_solid_d6d6d6_4dp = 0x7f020423;

		public static final int shape_solid_e62828_4dp = 0x7f020425;

		public static final int text_sytle1_selector = 0x7f02047d;
		public static final int actionbar_back_test1 = 0x7f020003; //返回键图片

		public static final int white_bottom_fff = 0x7F020534; //底部白色
		public static final int xx = 0x7F02053e;

		public static final int dialog_close = 0x7F020141;
		/** 加载中背景图标  */
		public static final int bitmap_loading = 0x7f0200b5; 

		/*遮罩bg*/
		public static final int photo_bg = 0x7f02036e; 

		public static final int noviceredpacketsoild = 0x7f02031f;
		/**
		 * Values follow text order of the names, not numeric suffix: outer_frame_1 + 1 is
		 * 0x7f020347, equal to outer_frame_10, and outer_frame_2 is 0x7f02034e, so the suffix
		 * cannot serve as an offset.
		 */
		public static final int outer_frame_1 = 0x7f020346;
		public static final int outer_frame_10 = 0x7f020347;
		public static final int outer_frame_11 = 0x7f020348;
		public static final int outer_frame_12 = 0x7f020349;
		public static final int outer_frame_13 = 0x7f02034a;
		public static final int outer_frame_14 = 0x7f02034b;
		public static final int outer_frame_15 = 0x7f02034c;
		public static final int outer_frame_16 = 0x7f02034d;
		public static final int outer_frame_2 = 0x7f02034e;
		public static final int outer_frame_3 = 0x7f02034f;
		public static final int outer_frame_4 = 0x7f020350;
		public static final int outer_frame_5 = 0x7f020351;
		public static final int outer_frame_6 = 0x7f020352;
		public static final int outer_frame_7 = 0x7f020353;
		public static final int outer_frame_8 = 0x7f020354;
		public static final int outer_frame_9 = 0x7f020355;

		/**
		 * Confirm and cancel selectors are not adjacent, 0x7f020145 and 0x7f020140.
		 */
		public static final int dialog_confirm_selector = 0x7f020145;
		public static final int dialog_cancle_selector = 0x7f020140;
		public static final int dialog_net_selector = 0x7f02014b;
		public static final int dialog_pos_selector = 0x7f02014c;
		/**
		 * neg_click and neg_def are consecutive, as are pos_click and pos_def.
		 */
		public static final int neg_click = 0x7f02030b;
		public static final int neg_def = 0x7f02030c;
		public static final int pos_click = 0x7f020371;
		public static final int pos_def = 0x7f020372;

		public static final int selector_phtot_title_txt = 0x7f0203dc;
		/** loading */
		public static final int load_leopard = 0x7f0202be;

	}

}
