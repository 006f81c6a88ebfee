package com.elnevel.mengene;

public final class R {

    private R() {
    }

    public static final class color {
        public static int Cyan_100 = 2131099648;
        public static int Cyan_200 = 2131099649;
        public static int Cyan_300 = 2131099650;
        public static int Cyan_400 = 2131099651;
        public static int Cyan_50 = 2131099652;
        public static int Cyan_500 = 2131099653;
        public static int Cyan_600 = 2131099654;
        public static int Cyan_700 = 2131099655;
        public static int Cyan_800 = 2131099656;
        public static int Cyan_900 = 2131099657;
        public static int Cyan_A100 = 2131099658;
        public static int Cyan_A200 = 2131099659;
        public static int Cyan_A400 = 2131099660;
        public static int Cyan_A700 = 2131099661;
        public static int Green_100 = 2131099662;
        public static int Green_200 = 2131099663;
        public static int Green_300 = 2131099664;
        public static int Green_400 = 2131099665;
        public static int Green_50 = 2131099666;
        public static int Green_500 = 2131099667;
        public static int Green_600 = 2131099668;
        public static int Green_700 = 2131099669;
        public static int Green_800 = 2131099670;
        public static int Green_900 = 2131099671;
        public static int Green_A100 = 2131099672;
        public static int Green_A200 = 2131099673;
        public static int Green_A400 = 2131099674;
        public static int Green_A700 = 2131099675;
        public static int Light_Green_100 = 2131099676;
        public static int Light_Green_200 = 2131099677;
        public static int Light_Green_300 = 2131099678;
        public static int Light_Green_400 = 2131099679;
        public static int Light_Green_50 = 2131099680;
        public static int Light_Green_500 = 2131099681;
        public static int Light_Green_600 = 2131099682;
        public static int Light_Green_700 = 2131099683;
        public static int Light_Green_800 = 2131099684;
        public static int Light_Green_900 = 2131099685;
        public static int Light_Green_A100 = 2131099686;
        public static int Light_Green_A200 = 2131099687;
        public static int Light_Green_A400 = 2131099688;
        public static int Light_Green_A700 = 2131099689;
        public static int Teal_100 = 2131099690;
        public static int Teal_200 = 2131099691;
        public static int Teal_300 = 2131099692;
        public static int Teal_400 = 2131099693;
        public static int Teal_50 = 2131099694;
        public static int Teal_500 = 2131099695;
        public static int Teal_600 = 2131099696;
        public static int Teal_700 = 2131099697;
        public static int Teal_800 = 2131099698;
        public static int Teal_900 = 2131099699;
        public static int Teal_A100 = 2131099700;
        public static int Teal_A200 = 2131099701;
        public static int Teal_A400 = 2131099702;
        public static int Teal_A700 = 2131099703;
        public static int black = 2131099737;
        public static int blue_100 = 2131099738;
        public static int blue_200 = 2131099739;
        public static int blue_300 = 2131099740;
        public static int blue_400 = 2131099741;
        public static int blue_50 = 2131099742;
        public static int blue_500 = 2131099743;
        public static int blue_600 = 2131099744;
        public static int blue_700 = 2131099745;
        public static int blue_800 = 2131099746;
        public static int blue_900 = 2131099747;
        public static int blue_A100 = 2131099748;
        public static int blue_A200 = 2131099749;
        public static int blue_A400 = 2131099750;
        public static int blue_A700 = 2131099751;
        public static int colorAccent = 2131099765;
        public static int colorPrimary = 2131099766;
        public static int colorPrimaryDark = 2131099767;
        public static int deepPurple_100 = 2131099768;
        public static int deepPurple_200 = 2131099769;
        public static int deepPurple_300 = 2131099770;
        public static int deepPurple_400 = 2131099771;
        public static int deepPurple_50 = 2131099772;
        public static int deepPurple_500 = 2131099773;
        public static int deepPurple_600 = 2131099774;
        public static int deepPurple_700 = 2131099775;
        public static int deepPurple_800 = 2131099776;
        public static int deepPurple_900 = 2131099777;
        public static int deepPurple_A100 = 2131099778;
        public static int deepPurple_A200 = 2131099779;
        public static int deepPurple_A400 = 2131099780;
        public static int deepPurple_A700 = 2131099781;
        public static int grey_100 = 2131099828;
        public static int grey_200 = 2131099829;
        public static int grey_300 = 2131099830;
        public static int grey_400 = 2131099831;
        public static int grey_50 = 2131099832;
        public static int grey_500 = 2131099833;
        public static int grey_600 = 2131099834;
        public static int grey_700 = 2131099835;
        public static int grey_800 = 2131099836;
        public static int grey_900 = 2131099837;
        public static int indigo_100 = 2131099840;
        public static int indigo_200 = 2131099841;
        public static int indigo_300 = 2131099842;
        public static int indigo_400 = 2131099843;
        public static int indigo_50 = 2131099844;
        public static int indigo_500 = 2131099845;
        public static int indigo_600 = 2131099846;
        public static int indigo_700 = 2131099847;
        public static int indigo_800 = 2131099848;
        public static int indigo_900 = 2131099849;
        public static int indigo_A100 = 2131099850;
        public static int indigo_A200 = 2131099851;
        public static int indigo_A400 = 2131099852;
        public static int indigo_A700 = 2131099853;
        public static int orange_100 = 2131100322;
        public static int orange_200 = 2131100323;
        public static int orange_300 = 2131100324;
        public static int orange_400 = 2131100325;
        public static int orange_50 = 2131100326;
        public static int orange_500 = 2131100327;
        public static int orange_600 = 2131100328;
        public static int orange_700 = 2131100329;
        public static int orange_800 = 2131100330;
        public static int orange_900 = 2131100331;
        public static int orange_A100 = 2131100332;
        public static int orange_A200 = 2131100333;
        public static int orange_A400 = 2131100334;
        public static int orange_A700 = 2131100335;
        public static int pink_100 = 2131100336;
        public static int pink_200 = 2131100337;
        public static int pink_300 = 2131100338;
        public static int pink_400 = 2131100339;
        public static int pink_50 = 2131100340;
        public static int pink_500 = 2131100341;
        public static int pink_600 = 2131100342;
        public static int pink_700 = 2131100343;
        public static int pink_800 = 2131100344;
        public static int pink_900 = 2131100345;
        public static int pink_A100 = 2131100346;
        public static int pink_A200 = 2131100347;
        public static int pink_A400 = 2131100348;
        public static int pink_A700 = 2131100349;
        public static int purple_100 = 2131100358;
        public static int purple_200 = 2131100359;
        public static int purple_300 = 2131100360;
        public static int purple_400 = 2131100361;
        public static int purple_50 = 2131100362;
        public static int purple_500 = 2131100363;
        public static int purple_600 = 2131100364;
        public static int purple_700 = 2131100365;
        public static int purple_800 = 2131100366;
        public static int purple_900 = 2131100367;
        public static int purple_A100 = 2131100368;
        public static int purple_A200 = 2131100369;
        public static int purple_A400 = 2131100370;
        public static int purple_A700 = 2131100371;
        public static int red_100 = 2131100373;
        public static int red_200 = 2131100374;
        public static int red_300 = 2131100375;
        public static int red_400 = 2131100376;
        public static int red_50 = 2131100377;
        public static int red_500 = 2131100378;
        public static int red_600 = 2131100379;
        public static int red_700 = 2131100380;
        public static int red_800 = 2131100381;
        public static int red_900 = 2131100382;
        public static int red_A100 = 2131100383;
        public static int red_A200 = 2131100384;
        public static int red_A400 = 2131100385;
        public static int red_A700 = 2131100386;
        public static int teal_200 = 2131100399;
        public static int teal_700 = 2131100400;
        public static int w_b = 2131100406;
        public static int white = 2131100407;

