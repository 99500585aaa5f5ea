package com.google.android.gms.appindexing;

public final class R {

    public static final class styleable {

        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class string {

        public static final int common_google_play_services_api_unavailable_text = 0x7f060013;
        public static final int common_google_play_services_enable_button = 0x7f060014;
        public static final int common_google_play_services_enable_text = 0x7f060015;
        public static final int common_google_play_services_enable_title = 0x7f060016;
        public static final int common_google_play_services_install_button = 0x7f060017;
        public static final int common_google_play_services_install_text_phone = 0x7f060018;
        public static final int common_google_play_services_install_text_tablet = 0x7f060019;
        public static final int common_google_play_services_install_title = 0x7f06001a;
        public static final int common_google_play_services_invalid_account_text = 0x7f06001b;
        public static final int common_google_play_services_invalid_account_title = 0x7f06001c;
        public static final int common_google_play_services_network_error_text = 0x7f06001d;
        public static final int common_google_play_services_network_error_title = 0x7f06001e;
        public static final int common_google_play_services_notification_ticker = 0x7f06001f;
        public static final int common_google_play_services_restricted_profile_text = 0x7f060020;
        public static final int common_google_play_services_restricted_profile_title = 0x7f060021;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060022;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060023;
        public static final int common_google_play_services_unknown_issue = 0x7f060024;
        public static final int common_google_play_services_unsupported_text = 0x7f060025;
        public static final int common_google_play_services_unsupported_title = 0x7f060026;
        public static final int common_google_play_services_update_button = 0x7f060027;
        public static final int common_google_play_services_update_text = 0x7f060028;
        public static final int common_google_play_services_update_title = 0x7f060029;
        public static final int common_google_play_services_updating_text = 0x7f06002a;
        public static final int common_google_play_services_updating_title = 0x7f06002b;
        public static final int common_google_play_services_wear_update_text = 0x7f06002c;
        public static final int common_open_on_phone = 0x7f06002d;
        public static final int common_signin_button_text = 0x7f06002e;
        public static final int common_signin_button_text_long = 0x7f06002f;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0600cb;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0600cc;

        public string() {
        }
    }

    public static final class id {

        public static final int adjust_height = 0x7f0d0092;
        public static final int adjust_width = 0x7f0d0093;
        public static final int auto = 0x7f0d0068;
        public static final int dark = 0x7f0d009c;
        public static final int icon_only = 0x7f0d0099;
        public static final int light = 0x7f0d009d;
        public static final int none = 0x7f0d0050;
        public static final int normal = 0x7f0d0052;
        public static final int standard = 0x7f0d009a;
        public static final int wide = 0x7f0d009b;
        public static final int wrap_content = 0x7f0d0065;

        public id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a000b;

        public integer() {
        }

    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020062;
        public static final int common_google_signin_btn_icon_dark = 0x7f020063;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020064;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020065;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020066;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020067;
        public static final int common_google_signin_btn_icon_light = 0x7f020068;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020069;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02006a;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02006b;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02006c;
        public static final int common_google_signin_btn_text_dark = 0x7f02006d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02006e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02006f;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020070;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020071;
        public static final int common_google_signin_btn_text_light = 0x7f020072;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020073;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020074;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020075;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020076;
        public static final int common_ic_googleplayservices = 0x7f020077;
        public static final int common_plus_signin_btn_icon_dark = 0x7f020079;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02007a;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02007b;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02007c;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02007d;
        public static final int common_plus_signin_btn_icon_light = 0x7f02007e;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02007f;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020080;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020081;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020082;
        public static final int common_plus_signin_btn_text_dark = 0x7f020083;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020084;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020085;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020086;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020087;
        public static final int common_plus_signin_btn_text_light = 0x7f020088;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020089;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f02008a;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02008b;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02008c;

        public drawable() {
        }

    }

    public static final class color {

        public static final int common_action_bar_splitter = 0x7f0c0049;
        public static final int common_google_signin_btn_text_dark = 0x7f0c00f4;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0c004c;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c004d;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0c004e;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c004f;
        public static final int common_google_signin_btn_text_light = 0x7f0c00f5;
        public static final int common_google_signin_btn_text_light_default = 0x7f0c0050;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0c0051;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0c0052;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0c0053;
        public static final int common_plus_signin_btn_text_dark = 0x7f0c00f6;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0c0054;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0c0055;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0c0056;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0c0057;
        public static final int common_plus_signin_btn_text_light = 0x7f0c00f7;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0c0058;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0c0059;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0c005a;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0c005b;

        public color() {
        }

    }

    public static final class attr {

        public static final int buttonSize = 0x7f010185;
        public static final int circleCrop = 0x7f010155;
        public static final int colorScheme = 0x7f010186;
        public static final int imageAspectRatio = 0x7f010154;
        public static final int imageAspectRatioAdjust = 0x7f010153;
        public static final int scopeUris = 0x7f010187;

        public attr() {
        }
    }
}
