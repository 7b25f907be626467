/*
 * Gives the library's resource ids as fixed int constants, grouped into nested classes shaped like
 * R: layout, view id, drawable, dimension, style and styleable. Nothing is computed here. Every
 * value is a literal, set either inline or in the nested class's static block, and each nested
 * class initialises on its first use. In Styleable each int[] holds attribute ids, and the int
 * fields after it are positions in that array, so a field is only meaningful together with its
 * array. Being literals, these numbers do not follow any change in the generated R ids.
 */
package com.draleno.module.transferview;

/**
 * 当前引用AppResources是本库自己的资源文件
 *
 */

public final class AppResources {

	/**只能是单纯的Layout资源，参照R.layout*/
	public static final class Layout {
		/**
		 * Initialised inline with a literal, so this is a compile-time constant that the compiler
		 * copies into every class reading it; changing the number means recompiling those readers.
		 */
		public static final int dialog_loading_frame = 2130903144;

		/**
		 * Left blank and set in the static block, so this is not a compile-time constant: readers
		 * fetch it when Layout initialises, and it cannot be a switch case label.
		 */
		public static final int super_man_head_view;

		public static final int view_error_tips_layout;
		public static final int view_loading_more;
		public static final int view_top_title_bar;

		static {
			// Java requires each blank final to be assigned exactly once before class
			// initialisation ends, which this block does for the four Layout fields.
			super_man_head_view = 2130903399;
			view_error_tips_layout = 2130903437;
			view_loading_more = 2130903440;
			view_top_title_bar = 2130903461;
		}
	}

	/**只能是单纯的Id资源，参照R.id*/
	public static final class Id {

		public static final int circle = 2131558459;
		public static final int none = 2131558460;
		public static final int rounded_rect = 2131558461;
		public static final int imgLoading = 2131559129;
		public static final int imgBigPicture = 2131559130;
		public static final int popup_view_id;
		public static final int view_container;

		public static final int head_root_layout;
		public static final int ptr_container;
		public static final int loading_progress_drawable;
		public static final int pull_to_refresh_text;

		/**
		 * loading_more, loading_more_drawable, loading_more_tips and loading_no_data run
		 * 2131560430 to 2131560433 in that order; only loading_more_tips is set inline.
		 */
		public static final int loading_more;
		public static final int loading_more_drawable;
		public static final int loading_more_tips = 2131560432;
		public static final int loading_no_data;

		public static final int img;
		public static final int title;
		public static final int sub_title;
		public static final int btn_action;

		public static final int view_right_img;
		public static final int view_right_text;
		public static final int view_title_text;
		public static final int view_title_back_text;
		public static final int title_view_divider;

		static {
			// The assignment order here differs from the declaration order, which is fine because
			// each blank final is set exactly once.
			popup_view_id = 2131558441;
			view_container = 2131558773;
			head_root_layout = 2131560275;
			ptr_container = 2131560276;
			loading_progress_drawable = 2131560277;
			pull_to_refresh_text = 2131560278;
			loading_more = 2131560430;
			loading_more_drawable = 2131560431;
			loading_no_data = 2131560433;
			img = 2131560409;
			title = 2131560370;
			sub_title = 2131560410;
			btn_action = 2131560411;
			view_right_img = 2131560484;
			view_right_text = 2131560483;
			view_title_text = 2131560482;
			view_title_back_text = 2131560481;
			title_view_divider = 2131560485;
		}
	}

	/**只能是单纯的Drawable资源，参照R.Drawable*/
	public static final class Drawable2 {
		public static final int leopard_load = 2130838183;
		public static final int load_leopard = 2130838206;
		public static final int anim_frame_super_man;
		public static final int bg_dialog_corners = 2130837617;
		public static final int shape_stroke_c81e1e_4dp = 2130838566;
		public static final int shape_stroke_e62828_4dp = 2130838568;
		public static final int shape_solid_e62828_4dp = 2130838565;
		public static final int shape_solid_c81e1e_4dp = 2130838562;
		public static final int shape_stroke_d6d6d6_4dp = 2130838567;
		public static final int shape_solid_d6d6d6_4dp = 2130838563;
		public static final int text_sytle1_selector = 2130838653;
		public static final int btn_sytle1_stoke_selector = 2130837738;
		public static final int btn_sytle1_solid_selector = 2130837737;
		public static final int shape_radius_fefefe_4dp = 2130838537;