        private color() {
        }
    }

    public static final class font {
        public static int font_family_yekan = 2131296256;

        private font() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int my_widget_info = 2132017154;

        private xml() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int fab_margin = 2131165332;
        public static int nav_header_height = 2131165734;
        public static int nav_header_vertical_spacing = 2131165735;
        public static int size_14 = 2131165751;
        public static int size_16 = 2131165752;
        public static int size_18 = 2131165753;
        public static int size_2 = 2131165754;
        public static int size_20 = 2131165755;
        public static int size_22 = 2131165756;
        public static int size_24 = 2131165757;
        public static int size_4 = 2131165758;
        public static int size_42 = 2131165759;
        public static int size_48 = 2131165760;
        public static int size_56 = 2131165761;
        public static int size_8 = 2131165762;
        public static int size_86 = 2131165763;
        public static int sp_size_14 = 2131165764;
        public static int sp_size_16 = 2131165765;
        public static int sp_size_18 = 2131165766;
        public static int sp_size_2 = 2131165767;
        public static int sp_size_20 = 2131165768;
        public static int sp_size_22 = 2131165769;
        public static int sp_size_24 = 2131165770;
        public static int sp_size_4 = 2131165771;
        public static int sp_size_42 = 2131165772;
        public static int sp_size_48 = 2131165773;
        public static int sp_size_56 = 2131165774;
        public static int sp_size_8 = 2131165775;
        public static int sp_size_86 = 2131165776;

