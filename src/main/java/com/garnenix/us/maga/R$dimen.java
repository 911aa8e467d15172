package com.garnenix.us.maga;

/**
 * Holds the integer ids of the dimen resources, one public static final int per resource name.
 * Each value follows the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type byte 0x07
 * shared by every field here, and a 16-bit entry index in the low half. Because every field is a
 * constant int set from a literal, Java copies the number straight into each class that reads it,
 * so a changed value reaches only code compiled again against this class. Any class still holding
 * the old number keeps using it and may land on another entry or on none.
 */
public final class R$dimen {
    /**
     * Entry index 0: 0x7f070000 is 2131165184 in decimal, which is the form ids usually take in
     * logs and stack traces. Indices then rise by exactly one per field with no gaps, in plain
     * character-code order of the names. That order is case-sensitive, and digits sort before the
     * underscore.
     */
    public static final int F10_text = 0x7f070000;
    public static final int F14_text = 0x7f070001;
    public static final int F15_text = 0x7f070002;
    /**
     * F1_text follows F15_text rather than preceding F10_text because '_' (0x5F) sorts after every
     * digit (0x30 to 0x39). So the names F10, F14 and F15 all take lower indices than F1. The
     * digits in these names carry no numeric ordering.
     */
    public static final int F1_text = 0x7f070003;
    public static final int F24_text = 0x7f070004;
    /**
     * F2_text sits at index 5 for the same reason: F1_text, F10, F14, F15 and F24 all sort ahead
     * of it character by character.
     */
    public static final int F2_text = 0x7f070005;
    /**
     * F3_line and F3_text are separate entries with separate ids, 0x7f070006 and 0x7f070007.
     * Reading one where the other is meant still succeeds, because both share the dimen type byte.
     */
    public static final int F3_line = 0x7f070006;
    public static final int F3_text = 0x7f070007;
    public static final int F4_line = 0x7f070008;
    public static final int F4_text = 0x7f070009;
    public static final int F5_line = 0x7f07000a;
    public static final int F5_text = 0x7f07000b;
    public static final int F6_line = 0x7f07000c;
    public static final int F6_text = 0x7f07000d;
    public static final int F7_text = 0x7f07000e;
    public static final int F8_line = 0x7f07000f;
    public static final int F8_text = 0x7f070010;
    public static final int F9_text = 0x7f070011;
    /**
     * Names beginning with an uppercase letter (0x41 to 0x5A) all sort before the lowercase abc_
     * names (0x61 onward). That is why PF3_text and PF8_text close the capitalised run at indices
     * 0x12 and 0x13.
     */
    public static final int PF3_text = 0x7f070012;
    public static final int PF8_text = 0x7f070013;
    /**
     * Worked example: 0x7f070014 has entry index 0x14 = 20, so this is the twenty-first field, and
     * in decimal it is 2131165184 + 20 = 2131165204.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070014;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070015;
    public static final int abc_action_bar_default_height_material = 0x7f070016;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070017;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070018;
    public static final int abc_action_bar_elevation_material = 0x7f070019;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07001a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07001b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07001c;
    public static final int abc_action_bar_stacked_max_height = 0x7f07001d;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001e;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070020;
    public static final int abc_action_button_min_height_material = 0x7f070021;
    public static final int abc_action_button_min_width_material = 0x7f070022;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070023;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070024;
    public static final int abc_alert_dialog_button_dimen = 0x7f070025;
    public static final int abc_button_inset_horizontal_material = 0x7f070026;
    public static final int abc_button_inset_vertical_material = 0x7f070027;
    public static final int abc_button_padding_horizontal_material = 0x7f070028;
    public static final int abc_button_padding_vertical_material = 0x7f070029;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07002a;
    public static final int abc_config_prefDialogWidth = 0x7f07002b;
    public static final int abc_control_corner_material = 0x7f07002c;
    public static final int abc_control_inset_material = 0x7f07002d;
    public static final int abc_control_padding_material = 0x7f07002e;
    public static final int abc_dialog_corner_radius_material = 0x7f07002f;
    public static final int abc_dialog_fixed_height_major = 0x7f070030;
    public static final int abc_dialog_fixed_height_minor = 0x7f070031;
    public static final int abc_dialog_fixed_width_major = 0x7f070032;
    public static final int abc_dialog_fixed_width_minor = 0x7f070033;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070034;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070035;
    public static final int abc_dialog_min_width_major = 0x7f070036;
    public static final int abc_dialog_min_width_minor = 0x7f070037;
    public static final int abc_dialog_padding_material = 0x7f070038;
    public static final int abc_dialog_padding_top_material = 0x7f070039;
    public static final int abc_dialog_title_divider_material = 0x7f07003a;
    /**
     * Names here mention alpha, and later ones mention opacity, easing control points and
     * emphasis. They still carry type byte 0x07 like every other field, so nothing in the id tells
     * a caller how to read the stored value. Each caller decides that.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f07003b;
    public static final int abc_disabled_alpha_material_light = 0x7f07003c;
    public static final int abc_dropdownitem_icon_width = 0x7f07003d;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07003e;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07003f;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070040;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070041;
    public static final int abc_edit_text_inset_top_material = 0x7f070042;
    public static final int abc_floating_window_z = 0x7f070043;
    public static final int abc_list_item_height_large_material = 0x7f070044;
    public static final int abc_list_item_height_material = 0x7f070045;
    public static final int abc_list_item_height_small_material = 0x7f070046;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070047;
    public static final int abc_panel_menu_list_width = 0x7f070048;
    public static final int abc_progress_bar_height_material = 0x7f070049;
    public static final int abc_search_view_preferred_height = 0x7f07004a;
    public static final int abc_search_view_preferred_width = 0x7f07004b;
    public static final int abc_seekbar_track_background_height_material = 0x7f07004c;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07004d;
    public static final int abc_select_dialog_padding_start_material = 0x7f07004e;
    public static final int abc_star_big = 0x7f07004f;
    public static final int abc_star_medium = 0x7f070050;
    public static final int abc_star_small = 0x7f070051;
    public static final int abc_switch_padding = 0x7f070052;
    public static final int abc_text_size_body_1_material = 0x7f070053;
    public static final int abc_text_size_body_2_material = 0x7f070054;
    public static final int abc_text_size_button_material = 0x7f070055;
    public static final int abc_text_size_caption_material = 0x7f070056;
    public static final int abc_text_size_display_1_material = 0x7f070057;
    public static final int abc_text_size_display_2_material = 0x7f070058;
    public static final int abc_text_size_display_3_material = 0x7f070059;
    public static final int abc_text_size_display_4_material = 0x7f07005a;
    public static final int abc_text_size_headline_material = 0x7f07005b;
    public static final int abc_text_size_large_material = 0x7f07005c;
    public static final int abc_text_size_medium_material = 0x7f07005d;
    public static final int abc_text_size_menu_header_material = 0x7f07005e;
    public static final int abc_text_size_menu_material = 0x7f07005f;
    public static final int abc_text_size_small_material = 0x7f070060;
    public static final int abc_text_size_subhead_material = 0x7f070061;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070062;
    public static final int abc_text_size_title_material = 0x7f070063;
    public static final int abc_text_size_title_material_toolbar = 0x7f070064;
    /**
     * action_bar_size follows the whole abc_ run because 'c' in "action" sorts after 'b' in "abc".
     * Prefix groups stay together only where their names share leading characters.
     */
    public static final int action_bar_size = 0x7f070065;
    public static final int album_item_height = 0x7f070066;
    public static final int anythink_myoffer_half_screen_button_size = 0x7f070067;
    public static final int anythink_myoffer_half_screen_desc_size_landscape = 0x7f070068;
    public static final int anythink_myoffer_half_screen_desc_size_portrait = 0x7f070069;
    public static final int anythink_myoffer_half_screen_feedback_button_padding_left_right = 0x7f07006a;
    public static final int anythink_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f07006b;
    public static final int anythink_myoffer_half_screen_icon_size = 0x7f07006c;
    public static final int anythink_myoffer_half_screen_title_size_landscape = 0x7f07006d;
    public static final int anythink_myoffer_half_screen_title_size_portrait = 0x7f07006e;
    public static final int anythink_myoffer_panel_text_size_large = 0x7f07006f;
    public static final int anythink_myoffer_panel_text_size_middle = 0x7f070070;
    public static final int anythink_myoffer_panel_text_size_small = 0x7f070071;
    public static final int anythink_myoffer_splash_cta_height = 0x7f070072;
    public static final int anythink_myoffer_splash_cta_padding_horizontal = 0x7f070073;
    public static final int anythink_myoffer_splash_cta_text_size = 0x7f070074;
    public static final int anythink_myoffer_spread_max_distance_large = 0x7f070075;
    public static final int anythink_myoffer_spread_max_distance_normal = 0x7f070076;
    public static final int anythink_video_common_alertview_bg_padding = 0x7f070077;
    public static final int anythink_video_common_alertview_button_height = 0x7f070078;
    public static final int anythink_video_common_alertview_button_margintop = 0x7f070079;
    public static final int anythink_video_common_alertview_button_radius = 0x7f07007a;
    public static final int anythink_video_common_alertview_button_textsize = 0x7f07007b;
    public static final int anythink_video_common_alertview_button_width = 0x7f07007c;
    public static final int anythink_video_common_alertview_content_margintop = 0x7f07007d;
    public static final int anythink_video_common_alertview_content_size = 0x7f07007e;
    public static final int anythink_video_common_alertview_contentview_maxwidth = 0x7f07007f;
    public static final int anythink_video_common_alertview_contentview_minwidth = 0x7f070080;
    public static final int anythink_video_common_alertview_title_size = 0x7f070081;
    public static final int appcompat_dialog_background_inset = 0x7f070082;
    /**
     * Mixed-case names keep their exact spelling as field names, and the uppercase letter inside
     * the name takes part in the ordering like any other character.
     */
    public static final int applovin_sdk_actionBarHeight = 0x7f070083;
    public static final int applovin_sdk_adControlButton_height = 0x7f070084;
    public static final int applovin_sdk_adControlButton_width = 0x7f070085;
    public static final int applovin_sdk_mediationDebuggerDetailListItemTextSize = 0x7f070086;
    public static final int applovin_sdk_mediationDebuggerSectionHeight = 0x7f070087;
    public static final int applovin_sdk_mediationDebuggerSectionTextSize = 0x7f070088;
    public static final int applovin_sdk_mrec_height = 0x7f070089;
    public static final int applovin_sdk_mrec_width = 0x7f07008a;
    public static final int browser_actions_context_menu_max_width = 0x7f07008b;
    public static final int browser_actions_context_menu_min_padding = 0x7f07008c;
    /**
     * The 18 in btn_radius_18 is part of the name only. The id 0x7f07008d encodes its place in the
     * list, not any size.
     */
    public static final int btn_radius_18 = 0x7f07008d;
    public static final int cardview_compat_inset_shadow = 0x7f07008e;
    public static final int cardview_default_elevation = 0x7f07008f;
    public static final int cardview_default_radius = 0x7f070090;
    public static final int clock_face_margin_start = 0x7f070091;
    public static final int com_facebook_auth_dialog_corner_radius = 0x7f070092;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f070093;
    public static final int com_facebook_button_corner_radius = 0x7f070094;
    public static final int com_facebook_button_login_corner_radius = 0x7f070095;
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f070096;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f070097;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f070098;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f070099;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f07009a;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f07009b;
    public static final int com_facebook_likeview_edge_padding = 0x7f07009c;
    public static final int com_facebook_likeview_internal_padding = 0x7f07009d;
    public static final int com_facebook_likeview_text_size = 0x7f07009e;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f07009f;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0700a0;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0700a1;
    public static final int compat_button_inset_horizontal_material = 0x7f0700a2;
    public static final int compat_button_inset_vertical_material = 0x7f0700a3;
    public static final int compat_button_padding_horizontal_material = 0x7f0700a4;
    public static final int compat_button_padding_vertical_material = 0x7f0700a5;
    public static final int compat_control_corner_material = 0x7f0700a6;
    public static final int compat_notification_large_icon_max_height = 0x7f0700a7;
    public static final int compat_notification_large_icon_max_width = 0x7f0700a8;
    public static final int def_drawer_elevation = 0x7f0700a9;
    /**
     * default_dimension is an ordinary entry at index 0xaa = 170. Its name grants it no fallback
     * role within this class.
     */
    public static final int default_dimension = 0x7f0700aa;
    /**
     * default_indexBar_layout_width sorts ahead of default_margin because 'i' (0x69) comes before
     * 'm' (0x6d). The uppercase B later in the name never gets compared here.
     */
    public static final int default_indexBar_layout_width = 0x7f0700ab;
    public static final int default_indexBar_textSize = 0x7f0700ac;
    public static final int default_indexBar_textSpace = 0x7f0700ad;
    public static final int default_margin = 0x7f0700ae;
    public static final int design_appbar_elevation = 0x7f0700af;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0700b0;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f0700b1;
    public static final int design_bottom_navigation_active_text_size = 0x7f0700b2;
    public static final int design_bottom_navigation_elevation = 0x7f0700b3;
    public static final int design_bottom_navigation_height = 0x7f0700b4;
    public static final int design_bottom_navigation_icon_size = 0x7f0700b5;
    public static final int design_bottom_navigation_item_max_width = 0x7f0700b6;
    public static final int design_bottom_navigation_item_min_width = 0x7f0700b7;
    public static final int design_bottom_navigation_label_padding = 0x7f0700b8;
    public static final int design_bottom_navigation_margin = 0x7f0700b9;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700ba;
    public static final int design_bottom_navigation_text_size = 0x7f0700bb;
    public static final int design_bottom_sheet_elevation = 0x7f0700bc;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0700bd;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0700be;
    public static final int design_fab_border_width = 0x7f0700bf;
    public static final int design_fab_elevation = 0x7f0700c0;
    public static final int design_fab_image_size = 0x7f0700c1;
    public static final int design_fab_size_mini = 0x7f0700c2;
    public static final int design_fab_size_normal = 0x7f0700c3;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0700c4;
    public static final int design_fab_translation_z_pressed = 0x7f0700c5;
    public static final int design_navigation_elevation = 0x7f0700c6;
    public static final int design_navigation_icon_padding = 0x7f0700c7;
    public static final int design_navigation_icon_size = 0x7f0700c8;
    public static final int design_navigation_item_horizontal_padding = 0x7f0700c9;
    public static final int design_navigation_item_icon_padding = 0x7f0700ca;
    public static final int design_navigation_item_vertical_padding = 0x7f0700cb;
    public static final int design_navigation_max_width = 0x7f0700cc;
    public static final int design_navigation_padding_bottom = 0x7f0700cd;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700ce;
    public static final int design_snackbar_action_inline_max_width = 0x7f0700cf;
    public static final int design_snackbar_action_text_color_alpha = 0x7f0700d0;
    public static final int design_snackbar_background_corner_radius = 0x7f0700d1;
    public static final int design_snackbar_elevation = 0x7f0700d2;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700d3;
    public static final int design_snackbar_max_width = 0x7f0700d4;
    public static final int design_snackbar_min_width = 0x7f0700d5;
    public static final int design_snackbar_padding_horizontal = 0x7f0700d6;
    public static final int design_snackbar_padding_vertical = 0x7f0700d7;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0700d8;
    public static final int design_snackbar_text_size = 0x7f0700d9;
    public static final int design_tab_max_width = 0x7f0700da;
    public static final int design_tab_scrollable_min_width = 0x7f0700db;
    public static final int design_tab_text_size = 0x7f0700dc;
    public static final int design_tab_text_size_2line = 0x7f0700dd;
    public static final int design_textinput_caption_translate_y = 0x7f0700de;
    public static final int disabled_alpha_material_dark = 0x7f0700df;
    public static final int disabled_alpha_material_light = 0x7f0700e0;
    /**
     * divide_space_10, like the later text_size_ fields, carries a number only in its name.
     * Entries with neighbouring numbers in the name need not have neighbouring ids.
     */
    public static final int divide_space_10 = 0x7f0700e1;
    public static final int emoji_grid_view_column_width = 0x7f0700e2;
    public static final int emoji_grid_view_hor_spacing = 0x7f0700e3;
    public static final int emoji_grid_view_slide_padding = 0x7f0700e4;
    public static final int emoji_grid_view_ver_spacing = 0x7f0700e5;
    public static final int fastscroll_default_thickness = 0x7f0700e6;
    public static final int fastscroll_margin = 0x7f0700e7;
    public static final int fastscroll_minimum_range = 0x7f0700e8;
    /**
     * grid_expected_size and media_grid_size are distinct entries. Each must be read by its own
     * field even where the names suggest the same measure.
     */
    public static final int grid_expected_size = 0x7f0700e9;
    public static final int highlight_alpha_material_colored = 0x7f0700ea;
    public static final int highlight_alpha_material_dark = 0x7f0700eb;
    public static final int highlight_alpha_material_light = 0x7f0700ec;
    public static final int hint_alpha_material_dark = 0x7f0700ed;
    public static final int hint_alpha_material_light = 0x7f0700ee;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700ef;
    public static final int hint_pressed_alpha_material_light = 0x7f0700f0;
    public static final int item_padding = 0x7f0700f1;
    public static final int item_padding_half = 0x7f0700f2;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700f3;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f4;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f5;
    public static final int m3_alert_dialog_action_bottom_padding = 0x7f0700f6;
    public static final int m3_alert_dialog_action_top_padding = 0x7f0700f7;
    public static final int m3_alert_dialog_corner_size = 0x7f0700f8;
    public static final int m3_alert_dialog_elevation = 0x7f0700f9;
    public static final int m3_alert_dialog_icon_margin = 0x7f0700fa;
    public static final int m3_alert_dialog_icon_size = 0x7f0700fb;
    public static final int m3_alert_dialog_title_bottom_margin = 0x7f0700fc;
    public static final int m3_appbar_expanded_title_margin_bottom = 0x7f0700fd;
    public static final int m3_appbar_expanded_title_margin_horizontal = 0x7f0700fe;
    public static final int m3_appbar_scrim_height_trigger = 0x7f0700ff;
    public static final int m3_appbar_scrim_height_trigger_large = 0x7f070100;
    public static final int m3_appbar_scrim_height_trigger_medium = 0x7f070101;
    public static final int m3_appbar_size_compact = 0x7f070102;
    public static final int m3_appbar_size_large = 0x7f070103;
    public static final int m3_appbar_size_medium = 0x7f070104;
    public static final int m3_badge_horizontal_offset = 0x7f070105;
    public static final int m3_badge_radius = 0x7f070106;
    public static final int m3_badge_vertical_offset = 0x7f070107;
    public static final int m3_badge_with_text_horizontal_offset = 0x7f070108;
    public static final int m3_badge_with_text_radius = 0x7f070109;
    public static final int m3_badge_with_text_vertical_offset = 0x7f07010a;
    public static final int m3_bottom_nav_item_active_indicator_height = 0x7f07010b;
    public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 0x7f07010c;
    public static final int m3_bottom_nav_item_active_indicator_width = 0x7f07010d;
    public static final int m3_bottom_nav_item_padding_bottom = 0x7f07010e;
    public static final int m3_bottom_nav_item_padding_top = 0x7f07010f;
    public static final int m3_bottom_nav_min_height = 0x7f070110;
    public static final int m3_bottom_sheet_elevation = 0x7f070111;
    public static final int m3_bottom_sheet_modal_elevation = 0x7f070112;
    public static final int m3_bottomappbar_fab_cradle_margin = 0x7f070113;
    public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070114;
    public static final int m3_bottomappbar_fab_cradle_vertical_offset = 0x7f070115;
    public static final int m3_btn_dialog_btn_min_width = 0x7f070116;
    public static final int m3_btn_dialog_btn_spacing = 0x7f070117;
    public static final int m3_btn_disabled_elevation = 0x7f070118;
    public static final int m3_btn_disabled_translation_z = 0x7f070119;
    public static final int m3_btn_elevated_btn_elevation = 0x7f07011a;
    public static final int m3_btn_elevation = 0x7f07011b;
    public static final int m3_btn_icon_btn_padding_left = 0x7f07011c;
    public static final int m3_btn_icon_btn_padding_right = 0x7f07011d;
    public static final int m3_btn_icon_only_default_padding = 0x7f07011e;
    public static final int m3_btn_icon_only_default_size = 0x7f07011f;
    public static final int m3_btn_icon_only_icon_padding = 0x7f070120;
    public static final int m3_btn_icon_only_min_width = 0x7f070121;
    public static final int m3_btn_inset = 0x7f070122;
    public static final int m3_btn_max_width = 0x7f070123;
    public static final int m3_btn_padding_bottom = 0x7f070124;
    public static final int m3_btn_padding_left = 0x7f070125;
    public static final int m3_btn_padding_right = 0x7f070126;
    public static final int m3_btn_padding_top = 0x7f070127;
    public static final int m3_btn_stroke_size = 0x7f070128;
    public static final int m3_btn_text_btn_icon_padding_left = 0x7f070129;
    public static final int m3_btn_text_btn_icon_padding_right = 0x7f07012a;
    public static final int m3_btn_text_btn_padding_left = 0x7f07012b;
    public static final int m3_btn_text_btn_padding_right = 0x7f07012c;
    public static final int m3_btn_translation_z_base = 0x7f07012d;
    public static final int m3_btn_translation_z_hovered = 0x7f07012e;
    public static final int m3_card_dragged_z = 0x7f07012f;
    public static final int m3_card_elevated_dragged_z = 0x7f070130;
    public static final int m3_card_elevated_elevation = 0x7f070131;
    public static final int m3_card_elevated_hovered_z = 0x7f070132;
    public static final int m3_card_elevation = 0x7f070133;
    public static final int m3_card_hovered_z = 0x7f070134;
    public static final int m3_card_stroke_width = 0x7f070135;
    public static final int m3_chip_checked_hovered_translation_z = 0x7f070136;
    public static final int m3_chip_corner_size = 0x7f070137;
    public static final int m3_chip_disabled_translation_z = 0x7f070138;
    public static final int m3_chip_dragged_translation_z = 0x7f070139;
    public static final int m3_chip_elevated_elevation = 0x7f07013a;
    public static final int m3_chip_hovered_translation_z = 0x7f07013b;
    public static final int m3_chip_icon_size = 0x7f07013c;
    public static final int m3_datepicker_elevation = 0x7f07013d;
    public static final int m3_divider_heavy_thickness = 0x7f07013e;
    public static final int m3_extended_fab_bottom_padding = 0x7f07013f;
    public static final int m3_extended_fab_end_padding = 0x7f070140;
    public static final int m3_extended_fab_icon_padding = 0x7f070141;
    public static final int m3_extended_fab_min_height = 0x7f070142;
    public static final int m3_extended_fab_start_padding = 0x7f070143;
    public static final int m3_extended_fab_top_padding = 0x7f070144;
    public static final int m3_fab_border_width = 0x7f070145;
    public static final int m3_fab_corner_size = 0x7f070146;
    public static final int m3_fab_translation_z_hovered_focused = 0x7f070147;
    public static final int m3_fab_translation_z_pressed = 0x7f070148;
    public static final int m3_large_fab_max_image_size = 0x7f070149;
    public static final int m3_large_fab_size = 0x7f07014a;
    public static final int m3_menu_elevation = 0x7f07014b;
    public static final int m3_navigation_drawer_layout_corner_size = 0x7f07014c;
    public static final int m3_navigation_item_horizontal_padding = 0x7f07014d;
    public static final int m3_navigation_item_icon_padding = 0x7f07014e;
    public static final int m3_navigation_item_shape_inset_bottom = 0x7f07014f;
    public static final int m3_navigation_item_shape_inset_end = 0x7f070150;
    public static final int m3_navigation_item_shape_inset_start = 0x7f070151;
    public static final int m3_navigation_item_shape_inset_top = 0x7f070152;
    public static final int m3_navigation_item_vertical_padding = 0x7f070153;
    public static final int m3_navigation_menu_divider_horizontal_padding = 0x7f070154;
    public static final int m3_navigation_menu_headline_horizontal_padding = 0x7f070155;
    public static final int m3_navigation_rail_default_width = 0x7f070156;
    public static final int m3_navigation_rail_item_active_indicator_height = 0x7f070157;
    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x7f070158;
    public static final int m3_navigation_rail_item_active_indicator_width = 0x7f070159;
    public static final int m3_navigation_rail_item_min_height = 0x7f07015a;
    public static final int m3_navigation_rail_item_padding_bottom = 0x7f07015b;
    public static final int m3_navigation_rail_item_padding_top = 0x7f07015c;
    /**
     * The m3_ripple_ names say alpha, yet they share the dimen type with the size entries, as the
     * note above index 0x3b explains.
     */
    public static final int m3_ripple_default_alpha = 0x7f07015d;
    public static final int m3_ripple_focused_alpha = 0x7f07015e;
    public static final int m3_ripple_hovered_alpha = 0x7f07015f;
    public static final int m3_ripple_pressed_alpha = 0x7f070160;
    public static final int m3_ripple_selectable_pressed_alpha = 0x7f070161;
    public static final int m3_slider_thumb_elevation = 0x7f070162;
    public static final int m3_snackbar_action_text_color_alpha = 0x7f070163;
    public static final int m3_snackbar_margin = 0x7f070164;
    /**
     * m3_sys_elevation_level0 through level5 take consecutive ids, 0x7f070165 to 0x7f07016a. Code
     * that steps through levels by adding to an id relies on that adjacency holding, while code
     * that names each field does not.
     */
    public static final int m3_sys_elevation_level0 = 0x7f070165;
    public static final int m3_sys_elevation_level1 = 0x7f070166;
    public static final int m3_sys_elevation_level2 = 0x7f070167;
    public static final int m3_sys_elevation_level3 = 0x7f070168;
    public static final int m3_sys_elevation_level4 = 0x7f070169;
    public static final int m3_sys_elevation_level5 = 0x7f07016a;
    /**
     * The easing control points run x1, x2, y1, y2 in name order for each curve. Each curve
     * therefore spans four consecutive ids, for example 0x7f07016b to 0x7f07016e for this first
     * one.
     */
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x7f07016b;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x7f07016c;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x7f07016d;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x7f07016e;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x7f07016f;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x7f070170;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x7f070171;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x7f070172;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 0x7f070173;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 0x7f070174;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 0x7f070175;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 0x7f070176;
    public static final int m3_sys_motion_easing_legacy_control_x1 = 0x7f070177;
    public static final int m3_sys_motion_easing_legacy_control_x2 = 0x7f070178;
    public static final int m3_sys_motion_easing_legacy_control_y1 = 0x7f070179;
    public static final int m3_sys_motion_easing_legacy_control_y2 = 0x7f07017a;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 0x7f07017b;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 0x7f07017c;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 0x7f07017d;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 0x7f07017e;
    public static final int m3_sys_motion_easing_linear_control_x1 = 0x7f07017f;
    public static final int m3_sys_motion_easing_linear_control_x2 = 0x7f070180;
    public static final int m3_sys_motion_easing_linear_control_y1 = 0x7f070181;
    public static final int m3_sys_motion_easing_linear_control_y2 = 0x7f070182;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 0x7f070183;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 0x7f070184;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 0x7f070185;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 0x7f070186;
    public static final int m3_sys_motion_easing_standard_control_x1 = 0x7f070187;
    public static final int m3_sys_motion_easing_standard_control_x2 = 0x7f070188;
    public static final int m3_sys_motion_easing_standard_control_y1 = 0x7f070189;
    public static final int m3_sys_motion_easing_standard_control_y2 = 0x7f07018a;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 0x7f07018b;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 0x7f07018c;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 0x7f07018d;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 0x7f07018e;
    public static final int m3_sys_state_dragged_state_layer_opacity = 0x7f07018f;
    public static final int m3_sys_state_focus_state_layer_opacity = 0x7f070190;
    public static final int m3_sys_state_hover_state_layer_opacity = 0x7f070191;
    public static final int m3_sys_state_pressed_state_layer_opacity = 0x7f070192;
    public static final int m3_timepicker_display_stroke_width = 0x7f070193;
    public static final int m3_timepicker_window_elevation = 0x7f070194;
    public static final int material_bottom_sheet_max_width = 0x7f070195;
    public static final int material_clock_display_padding = 0x7f070196;
    public static final int material_clock_face_margin_top = 0x7f070197;
    public static final int material_clock_hand_center_dot_radius = 0x7f070198;
    public static final int material_clock_hand_padding = 0x7f070199;
    public static final int material_clock_hand_stroke_width = 0x7f07019a;
    public static final int material_clock_number_text_padding = 0x7f07019b;
    public static final int material_clock_number_text_size = 0x7f07019c;
    public static final int material_clock_period_toggle_height = 0x7f07019d;
    public static final int material_clock_period_toggle_margin_left = 0x7f07019e;
    public static final int material_clock_period_toggle_width = 0x7f07019f;
    public static final int material_clock_size = 0x7f0701a0;
    public static final int material_cursor_inset_bottom = 0x7f0701a1;
    public static final int material_cursor_inset_top = 0x7f0701a2;
    public static final int material_cursor_width = 0x7f0701a3;
    public static final int material_divider_thickness = 0x7f0701a4;
    public static final int material_emphasis_disabled = 0x7f0701a5;
    public static final int material_emphasis_disabled_background = 0x7f0701a6;
    public static final int material_emphasis_high_type = 0x7f0701a7;
    public static final int material_emphasis_medium = 0x7f0701a8;
    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f0701a9;
    public static final int material_filled_edittext_font_1_3_padding_top = 0x7f0701aa;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f0701ab;
    public static final int material_filled_edittext_font_2_0_padding_top = 0x7f0701ac;
    public static final int material_font_1_3_box_collapsed_padding_top = 0x7f0701ad;
    public static final int material_font_2_0_box_collapsed_padding_top = 0x7f0701ae;
    public static final int material_helper_text_default_padding_top = 0x7f0701af;
    public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f0701b0;
    public static final int material_helper_text_font_1_3_padding_top = 0x7f0701b1;
    public static final int material_input_text_to_prefix_suffix_padding = 0x7f0701b2;
    /**
     * material_text_size_dp and material_text_size_sp are two separate ids. The unit a value
     * scales by is set where the value is defined, not by anything in the id.
     */
    public static final int material_text_size_dp = 0x7f0701b3;
    public static final int material_text_size_sp = 0x7f0701b4;
    /**
     * material_text_view_test_line_height and its _override sibling are adjacent ids, 0x1b5 and
     * 0x1b6, like any other pair of names that differ only in a suffix.
     */
    public static final int material_text_view_test_line_height = 0x7f0701b5;
    public static final int material_text_view_test_line_height_override = 0x7f0701b6;
    public static final int material_textinput_default_width = 0x7f0701b7;
    public static final int material_textinput_max_width = 0x7f0701b8;
    public static final int material_textinput_min_width = 0x7f0701b9;
    public static final int material_time_picker_minimum_screen_height = 0x7f0701ba;
    public static final int material_time_picker_minimum_screen_width = 0x7f0701bb;
    public static final int material_timepicker_dialog_buttons_margin_top = 0x7f0701bc;
    /**
     * max_panel_height (0x1bd) and min_panel_height (0x1cd) are sixteen entries apart because
     * alphabetical order sets their place, not their pairing.
     */
    public static final int max_panel_height = 0x7f0701bd;
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0701be;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0701bf;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0701c0;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0701c1;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0701c2;
    public static final int mbridge_video_common_alertview_button_width = 0x7f0701c3;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0701c4;
    public static final int mbridge_video_common_alertview_content_size = 0x7f0701c5;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0701c6;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0701c7;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0701c8;
    public static final int media_grid_size = 0x7f0701c9;
    public static final int media_grid_spacing = 0x7f0701ca;
    public static final int media_interaction = 0x7f0701cb;
    /**
     * min_keyboard_height sorts before min_panel_height since 'k' precedes 'p'.
     */
    public static final int min_keyboard_height = 0x7f0701cc;
    public static final int min_panel_height = 0x7f0701cd;
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0701ce;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0701cf;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0701d0;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0701d1;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0701d2;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f0701d3;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0701d4;
    public static final int mtrl_badge_radius = 0x7f0701d5;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0701d6;
    public static final int mtrl_badge_text_size = 0x7f0701d7;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f0701d8;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f0701d9;
    public static final int mtrl_badge_with_text_radius = 0x7f0701da;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode sorts before mtrl_bottomappbar_fab_bottom_margin because
     * 'O' (0x4f) is lower than '_' (0x5f). An uppercase letter inside a name can place it ahead of
     * siblings that look alike.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0701db;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0701dc;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0701dd;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0701de;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0701df;
    public static final int mtrl_bottomappbar_height = 0x7f0701e0;
    public static final int mtrl_btn_corner_radius = 0x7f0701e1;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f0701e2;
    public static final int mtrl_btn_disabled_elevation = 0x7f0701e3;
    public static final int mtrl_btn_disabled_z = 0x7f0701e4;
    public static final int mtrl_btn_elevation = 0x7f0701e5;
    public static final int mtrl_btn_focused_z = 0x7f0701e6;
    public static final int mtrl_btn_hovered_z = 0x7f0701e7;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f0701e8;
    public static final int mtrl_btn_icon_padding = 0x7f0701e9;
    public static final int mtrl_btn_inset = 0x7f0701ea;
    public static final int mtrl_btn_letter_spacing = 0x7f0701eb;
    public static final int mtrl_btn_max_width = 0x7f0701ec;
    public static final int mtrl_btn_padding_bottom = 0x7f0701ed;
    public static final int mtrl_btn_padding_left = 0x7f0701ee;
    public static final int mtrl_btn_padding_right = 0x7f0701ef;
    public static final int mtrl_btn_padding_top = 0x7f0701f0;
    public static final int mtrl_btn_pressed_z = 0x7f0701f1;
    public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f0701f2;
    public static final int mtrl_btn_stroke_size = 0x7f0701f3;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f0701f4;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f0701f5;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f0701f6;
    public static final int mtrl_btn_text_size = 0x7f0701f7;
    public static final int mtrl_btn_z = 0x7f0701f8;
    public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f0701f9;
    public static final int mtrl_calendar_action_height = 0x7f0701fa;
    public static final int mtrl_calendar_action_padding = 0x7f0701fb;
    public static final int mtrl_calendar_bottom_padding = 0x7f0701fc;
    public static final int mtrl_calendar_content_padding = 0x7f0701fd;
    public static final int mtrl_calendar_day_corner = 0x7f0701fe;
    public static final int mtrl_calendar_day_height = 0x7f0701ff;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f070200;
    public static final int mtrl_calendar_day_today_stroke = 0x7f070201;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f070202;
    public static final int mtrl_calendar_day_width = 0x7f070203;
    public static final int mtrl_calendar_days_of_week_height = 0x7f070204;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f070205;
    public static final int mtrl_calendar_header_content_padding = 0x7f070206;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070207;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f070208;
    public static final int mtrl_calendar_header_height = 0x7f070209;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f07020a;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f07020b;
    public static final int mtrl_calendar_header_text_padding = 0x7f07020c;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f07020d;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f07020e;
    public static final int mtrl_calendar_landscape_header_width = 0x7f07020f;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070210;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f070211;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f070212;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f070213;
    public static final int mtrl_calendar_navigation_height = 0x7f070214;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f070215;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f070216;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070217;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070218;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070219;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f07021a;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f07021b;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f07021c;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f07021d;
    public static final int mtrl_calendar_year_corner = 0x7f07021e;
    public static final int mtrl_calendar_year_height = 0x7f07021f;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f070220;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f070221;
    public static final int mtrl_calendar_year_width = 0x7f070222;
    public static final int mtrl_card_checked_icon_margin = 0x7f070223;
    public static final int mtrl_card_checked_icon_size = 0x7f070224;
    public static final int mtrl_card_corner_radius = 0x7f070225;
    public static final int mtrl_card_dragged_z = 0x7f070226;
    public static final int mtrl_card_elevation = 0x7f070227;
    public static final int mtrl_card_spacing = 0x7f070228;
    public static final int mtrl_chip_pressed_translation_z = 0x7f070229;
    public static final int mtrl_chip_text_size = 0x7f07022a;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07022b;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07022c;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07022d;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f07022e;
    public static final int mtrl_extended_fab_corner_radius = 0x7f07022f;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070230;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070231;
    public static final int mtrl_extended_fab_elevation = 0x7f070232;
    public static final int mtrl_extended_fab_end_padding = 0x7f070233;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f070234;
    public static final int mtrl_extended_fab_icon_size = 0x7f070235;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f070236;
    public static final int mtrl_extended_fab_min_height = 0x7f070237;
    public static final int mtrl_extended_fab_min_width = 0x7f070238;
    public static final int mtrl_extended_fab_start_padding = 0x7f070239;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f07023a;
    public static final int mtrl_extended_fab_top_padding = 0x7f07023b;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f07023c;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07023d;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f07023e;
    public static final int mtrl_fab_elevation = 0x7f07023f;
    public static final int mtrl_fab_min_touch_target = 0x7f070240;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070241;
    public static final int mtrl_fab_translation_z_pressed = 0x7f070242;
    public static final int mtrl_high_ripple_default_alpha = 0x7f070243;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f070244;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f070245;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f070246;
    public static final int mtrl_large_touch_target = 0x7f070247;
    public static final int mtrl_low_ripple_default_alpha = 0x7f070248;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f070249;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f07024a;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f07024b;
    public static final int mtrl_min_touch_target_size = 0x7f07024c;
    public static final int mtrl_navigation_bar_item_default_icon_size = 0x7f07024d;
    public static final int mtrl_navigation_bar_item_default_margin = 0x7f07024e;
    public static final int mtrl_navigation_elevation = 0x7f07024f;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070250;
    public static final int mtrl_navigation_item_icon_padding = 0x7f070251;
    public static final int mtrl_navigation_item_icon_size = 0x7f070252;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070253;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070254;
    public static final int mtrl_navigation_rail_active_text_size = 0x7f070255;
    public static final int mtrl_navigation_rail_compact_width = 0x7f070256;
    public static final int mtrl_navigation_rail_default_width = 0x7f070257;
    public static final int mtrl_navigation_rail_elevation = 0x7f070258;
    public static final int mtrl_navigation_rail_icon_margin = 0x7f070259;
    public static final int mtrl_navigation_rail_icon_size = 0x7f07025a;
    public static final int mtrl_navigation_rail_margin = 0x7f07025b;
    public static final int mtrl_navigation_rail_text_bottom_margin = 0x7f07025c;
    public static final int mtrl_navigation_rail_text_size = 0x7f07025d;
    public static final int mtrl_progress_circular_inset = 0x7f07025e;
    public static final int mtrl_progress_circular_inset_extra_small = 0x7f07025f;
    public static final int mtrl_progress_circular_inset_medium = 0x7f070260;
    public static final int mtrl_progress_circular_inset_small = 0x7f070261;
    public static final int mtrl_progress_circular_radius = 0x7f070262;
    public static final int mtrl_progress_circular_size = 0x7f070263;
    public static final int mtrl_progress_circular_size_extra_small = 0x7f070264;
    public static final int mtrl_progress_circular_size_medium = 0x7f070265;
    public static final int mtrl_progress_circular_size_small = 0x7f070266;
    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f070267;
    public static final int mtrl_progress_circular_track_thickness_medium = 0x7f070268;
    public static final int mtrl_progress_circular_track_thickness_small = 0x7f070269;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f07026a;
    public static final int mtrl_progress_track_thickness = 0x7f07026b;
    public static final int mtrl_shape_corner_size_large_component = 0x7f07026c;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f07026d;
    public static final int mtrl_shape_corner_size_small_component = 0x7f07026e;
    public static final int mtrl_slider_halo_radius = 0x7f07026f;
    public static final int mtrl_slider_label_padding = 0x7f070270;
    public static final int mtrl_slider_label_radius = 0x7f070271;
    public static final int mtrl_slider_label_square_side = 0x7f070272;
    public static final int mtrl_slider_thumb_elevation = 0x7f070273;
    public static final int mtrl_slider_thumb_radius = 0x7f070274;
    public static final int mtrl_slider_track_height = 0x7f070275;
    public static final int mtrl_slider_track_side_padding = 0x7f070276;
    public static final int mtrl_slider_track_top = 0x7f070277;
    public static final int mtrl_slider_widget_height = 0x7f070278;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070279;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f07027a;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f07027b;
    public static final int mtrl_snackbar_margin = 0x7f07027c;
    public static final int mtrl_snackbar_message_margin_horizontal = 0x7f07027d;
    public static final int mtrl_snackbar_padding_horizontal = 0x7f07027e;
    public static final int mtrl_switch_thumb_elevation = 0x7f07027f;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070280;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f070281;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070282;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f070283;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070284;
    public static final int mtrl_textinput_counter_margin_start = 0x7f070285;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f070286;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070287;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f070288;
    public static final int mtrl_toolbar_default_height = 0x7f070289;
    /**
     * The camel-case tooltip names (arrowSize, cornerSize, minHeight, minWidth) sort by their
     * lowercase first letters a, c, m, m, then by 'H' before 'W'.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f07028a;
    public static final int mtrl_tooltip_cornerSize = 0x7f07028b;
    public static final int mtrl_tooltip_minHeight = 0x7f07028c;
    public static final int mtrl_tooltip_minWidth = 0x7f07028d;
    public static final int mtrl_tooltip_padding = 0x7f07028e;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f07028f;
    /**
     * navTopHeight comes before navbar_height because 'T' (0x54) sorts below 'b' (0x62). A
     * lowercase-insensitive sort would put them the other way round.
     */
    public static final int navTopHeight = 0x7f070290;
    public static final int navbar_height = 0x7f070291;
    public static final int next_btn_radius = 0x7f070292;
    public static final int notification_action_icon_size = 0x7f070293;
    public static final int notification_action_text_size = 0x7f070294;
    public static final int notification_big_circle_margin = 0x7f070295;
    public static final int notification_content_margin_start = 0x7f070296;
    public static final int notification_large_icon_height = 0x7f070297;
    public static final int notification_large_icon_width = 0x7f070298;
    public static final int notification_main_column_padding_top = 0x7f070299;
    public static final int notification_media_narrow_margin = 0x7f07029a;
    public static final int notification_right_icon_size = 0x7f07029b;
    public static final int notification_right_side_padding_top = 0x7f07029c;
    public static final int notification_small_icon_background_padding = 0x7f07029d;
    public static final int notification_small_icon_size_as_large = 0x7f07029e;
    public static final int notification_subtext_size = 0x7f07029f;
    public static final int notification_top_pad = 0x7f0702a0;
    public static final int notification_top_pad_large_text = 0x7f0702a1;
    /**
     * profile_navTop and review_marginLeft keep camel case, so code that looks them up by string
     * name must use exactly this spelling.
     */
    public static final int profile_navTop = 0x7f0702a2;
    public static final int review_marginLeft = 0x7f0702a3;
    public static final int share_drawable_padding = 0x7f0702a4;
    public static final int share_item_padding = 0x7f0702a5;
    public static final int share_padding = 0x7f0702a6;
    public static final int share_text_size = 0x7f0702a7;
    /**
     * status_bar_height is a dimen entry of this package, with package byte 0x7f. It is a
     * different id from any framework resource, whose ids carry package byte 0x01.
     */
    public static final int status_bar_height = 0x7f0702a8;
    /**
     * tabSize falls between status_bar_height and test_dimen by 's' < 't' and 'a' < 'e'.
     */
    public static final int tabSize = 0x7f0702a9;
    /**
     * The test_ entries take ordinary ids in the same sequence. Every later id, up to 0x342,
     * depends on their place in the name order.
     */
    public static final int test_dimen = 0x7f0702aa;
    /**
     * test_mtrl_calendar_day_cornerSize sorts after test_dimen because 'm' follows 'd'. The
     * test_navigation_bar_ run then follows it by 'n'.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0702ab;
    public static final int test_navigation_bar_active_item_max_width = 0x7f0702ac;
    public static final int test_navigation_bar_active_item_min_width = 0x7f0702ad;
    public static final int test_navigation_bar_active_text_size = 0x7f0702ae;
    public static final int test_navigation_bar_elevation = 0x7f0702af;
    public static final int test_navigation_bar_height = 0x7f0702b0;
    public static final int test_navigation_bar_icon_size = 0x7f0702b1;
    public static final int test_navigation_bar_item_max_width = 0x7f0702b2;
    public static final int test_navigation_bar_item_min_width = 0x7f0702b3;
    public static final int test_navigation_bar_label_padding = 0x7f0702b4;
    public static final int test_navigation_bar_shadow_height = 0x7f0702b5;
    public static final int test_navigation_bar_text_size = 0x7f0702b6;
    public static final int text_margin = 0x7f0702b7;
    /**
     * text_size_10 through text_size_20 rise by one id each, 0x2b8 to 0x2bf. There are no fields
     * for 11, 17 or 19, so the name numbers are not contiguous even though the ids are.
     */
    public static final int text_size_10 = 0x7f0702b8;
    public static final int text_size_12 = 0x7f0702b9;
    public static final int text_size_13 = 0x7f0702ba;
    public static final int text_size_14 = 0x7f0702bb;
    public static final int text_size_15 = 0x7f0702bc;
    public static final int text_size_16 = 0x7f0702bd;
    public static final int text_size_18 = 0x7f0702be;
    public static final int text_size_20 = 0x7f0702bf;
    /**
     * The tooltip_ group ends at 0x2c7, and the next field starts the tw__ group at 0x2c8.
     */
    public static final int tooltip_corner_radius = 0x7f0702c0;
    public static final int tooltip_horizontal_padding = 0x7f0702c1;
    public static final int tooltip_margin = 0x7f0702c2;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0702c3;
    public static final int tooltip_precise_anchor_threshold = 0x7f0702c4;
    public static final int tooltip_vertical_padding = 0x7f0702c5;
    public static final int tooltip_y_offset_non_touch = 0x7f0702c6;
    public static final int tooltip_y_offset_touch = 0x7f0702c7;
    /**
     * tw__ names use a double underscore. Since "to" sorts before "tw", the whole tw__ group
     * follows the tooltip_ group.
     */
    public static final int tw__badge_padding = 0x7f0702c8;
    public static final int tw__compact_tweet_action_bar_offset_left = 0x7f0702c9;
    public static final int tw__compact_tweet_attribution_line_margin_right = 0x7f0702ca;
    public static final int tw__compact_tweet_avatar_margin_left = 0x7f0702cb;
    public static final int tw__compact_tweet_avatar_margin_right = 0x7f0702cc;
    public static final int tw__compact_tweet_avatar_margin_top = 0x7f0702cd;
    public static final int tw__compact_tweet_container_bottom_separator = 0x7f0702ce;
    public static final int tw__compact_tweet_container_padding_top = 0x7f0702cf;
    public static final int tw__compact_tweet_full_name_margin_right = 0x7f0702d0;
    public static final int tw__compact_tweet_full_name_margin_top = 0x7f0702d1;
    public static final int tw__compact_tweet_logo_margin_right = 0x7f0702d2;
    public static final int tw__compact_tweet_logo_margin_top = 0x7f0702d3;
    public static final int tw__compact_tweet_media_margin_bottom = 0x7f0702d4;
    public static final int tw__compact_tweet_media_margin_right = 0x7f0702d5;
    public static final int tw__compact_tweet_media_margin_top = 0x7f0702d6;
    public static final int tw__compact_tweet_quote_tweet_margin_left = 0x7f0702d7;
    public static final int tw__compact_tweet_quote_tweet_margin_right = 0x7f0702d8;
    public static final int tw__compact_tweet_retweeted_by_drawable_padding = 0x7f0702d9;
    public static final int tw__compact_tweet_retweeted_by_margin_bottom = 0x7f0702da;
    public static final int tw__compact_tweet_retweeted_by_margin_left = 0x7f0702db;
    public static final int tw__compact_tweet_retweeted_by_margin_top = 0x7f0702dc;
    public static final int tw__compact_tweet_screen_name_layout_width = 0x7f0702dd;
    public static final int tw__compact_tweet_screen_name_margin_bottom = 0x7f0702de;
    public static final int tw__compact_tweet_screen_name_margin_top = 0x7f0702df;
    public static final int tw__compact_tweet_screen_name_padding_left = 0x7f0702e0;
    public static final int tw__compact_tweet_text_margin_left = 0x7f0702e1;
    public static final int tw__compact_tweet_text_margin_right = 0x7f0702e2;
    public static final int tw__compact_tweet_text_margin_top = 0x7f0702e3;
    public static final int tw__compact_tweet_timestamp_margin_top = 0x7f0702e4;
    /**
     * tw__composer_ entries follow the tw__compact_tweet_ run because 'p' in "composer" comes
     * after 'p' then 'a' in "compact" ('a' < 'p' at the fourth letter).
     */
    public static final int tw__composer_avatar_size = 0x7f0702e5;
    public static final int tw__composer_char_count_height = 0x7f0702e6;
    public static final int tw__composer_close_size = 0x7f0702e7;
    public static final int tw__composer_divider_height = 0x7f0702e8;
    public static final int tw__composer_font_size_small = 0x7f0702e9;
    public static final int tw__composer_logo_height = 0x7f0702ea;
    public static final int tw__composer_logo_width = 0x7f0702eb;
    public static final int tw__composer_spacing_large = 0x7f0702ec;
    public static final int tw__composer_spacing_medium = 0x7f0702ed;
    public static final int tw__composer_spacing_small = 0x7f0702ee;
    public static final int tw__composer_tweet_btn_height = 0x7f0702ef;
    public static final int tw__composer_tweet_btn_radius = 0x7f0702f0;
    public static final int tw__cta_border_size = 0x7f0702f1;
    public static final int tw__cta_margin_top = 0x7f0702f2;
    public static final int tw__cta_padding = 0x7f0702f3;
    public static final int tw__cta_radius = 0x7f0702f4;
    public static final int tw__gallery_page_margin = 0x7f0702f5;
    public static final int tw__login_btn_drawable_padding = 0x7f0702f6;
    public static final int tw__login_btn_height = 0x7f0702f7;
    public static final int tw__login_btn_left_padding = 0x7f0702f8;
    public static final int tw__login_btn_radius = 0x7f0702f9;
    public static final int tw__login_btn_right_padding = 0x7f0702fa;
    public static final int tw__login_btn_text_size = 0x7f0702fb;
    public static final int tw__media_view_divider_size = 0x7f0702fc;
    public static final int tw__media_view_radius = 0x7f0702fd;
    public static final int tw__quote_tweet_attribution_text_margin_horizontal = 0x7f0702fe;
    public static final int tw__quote_tweet_attribution_text_margin_top = 0x7f0702ff;
    public static final int tw__quote_tweet_border_width = 0x7f070300;
    public static final int tw__quote_tweet_media_margin_bottom = 0x7f070301;
    public static final int tw__quote_tweet_media_margin_horizontal = 0x7f070302;
    public static final int tw__quote_tweet_text_margin_bottom = 0x7f070303;
    public static final int tw__quote_tweet_text_margin_horizontal = 0x7f070304;
    public static final int tw__seekbar_thumb_inner_padding = 0x7f070305;
    public static final int tw__seekbar_thumb_outer_padding = 0x7f070306;
    public static final int tw__seekbar_thumb_size = 0x7f070307;
    public static final int tw__text_size_large = 0x7f070308;
    public static final int tw__text_size_medium = 0x7f070309;
    public static final int tw__text_size_small = 0x7f07030a;
    public static final int tw__tweet_action_bar_offset_bottom = 0x7f07030b;
    public static final int tw__tweet_action_bar_offset_left = 0x7f07030c;
    public static final int tw__tweet_action_button_margin_top = 0x7f07030d;
    public static final int tw__tweet_action_button_spacing = 0x7f07030e;
    public static final int tw__tweet_action_heart_size = 0x7f07030f;
    public static final int tw__tweet_action_share_padding = 0x7f070310;
    public static final int tw__tweet_avatar_margin_left = 0x7f070311;
    public static final int tw__tweet_avatar_margin_right = 0x7f070312;
    public static final int tw__tweet_avatar_margin_top = 0x7f070313;
    public static final int tw__tweet_avatar_size = 0x7f070314;
    public static final int tw__tweet_container_bottom_separator = 0x7f070315;
    public static final int tw__tweet_full_name_drawable_padding = 0x7f070316;
    public static final int tw__tweet_full_name_margin_right = 0x7f070317;
    public static final int tw__tweet_full_name_margin_top = 0x7f070318;
    public static final int tw__tweet_logo_margin_right = 0x7f070319;
    public static final int tw__tweet_logo_margin_top = 0x7f07031a;
    public static final int tw__tweet_media_badge_margin = 0x7f07031b;
    public static final int tw__tweet_quote_tweet_margin_horizontal = 0x7f07031c;
    public static final int tw__tweet_quote_tweet_margin_top = 0x7f07031d;
    public static final int tw__tweet_retweeted_by_drawable_padding = 0x7f07031e;
    public static final int tw__tweet_retweeted_by_margin_bottom = 0x7f07031f;
    public static final int tw__tweet_retweeted_by_margin_left = 0x7f070320;
    public static final int tw__tweet_retweeted_by_margin_top = 0x7f070321;
    public static final int tw__tweet_screen_name_margin_bottom = 0x7f070322;
    public static final int tw__tweet_screen_name_margin_top = 0x7f070323;
    public static final int tw__tweet_text_margin_left = 0x7f070324;
    public static final int tw__tweet_text_margin_right = 0x7f070325;
    public static final int tw__tweet_text_margin_top = 0x7f070326;
    public static final int tw__tweet_timestamp_margin_top = 0x7f070327;
    public static final int tw__tweet_timestamp_padding_left = 0x7f070328;
    public static final int tw__video_control_height = 0x7f070329;
    public static final int tw__video_control_text_size = 0x7f07032a;
    /**
     * The ucrop_ names are used exactly as spelled, including stoke and margit. Looking one up by
     * string name requires that exact text.
     */
    public static final int ucrop_default_crop_frame_stoke_width = 0x7f07032b;
    public static final int ucrop_default_crop_grid_stoke_width = 0x7f07032c;
    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f07032d;
    public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f07032e;
    public static final int ucrop_default_crop_rect_min_size = 0x7f07032f;
    public static final int ucrop_height_crop_aspect_ratio_text = 0x7f070330;
    public static final int ucrop_height_divider_shadow = 0x7f070331;
    public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f070332;
    public static final int ucrop_height_wrapper_controls = 0x7f070333;
    public static final int ucrop_height_wrapper_states = 0x7f070334;
    public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f070335;
    public static final int ucrop_margit_top_widget_text = 0x7f070336;
    public static final int ucrop_padding_crop_frame = 0x7f070337;
    public static final int ucrop_progress_size = 0x7f070338;
    public static final int ucrop_size_dot_scale_text_view = 0x7f070339;
    public static final int ucrop_size_wrapper_rotate_button = 0x7f07033a;
    public static final int ucrop_text_size_widget_text = 0x7f07033b;
    public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f07033c;
    public static final int ucrop_width_middle_wheel_progress_line = 0x7f07033d;
    /**
     * wheel_divider_height opens the final group, whose members sort by divider, empty, item,
     * text.
     */
    public static final int wheel_divider_height = 0x7f07033e;
    public static final int wheel_empty_text_margin = 0x7f07033f;
    public static final int wheel_item_height = 0x7f070340;
    public static final int wheel_item_width = 0x7f070341;
    /**
     * Last entry: 0x7f070342 has index 0x342 = 834, so the class holds 835 dimen ids. In decimal
     * that is 2131165184 + 834 = 2131166018. The 16-bit entry field allows up to 0xffff, and the
     * 0x7f top byte keeps every value positive as a signed int. No id here can be 0, the value the
     * platform uses for "no resource".
     */
    public static final int wheel_text_size = 0x7f070342;
}