		/**
		 * These ids do not rise in name order: outer_frame_1 + 1 is 2130838343, which is
		 * outer_frame_10, not outer_frame_2. Code stepping through the frames must use the named
		 * fields rather than adding to outer_frame_1.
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

		/**
		 * Unlike outer_frame, these twenty ids are consecutive, 2130838392 to 2130838411, so
		 * pull8fps_00000 + n equals the field for frame n when n is 0 to 19.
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
		public static final int ic_global_back = 2130838050;
		public static final int ic_global_white_back = 2130838051;
		public static final int ic_pull_refresh;

		static {
			// Only anim_frame_super_man and ic_pull_refresh in Drawable2 are blank finals; every
			// other drawable id is an inline compile-time constant.
			anim_frame_super_man = 2130837545;
			ic_pull_refresh = 2130838064;
		}

	}

	/**只能是单纯的Dimen资源，参照R.dimen*/
	public static final class Dimen {
		public static final int pullto_refresh_header_view_height;

		static {
			// The only Dimen entry, set here, so Dimen.pullto_refresh_header_view_height is read
			// at run time rather than inlined.
			pullto_refresh_header_view_height = 2131165362;
		}
	}

	/**只能是单纯的Style资源，参照R.style*/
	public static final class Style {
		public static final int loading_dialog = 2131296318;

		/**
		 * blank_dialog and dialogFromInsideToOuter are set in the static block below; the other
		 * three styles are inline constants.
		 */
		public static final int blank_dialog;

		/**从底部到顶部滑出的动画*/
		public static final int dialogFromBottomToTop = 2131296312;

		public static final int dialogFromInsideToOuter;

		/**无动画*/
		public static final int dialogWithoutAnimation = 2131296314;

		static {
			blank_dialog = 2131296308;
			dialogFromInsideToOuter = 2131296313;
		}
	}
	/**只能是单纯的int[] 、int 资源，参照R.styleable*/
	public static final class Styleable {

		/**
		 * Each index constant picks one attribute's slot in its array, the form used to read
		 * values from a TypedArray returned by obtainStyledAttributes; ImageViewPlus_type = 3
		 * selects 2130771978, the fourth entry.
		 */
		public static final int[] ImageViewPlus;
		public static final int ImageViewPlus_borderColor;
		public static final int ImageViewPlus_borderWidth;
		public static final int ImageViewPlus_rectRoundRadius;
		public static final int ImageViewPlus_type;

		/**
		 * The index values do not follow the order of these declarations: backGroundColor is 6,
		 * the last of seven entries (2130772101), while centerTextColor is 0 (2130772095).
		 */
		public static final int[] PickerWheelView;
		public static final int PickerWheelView_backGroundColor;
		public static final int PickerWheelView_centerTextColor;
		public static final int PickerWheelView_dividerColor;
		public static final int PickerWheelView_dividerHeight;
		public static final int PickerWheelView_itemTextSize;
		public static final int PickerWheelView_itemViewHeight;
		public static final int PickerWheelView_otherTextColor;

		public static final int[] RoundAngleImageView;
		/**
		 * These two indexes are inline constants, while the array they index is built in the
		 * static block; color = 1 selects 2130772127.
		 */
		public static final int RoundAngleImageView_color = 1;
		public static final int RoundAngleImageView_roundPx = 0;

		public static final int[] ShapeView;
		public static final int ShapeView_cornersRadius;
		public static final int ShapeView_solidColor;
		public static final int ShapeView_strokeColor;
		public static final int ShapeView_strokeWidth;

		/**
		 * maxLength = 0 selects 2130772159 and enableEmoji = 1 selects 2130772160.
		 */
		public static final int[] TFEditText;
		public static final int TFEditText_enableEmoji;
		public static final int TFEditText_maxLength;

		/**
		 * The eighteen indexes split into two groups of nine with the same attributes in the same
		 * order, no_data at 0 to 8 and network_err at 9 to 17. A network_err index is therefore
		 * its no_data partner plus 9, for example title 0 and 9, or img 6 and 15.
		 */
		public static final int[] TFErrorView;
		public static final int TFErrorView_no_data_title;
		public static final int TFErrorView_no_data_title_color;
		public static final int TFErrorView_no_data_title_size;
		public static final int TFErrorView_no_data_sub_title;
		public static final int TFErrorView_no_data_sub_title_color;
		public static final int TFErrorView_no_data_sub_title_size;
		public static final int TFErrorView_no_data_img;
		public static final int TFErrorView_no_data_button_enable;
		public static final int TFErrorView_no_data_button_background;
		public static final int TFErrorView_network_err_title;
		public static final int TFErrorView_network_err_title_color;
		public static final int TFErrorView_network_err_title_size;
		public static final int TFErrorView_network_err_sub_title;
		public static final int TFErrorView_network_err_sub_title_color;
		public static final int TFErrorView_network_err_sub_title_size;
		public static final int TFErrorView_network_err_img;
		public static final int TFErrorView_network_err_button_enable;
		public static final int TFErrorView_network_err_button_background;