        private dimen() {
        }
    }

    public static final class menu {
        public static int bottom_menu_nav = 2131623936;
        public static int main = 2131623937;
        public static int main_menu = 2131623938;
        public static int sample_menu = 2131623939;

        private menu() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int call_support = 2131820576;
        public static int menu_gallery = 2131820634;
        public static int menu_home = 2131820635;
        public static int menu_slideshow = 2131820636;
        public static int send_suggestion = 2131820679;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886088;
        public static int AppThemeOnline = 2131886091;
        public static int AppTheme_AppBarOverlay = 2131886089;
        public static int AppTheme_NoActionBar = 2131886090;
        public static int Base_Theme_Hunter = 2131886174;
        public static int CustomProgressBarTheme = 2131886361;
        public static int MyDialogStyle = 2131886382;
        public static int Theme_BottomNavigation = 2131886581;
        public static int Theme_BottomNavigationOnline = 2131886582;
        public static int Theme_Hunter = 2131886589;
        public static int Theme_Transparent_Dialog_old = 2131886761;

        private style() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class array {
        public static int planets_array = 2130903040;

        private array() {
        }
    }

    public static final class layout {
        public static int act_main_online = 2131558428;
        public static int activity_add_amlak = 2131558429;
        public static int activity_alarm = 2131558430;
        public static int activity_join_business = 2131558431;
        public static int activity_login = 2131558432;
        public static int activity_main = 2131558433;
        public static int activity_setting = 2131558434;
        public static int add_cust_or_land = 2131558435;
        public static int fragment_buys = 2131558452;
        public static int fragment_done = 2131558453;
        public static int fragment_main_malek = 2131558454;
        public static int fragment_main_mostajer = 2131558455;
        public static int fragment_rahn = 2131558456;
        public static int fragment_rahn_malek = 2131558457;
        public static int fragment_sale_malek = 2131558458;
        public static int fragment_setting = 2131558459;
        public static int layout_register = 2131558460;
        public static int list_post_item = 2131558461;
        public static int my_widget_layout = 2131558508;
        public static int row_buy = 2131558515;
        public static int row_rahn = 2131558516;
        public static int single_page = 2131558520;

        private layout() {
        }
    }

