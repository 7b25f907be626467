package tf56.wallet;

public final class R {

    public static final class color {
        public static final int base_bg = 2131492946;
        public static final int black_333333 = 2131492960;
        public static final int black_main = 2131492961;
        public static final int blue_00a5e6 = 2131492964;
        public static final int blue_bg = 2131492965;
        public static final int blue_second = 2131492966;
        public static final int blue_state = 2131492967;
        public static final int grey_dot = 2131493073;
        public static final int grey_info = 2131493074;
        public static final int grey_third = 2131493075;
        public static final int orange_second = 2131493180;
        public static final int orange_stop = 2131493181;
        public static final int possible_result_points = 2131493198;
        public static final int red_logout = 2131493204;
        public static final int result_view = 2131493210;
        public static final int save_setting_message_text_grey_info = 2131493216;
        public static final int transparent = 2131493266;
        public static final int viewfinder_frame = 2131493272;
        public static final int viewfinder_laser = 2131493273;
        public static final int viewfinder_mask = 2131493274;
        public static final int warning_bg = 2131493280;
        public static final int white = 2131493282;
        public static final int wt_actionsheet_blue = 2131493288;
        public static final int wt_alertdialog_line = 2131493289;
        public static final int wt_color_lujing_main = 2131493290;
        public static final int wt_color_second_gray = 2131493291;
        public static final int wt_dri = 2131493292;
        public static final int wt_gm_bgcolor = 2131493293;
        public static final int wt_line = 2131493294;
        public static final int wt_line_color_eaea = 2131493295;
        public static final int wt_listview_divide = 2131493296;
        public static final int wt_noidentifyCode = 2131493297;
        public static final int wt_seperator = 2131493298;
        public static final int wt_state_progress = 2131493299;
        public static final int wt_textcolor_hint = 2131493300;
        public static final int wt_textcolor_main_black = 2131493301;
        public static final int wt_textcolor_main_brown = 2131493302;
        public static final int wt_textcolor_main_gray = 2131493303;
        public static final int wt_textcolor_second_black = 2131493304;
        public static final int wt_tip_bg = 2131493305;
        public static final int wt_transparent = 2131493306;
        public static final int wt_transparent_background = 2131493307;
        public static final int wt_white = 2131493308;
        public static final int yellow_f59901 = 2131493311;
        public static final int yellow_freezen = 2131493312;
    }

    public static final class dimen {
        public static final int wt_item_common_padding = 2131165393;
        public static final int wt_top_bar_height = 2131165394;
        public static final int wt_view_separator_line_height = 2131165395;
    }

    public static final class string {
        public static final int app_name = 2131624070;
        public static final int auth_bank = 2131624088;
        public static final int auth_bank_detail = 2131624089;
        public static final int auth_bank_kj = 2131624090;
        public static final int auth_bank_kj_info = 2131624091;
        public static final int auth_bank_tx = 2131624092;
        public static final int auth_bank_tx_info = 2131624093;
        public static final int auth_phonenumber = 2131624094;
        public static final int auth_phonenumber_detail = 2131624095;
        public static final int auth_warning = 2131624096;
        public static final int bs_key = 2131624099;
        public static final int bs_signature = 2131624100;
        public static final int cancel = 2131624111;
        public static final int company_identification = 2131624128;
        public static final int company_name = 2131624129;
        public static final int error_1 = 2131624166;
        public static final int error_2 = 2131624167;
        public static final int error_warning = 2131624190;
        public static final int goto_validate = 2131624215;
        public static final int grade = 2131624219;
        public static final int grade1 = 2131624220;
        public static final int grade1_info = 2131624221;
        public static final int grade1_limit = 2131624222;
        public static final int grade2 = 2131624223;
        public static final int grade2_info = 2131624224;
        public static final int grade2_limit = 2131624225;
        public static final int grade3 = 2131624226;
        public static final int grade3_info = 2131624227;
        public static final int grade3_limit = 2131624228;
        public static final int grade_balance = 2131624229;
        public static final int grade_balance_default = 2131624230;
        public static final int grade_balance_year = 2131624231;
        public static final int grade_current = 2131624232;
        public static final int grade_help = 2131624233;
        public static final int grade_info = 2131624234;
        public static final int help_info = 2131624239;
        public static final int identification_card = 2131624257;
        public static final int input_identification_card = 2131624259;
        public static final int input_realname = 2131624260;
        public static final int message = 2131624305;
        public static final int network_error = 2131624377;
        public static final int paycode_info = 2131624436;
        public static final int realname = 2131624459;
        public static final int refresh_min = 2131624472;
        public static final int server_phonenumber = 2131624533;
        public static final int submit = 2131624555;
        public static final int upgrade = 2131624579;
        public static final int upgrade_info = 2131624580;
        public static final int validate_info = 2131624601;
        public static final int warning = 2131624616;
        public static final int wt_tip_branchbank = 2131624618;
        public static final int wt_tip_improve = 2131624619;
        public static final int wt_tip_voucherabout1 = 2131624620;
        public static final int wt_tip_voucherabout2 = 2131624621;
        public static final int wt_tip_voucherabout3 = 2131624622;
        public static final int wt_tip_voucherabout4 = 2131624623;
        public static final int wt_tip_voucherabout5 = 2131624624;
        public static final int wt_tip_voucherabout6 = 2131624625;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296264;
        public static final int Transparent = 2131296302;
    }
}