		/**
		 * Seventeen indexes, 0 to 16, one for each entry of the TopTitleView array.
		 */
		public static final int[] TopTitleView;
		public static final int TopTitleView_divider_color;
		public static final int TopTitleView_titleSize;
		public static final int TopTitleView_enableBack;
		public static final int TopTitleView_backButtonName;
		public static final int TopTitleView_backButtonColor;
		public static final int TopTitleView_backButtonSize;
		public static final int TopTitleView_backButtonDrawable;
		public static final int TopTitleView_titleName;
		public static final int TopTitleView_titleColor;
		public static final int TopTitleView_rightText;
		public static final int TopTitleView_rightTextColor;
		public static final int TopTitleView_rightTextSize;
		public static final int TopTitleView_rightDrawableRight;
		public static final int TopTitleView_rightDrawableLeft;
		public static final int TopTitleView_rightDrawablePadding;
		public static final int TopTitleView_rightImg;
		public static final int TopTitleView_background_color;

		static {
			// Each index must stay below its array's length; ImageViewPlus has four entries, so
			// its indexes are 0 to 3, one per attribute.
			ImageViewPlus = new int[]{2130771970, 2130771971, 2130771976, 2130771978};
			ImageViewPlus_borderColor = 0;
			ImageViewPlus_borderWidth = 1;
			ImageViewPlus_rectRoundRadius = 2;
			ImageViewPlus_type = 3;

			PickerWheelView = new int[]{2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100,
					2130772101};
			PickerWheelView_backGroundColor = 6;
			PickerWheelView_centerTextColor = 0;
			PickerWheelView_dividerColor = 5;
			PickerWheelView_dividerHeight = 4;
			PickerWheelView_itemTextSize = 2;
			PickerWheelView_itemViewHeight = 3;
			PickerWheelView_otherTextColor = 1;

			RoundAngleImageView = new int[]{2130772126, 2130772127};

			// The indexes follow array position, not name: solidColor 0 is 2130772138,
			// cornersRadius 1 is 2130772137, strokeColor 2 is 2130772139 and strokeWidth 3 is
			// 2130772140.
			ShapeView = new int[]{2130772137, 2130772138, 2130772139, 2130772140};
			ShapeView_cornersRadius = 1;
			ShapeView_solidColor = 0;
			ShapeView_strokeColor = 2;
			ShapeView_strokeWidth = 3;

			TFEditText = new int[]{2130772159, 2130772160};
			TFEditText_enableEmoji = 1;
			TFEditText_maxLength = 0;

			TFErrorView = new int[]{2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167,
					2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175,
					2130772176, 2130772177, 2130772178};
			TFErrorView_no_data_title = 0;
			TFErrorView_no_data_title_color = 1;
			TFErrorView_no_data_title_size = 2;
			TFErrorView_no_data_sub_title = 3;
			TFErrorView_no_data_sub_title_color = 4;
			TFErrorView_no_data_sub_title_size = 5;
			TFErrorView_no_data_img = 6;
			TFErrorView_no_data_button_enable = 7;
			TFErrorView_no_data_button_background = 8;
			TFErrorView_network_err_title = 9;
			TFErrorView_network_err_title_color = 10;
			TFErrorView_network_err_title_size = 11;
			TFErrorView_network_err_sub_title = 12;
			TFErrorView_network_err_sub_title_color = 13;
			TFErrorView_network_err_sub_title_size = 14;
			TFErrorView_network_err_img = 15;
			TFErrorView_network_err_button_enable = 16;
			TFErrorView_network_err_button_background = 17;

			// The first two ids, 2130771989 and 2130772012, are not contiguous with the rest,
			// which run from 2130772183 to 2130772197. The indexes are still plain positions:
			// divider_color 0, titleSize 1, enableBack 2 (2130772183).
			TopTitleView = new int[]{2130771989, 2130772012, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187,
					2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195,
					2130772196, 2130772197};
			TopTitleView_divider_color = 0;
			TopTitleView_titleSize = 1;
			TopTitleView_enableBack = 2;
			TopTitleView_backButtonName = 3;
			TopTitleView_backButtonColor = 4;
			TopTitleView_backButtonSize = 5;
			TopTitleView_backButtonDrawable = 6;
			TopTitleView_titleName = 7;
			TopTitleView_titleColor = 8;
			TopTitleView_rightText = 9;
			TopTitleView_rightTextColor = 10;
			TopTitleView_rightTextSize = 11;
			TopTitleView_rightDrawableRight = 12;
			TopTitleView_rightDrawableLeft = 13;
			TopTitleView_rightDrawablePadding = 14;
			TopTitleView_rightImg = 15;
			TopTitleView_background_color = 16;
		}
	}
}