    public static final class id {
        public static int action_done = 2131361853;
        public static int action_malek = 2131361855;
        public static int action_settings = 2131361861;
        public static int appBar = 2131361875;
        public static int appBar_online = 2131361876;
        public static int bnbMenuHome = 2131361890;
        public static int bnbMenuPerson = 2131361891;
        public static int bottomAppBar = 2131361893;
        public static int bottomAppBar_online = 2131361894;
        public static int bottomNavigationView = 2131361895;
        public static int bottomNavigationView_online = 2131361896;
        public static int bt_login = 2131361901;
        public static int bt_register = 2131361902;
        public static int bt_save = 2131361903;
        public static int bt_save_amlak = 2131361904;
        public static int bt_save_join = 2131361905;
        public static int cBox_buy_row_1 = 2131361907;
        public static int cBox_buy_row_2 = 2131361908;
        public static int cBox_comment = 2131361909;
        public static int cBox_comment_buy = 2131361910;
        public static int cBox_days = 2131361911;
        public static int cBox_days_buy = 2131361912;
        public static int cBox_ejareh = 2131361913;
        public static int cBox_from_meter = 2131361914;
        public static int cBox_from_meter_buy = 2131361915;
        public static int cBox_meterage = 2131361916;
        public static int cBox_meterage_buy = 2131361917;
        public static int cBox_money_buy = 2131361918;
        public static int cBox_rahn_row_1 = 2131361919;
        public static int cBox_rahn_row_2 = 2131361920;
        public static int cBox_rooms = 2131361921;
        public static int cBox_rooms_buy = 2131361922;
        public static int cBox_store = 2131361923;
        public static int cbox_elevator = 2131361928;
        public static int cbox_parking = 2131361929;
        public static int cbox_store = 2131361930;
        public static int drawer_layout = 2131361995;
        public static int et_address_amlak = 2131362007;
        public static int et_area_amlak = 2131362008;
        public static int et_city_amlak = 2131362009;
        public static int et_city_register = 2131362010;
        public static int et_description = 2131362011;
        public static int et_ejareh = 2131362012;
        public static int et_expiry_date = 2131362013;
        public static int et_floor = 2131362014;
        public static int et_from_meter = 2131362425;
        public static int et_meterage = 2131362015;
        public static int et_name = 2131362016;
        public static int et_name_amlak = 2131362017;
        public static int et_name_en_amlak = 2131362018;
        public static int et_name_join = 2131362019;
        public static int et_name_register = 2131362020;
        public static int et_num_floor = 2131362021;
        public static int et_number = 2131362022;
        public static int et_number_join = 2131362023;
        public static int et_number_login = 2131362024;
        public static int et_number_register = 2131362025;
        public static int et_pass_login = 2131362026;
        public static int et_password_register = 2131362027;
        public static int et_price = 2131362028;
        public static int et_rahn = 2131362029;
        public static int et_rooms = 2131362030;
        public static int experience = 2131362034;
        public static int fab = 2131362035;
        public static int fab_online = 2131362036;
        public static int frame_layout = 2131362048;
        public static int frame_layout_online = 2131362049;
        public static int id_postNumber_TextView = 2131362068;
        public static int id_postText_TextView = 2131362069;
        public static int img_alarm_buy = 2131362074;
        public static int img_alarm_rahn = 2131362075;
        public static int img_alarm_single = 2131362076;
        public static int img_back_single = 2131362077;
        public static int img_delete_buy = 2131362078;
        public static int img_delete_rahn = 2131362079;
        public static int img_edit_buy = 2131362080;
        public static int img_edit_rahn = 2131362081;
        public static int img_show_buy = 2131362082;
        public static int img_show_rahn = 2131362083;
        public static int img_star_buy = 2131362084;
        public static int img_star_click = 2131362085;
        public static int img_star_rahn = 2131362086;
        public static int img_status_buy = 2131362087;
        public static int img_status_rahn = 2131362088;
        public static int ll_add_time = 2131362108;
        public static int ll_call_buy = 2131362109;
        public static int ll_call_row = 2131362110;
        public static int ll_call_single = 2131362111;
        public static int ll_days = 2131362112;
        public static int ll_ejareh = 2131362113;
        public static int ll_from_meter = 2131362114;
        public static int ll_list_buy = 2131362115;
        public static int ll_list_done = 2131362116;
        public static int ll_list_rahn = 2131362117;
        public static int ll_list_rahn_malek = 2131362118;
        public static int ll_list_sale_malek = 2131362119;
        public static int ll_main = 2131362120;
        public static int ll_main_buy = 2131362121;
        public static int ll_meterage = 2131362122;
        public static int ll_more = 2131362123;
        public static int ll_more_buys_1 = 2131362124;
        public static int ll_more_buys_2 = 2131362125;
        public static int ll_more_rows_1 = 2131362126;
        public static int ll_more_rows_2 = 2131362127;
        public static int ll_rahn = 2131362128;
        public static int ll_room_question = 2131362129;
        public static int ll_rooms = 2131362130;
        public static int ll_site = 2131362131;
        public static int m_add_amlak = 2131362132;
        public static int m_join_amlak = 2131362133;
        public static int m_logout = 2131362134;
        public static int m_logout_amlak = 2131362135;
        public static int m_open_amlak = 2131362136;
        public static int m_open_person = 2131362137;
        public static int menu_setting = 2131362160;
        public static int personalinfo = 2131362230;
        public static int pr_add = 2131362234;
        public static int pr_add_amlak = 2131362235;
        public static int pr_buy = 2131362236;
        public static int pr_login = 2131362237;
        public static int pr_rahn = 2131362238;
        public static int pr_register = 2131362239;
        public static int radioGroup_main = 2131362243;
        public static int radioGroup_sale = 2131362244;
        public static int rb_buy = 2131362246;
        public static int rb_customers = 2131362247;
        public static int rb_landowners = 2131362248;
        public static int rb_rahn = 2131362249;
        public static int rd_no = 2131362250;
        public static int rd_person = 2131362251;
        public static int rd_vip = 2131362252;
        public static int recyclerview_buy = 2131362254;
        public static int recyclerview_done = 2131362255;
        public static int recyclerview_rahn = 2131362256;
        public static int recyclerview_rahn_malek = 2131362257;
        public static int recyclerview_sale_malek = 2131362258;
        public static int rep_password_register = 2131362259;
        public static int sp_type_build = 2131362305;
        public static int sp_type_work = 2131362306;
        public static int tab_layout_main_malek = 2131362331;
        public static int tab_layout_main_mostajer = 2131362332;
        public static int toolbar = 2131362371;
        public static int toolbar_online = 2131362372;
        public static int topbar = 2131362375;
        public static int tx_build_buy = 2131362385;
        public static int tx_build_row = 2131362386;
        public static int tx_comment_buy = 2131362387;
        public static int tx_comment_row = 2131362388;
        public static int tx_days_buy = 2131362389;
        public static int tx_days_row = 2131362390;
        public static int tx_ejareh_row = 2131362391;
        public static int tx_floor_buy = 2131362392;
        public static int tx_floor_row = 2131362393;
        public static int tx_from_meter_row = 2131362394;
        public static int tx_meterage_buy = 2131362395;
        public static int tx_meterage_row = 2131362396;
        public static int tx_name_buy = 2131362397;
        public static int tx_name_row = 2131362398;
        public static int tx_num_floor_buy = 2131362399;
        public static int tx_num_floor_row = 2131362400;
        public static int tx_price_buy = 2131362401;
        public static int tx_rahn_row = 2131362402;
        public static int tx_rooms_buy = 2131362403;
        public static int tx_rooms_row = 2131362404;
        public static int tx_work_buy = 2131362405;
        public static int tx_work_row = 2131362406;
        public static int txt_edit_single = 2131362407;
        public static int txt_ejareh_single = 2131362408;
        public static int txt_login = 2131362409;
        public static int txt_more = 2131362410;
        public static int txt_name_single = 2131362411;
        public static int txt_number_single = 2131362412;
        public static int txt_price_single = 2131362413;
        public static int txt_register = 2131362414;
        public static int txt_type_sale_single = 2131362415;
        public static int view_pager_main_malek = 2131362423;
        public static int view_pager_main_mostajer = 2131362424;

