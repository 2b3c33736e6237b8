package com.melmemex.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int dark_light = 2131034177;
        public static final int primary_blue = 2131034313;
        public static final int primary_dark = 2131034314;
        public static final int purple_200 = 2131034323;
        public static final int purple_500 = 2131034324;
        public static final int purple_700 = 2131034325;
        public static final int teal_200 = 2131034339;
        public static final int teal_700 = 2131034340;
        public static final int white = 2131034345;

        private color() {
        }
    }

    public static final class dimen {
        public static final int actionSize = 2131099729;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_btn_blue_normal = 2131165274;
        public static final int bg_btn_blue_selected = 2131165275;
        public static final int bg_btn_blue_selector = 2131165276;
        public static final int bg_btn_white_normal = 2131165277;
        public static final int bg_btn_white_selected = 2131165278;
        public static final int bg_btn_white_selector = 2131165279;
        public static final int bg_item = 2131165280;
        public static final int bg_tab_normal = 2131165281;
        public static final int bg_tab_selected = 2131165282;
        public static final int bg_tab_selector = 2131165283;
        public static final int divider_13 = 2131165316;
        public static final int ic_back = 2131165324;
        public static final int ic_dialog_bg = 2131165326;
        public static final int ic_dialog_close = 2131165327;
        public static final int ic_launcher_background = 2131165329;
        public static final int ic_launcher_foreground = 2131165330;
        public static final int icon_default_placeholder = 2131165335;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adView = 2131230794;
        public static final int btn_install = 2131230831;
        public static final int btn_restart = 2131230832;
        public static final int btn_share = 2131230833;
        public static final int iv_close = 2131230960;
        public static final int iv_icon = 2131230961;
        public static final int iv_image = 2131230962;
        public static final int ll_content = 2131230976;
        public static final int ll_empty = 2131230977;
        public static final int ll_error = 2131230978;
        public static final int ll_loading = 2131230979;
        public static final int rv = 2131231099;
        public static final int tablayout = 2131231164;
        public static final int toolbar = 2131231204;
        public static final int tv_content = 2131231216;
        public static final int tv_desc = 2131231217;
        public static final int tv_description = 2131231218;
        public static final int tv_empty = 2131231219;
        public static final int tv_tab_title = 2131231221;
        public static final int tv_title = 2131231222;
        public static final int viewpager2 = 2131231235;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_detail = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int custom_tab_item = 2131427362;
        public static final int dialog_confirm = 2131427378;
        public static final int fragment_mod_list = 2131427380;
        public static final int layout_empty = 2131427381;
        public static final int layout_error = 2131427382;
        public static final int layout_loading = 2131427383;
        public static final int main_list_item = 2131427384;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;
        public static final int brvah_load_complete = 2131689504;
        public static final int brvah_load_end = 2131689505;
        public static final int brvah_load_failed = 2131689506;
        public static final int brvah_loading = 2131689507;
        public static final int click_me_to_retry = 2131689513;
        public static final int no_data = 2131689613;
        public static final int title_melmemex = 2131689640;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Melmemex = 2131755477;
        public static final int toolbar_title_textStyle = 2131755734;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int file_path = 2131886082;

        private xml() {
        }
    }
}