        private id() {
        }
    }

    public static final class drawable {
        public static int android = 2131230806;
        public static int baseline_add_24 = 2131230809;
        public static int baseline_add_home_work_24 = 2131230810;
        public static int baseline_alarm_add_24 = 2131230811;
        public static int baseline_attach_money_24 = 2131230812;
        public static int baseline_bedroom_parent_24 = 2131230813;
        public static int baseline_call_24 = 2131230814;
        public static int baseline_call_white = 2131230815;
        public static int baseline_close_24 = 2131230816;
        public static int baseline_delete_sweep_24 = 2131230817;
        public static int baseline_edit_24 = 2131230818;
        public static int baseline_format_list_numbered_rtl_24 = 2131230819;
        public static int baseline_home_24 = 2131230820;
        public static int baseline_home_work_24 = 2131230821;
        public static int baseline_login_24 = 2131230822;
        public static int baseline_malek = 2131230823;
        public static int baseline_message_24 = 2131230824;
        public static int baseline_money_off_24 = 2131230825;
        public static int baseline_mostajer = 2131230826;
        public static int baseline_open_in_new_24 = 2131230827;
        public static int baseline_person_24 = 2131230828;
        public static int baseline_person_search_24 = 2131230829;
        public static int baseline_remove_red_eye_24 = 2131230830;
        public static int baseline_send_24 = 2131230831;
        public static int baseline_settings_24 = 2131230832;
        public static int baseline_settings_overscan_24 = 2131230833;
        public static int baseline_share_24 = 2131230834;
        public static int baseline_star_24 = 2131230835;
        public static int baseline_star_border_gold = 2131230836;
        public static int baseline_star_gold = 2131230837;
        public static int baseline_star_outline_24 = 2131230838;
        public static int baseline_update_24 = 2131230839;
        public static int bg_circle = 2131230840;
        public static int bg_recat = 2131230841;
        public static int bg_rectangle = 2131230842;
        public static int bg_rectangle2 = 2131230843;
        public static int bg_transparent = 2131230844;
        public static int border_shap = 2131230845;
        public static int circle_green = 2131230854;
        public static int circle_red = 2131230855;
        public static int circle_yellow = 2131230856;
        public static int circlered = 2131230857;
        public static int circular_grey_bordersolid = 2131230858;
        public static int circularbordersolid = 2131230859;
        public static int ic_arrow_back_24dp = 2131230865;
        public static int ic_baseline_mail_outline_24 = 2131230866;
        public static int ic_baseline_send_24 = 2131230867;
        public static int ic_bg = 2131230868;
        public static int ic_buy = 2131230869;
        public static int ic_call_24dp = 2131230870;
        public static int ic_chat = 2131230871;
        public static int ic_email_24dp = 2131230873;
        public static int ic_eye = 2131230874;
        public static int ic_imagecover = 2131230875;
        public static int ic_imageprofile = 2131230876;
        public static int ic_launcher_background = 2131230878;
        public static int ic_launcher_foreground = 2131230879;
        public static int ic_like = 2131230880;
        public static int ic_location_24dp = 2131230881;
        public static int ic_menu_camera = 2131230885;
        public static int ic_menu_gallery = 2131230886;
        public static int ic_menu_slideshow = 2131230887;
        public static int ic_notifications_white_24dp = 2131230892;
        public static int ic_photo = 2131230893;
        public static int ic_shape_background = 2131230894;
        public static int ic_support = 2131230895;
        public static int icon_c = 2131230896;
        public static int icon_m = 2131230897;
        public static int icon_q = 2131230898;
        public static int logo_elnevel = 2131230899;
        public static int matirialuiux = 2131230918;
        public static int menu = 2131230919;
        public static int paintbrush = 2131230943;
        public static int playstore = 2131230944;
        public static int search = 2131230945;
        public static int sellyourhom = 2131230946;
        public static int side_nav_bar = 2131230947;
        public static int splash_screen_bg = 2131230948;
        public static int star = 2131230949;
        public static int tickcircle = 2131230952;
        public static int tickinsidecircle = 2131230953;

        private drawable() {
        }
    }
}
