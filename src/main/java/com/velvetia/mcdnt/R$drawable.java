/*
 * Holds a read-only table of int identifiers for the app's drawable resources, with one public
 * static final constant per drawable name, so code can refer to a drawable through a checked field
 * instead of a raw number. The class has no methods and no mutable state, so callers only ever
 * read these constants. The 371 values are consecutive, rising by one from 0x7f070023 to
 * 0x7f070195 in the alphabetical order of the names, so no two constants share a value.
 */
package com.velvetia.mcdnt;

/**
 * Being final with only a private constructor makes the class a pure namespace of constants: it
 * can't be subclassed, and no instance of it is ever needed to reach a field.
 */
public final class R$drawable {
  /**
   * Every value here follows the Android resource ID layout 0xPPTTEEEE, where the top byte is the
   * package, the next byte is the resource type and the low 16 bits are the entry index. For this
   * constant, 0x7f070023 >>> 24 gives 0x7f, (v >> 16) & 0xff gives 0x07, and v & 0xffff gives
   * 0x23, which is entry 35. The first two bytes are the same for every field in this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070023;
  /**
   * Each constant is exactly one above the constant before it, so 0x7f070023 + 1 = 0x7f070024
   * here. Any constant therefore equals 0x7f070023 plus its zero-based position in the list, which
   * gives a quick way to check for a duplicated or skipped value.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070024;
  public static final int abc_btn_borderless_material = 0x7f070025;
  public static final int abc_btn_check_material = 0x7f070026;
  public static final int abc_btn_check_material_anim = 0x7f070027;
  /**
   * The numeric suffixes in these names are only part of the names. The values still rise by one
   * per line, so this entry is 0x23 + 5 = 0x28 regardless of the 000 in its name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070028;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070029;
  public static final int abc_btn_colored_material = 0x7f07002a;
  public static final int abc_btn_default_mtrl_shape = 0x7f07002b;
  public static final int abc_btn_radio_material = 0x7f07002c;
  public static final int abc_btn_radio_material_anim = 0x7f07002d;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07002e;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07002f;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070030;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070031;
  public static final int abc_cab_background_internal_bg = 0x7f070032;
  public static final int abc_cab_background_top_material = 0x7f070033;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070034;
  public static final int abc_control_background_material = 0x7f070035;
  public static final int abc_dialog_material_background = 0x7f070036;
  public static final int abc_edit_text_material = 0x7f070037;
  public static final int abc_ic_ab_back_material = 0x7f070038;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070039;
  public static final int abc_ic_clear_material = 0x7f07003a;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07003b;
  public static final int abc_ic_go_search_api_material = 0x7f07003c;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07003d;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07003e;
  public static final int abc_ic_menu_overflow_material = 0x7f07003f;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070040;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070041;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070042;
  public static final int abc_ic_search_api_material = 0x7f070043;
  public static final int abc_ic_voice_search_api_material = 0x7f070044;
  /**
   * Every value lies below 0x80000000, so each int is positive. None of them is 0, the value
   * Android treats as meaning no resource, so a 0 seen where one of these IDs is expected can't be
   * confused with an entry in this table.
   */
  public static final int abc_item_background_holo_dark = 0x7f070045;
  public static final int abc_item_background_holo_light = 0x7f070046;
  public static final int abc_list_divider_material = 0x7f070047;
  public static final int abc_list_divider_mtrl_alpha = 0x7f070048;
  public static final int abc_list_focused_holo = 0x7f070049;
  public static final int abc_list_longpressed_holo = 0x7f07004a;
  public static final int abc_list_pressed_holo_dark = 0x7f07004b;
  public static final int abc_list_pressed_holo_light = 0x7f07004c;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07004d;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f07004e;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f07004f;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070050;
  public static final int abc_list_selector_holo_dark = 0x7f070051;
  public static final int abc_list_selector_holo_light = 0x7f070052;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070053;
  public static final int abc_popup_background_mtrl_mult = 0x7f070054;
  public static final int abc_ratingbar_indicator_material = 0x7f070055;
  public static final int abc_ratingbar_material = 0x7f070056;
  public static final int abc_ratingbar_small_material = 0x7f070057;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070058;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070059;
  /**
   * Entries whose names differ only in a trailing number, such as the 000 and 005 pair above,
   * still get separate adjacent IDs. Code must pick each one by its own field, because nothing in
   * this class links the two values.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07005a;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07005b;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07005c;
  public static final int abc_seekbar_thumb_material = 0x7f07005d;
  public static final int abc_seekbar_tick_mark_material = 0x7f07005e;
  public static final int abc_seekbar_track_material = 0x7f07005f;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070060;
  public static final int abc_spinner_textfield_background_material = 0x7f070061;
  public static final int abc_star_black_48dp = 0x7f070062;
  public static final int abc_star_half_black_48dp = 0x7f070063;
  public static final int abc_switch_thumb_material = 0x7f070064;
  public static final int abc_switch_track_mtrl_alpha = 0x7f070065;
  public static final int abc_tab_indicator_material = 0x7f070066;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070067;
  public static final int abc_text_cursor_material = 0x7f070068;
  public static final int abc_text_select_handle_left_mtrl = 0x7f070069;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f07006a;
  public static final int abc_text_select_handle_right_mtrl = 0x7f07006b;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07006c;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f07006d;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07006e;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07006f;
  public static final int abc_textfield_search_material = 0x7f070070;
  public static final int abc_vector_test = 0x7f070071;
  /**
   * This entry is the first one without the abc_ prefix, yet the numbering continues with no gap.
   * It sits at position 79, and 0x23 + 79 = 35 + 79 = 114 = 0x72.
   */
  public static final int about_us = 0x7f070072;
  public static final int alert_dialog_bg = 0x7f070073;
  public static final int ammended_red = 0x7f070074;
  public static final int attach_bg_blue = 0x7f070075;
  public static final int avd_hide_password = 0x7f070076;
  public static final int avd_show_password = 0x7f070077;
  public static final int baja_new_blue_logo = 0x7f070078;
  /**
   * The ordering compares characters by code, so underscore comes before lowercase letters. That
   * is why baja_new_blue_logo precedes bajah_new_logo, which in turn precedes bajaj_bg, since h
   * comes before j.
   */
  public static final int bajah_new_logo = 0x7f070079;
  public static final int bajaj_bg = 0x7f07007a;
  public static final int bajaj_blue_logo = 0x7f07007b;
  public static final int bajaj_logo = 0x7f07007c;
  public static final int bajaj_plain_logo = 0x7f07007d;
  public static final int baseline_fullscreen_24 = 0x7f07007e;
  public static final int baseline_play_arrow_24 = 0x7f07007f;
  public static final int baseline_refresh_24 = 0x7f070080;
  public static final int baseline_support_agent_24 = 0x7f070081;
  /**
   * Because each field is static final with a constant initializer, javac copies the literal value
   * into every class that reads it. A value changed here therefore reaches a calling class only
   * when that class is recompiled too.
   */
  public static final int baseline_tips_and_updates_24 = 0x7f070082;
  public static final int bg_comment_box = 0x7f070083;
  public static final int bg_pin = 0x7f070084;
  public static final int bg_search_bar = 0x7f070085;
  public static final int black_edit_text_line = 0x7f070086;
  public static final int black_info_drawable = 0x7f070087;
  public static final int blue_border_card = 0x7f070088;
  public static final int blue_button = 0x7f070089;
  public static final int blue_button_pressed = 0x7f07008a;
  public static final int blue_button_text_color_pressed = 0x7f07008b;
  public static final int blue_round_button = 0x7f07008c;
  public static final int bt_bg = 0x7f07008d;
  public static final int btn_checkbox_checked_mtrl = 0x7f07008e;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07008f;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070090;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070091;
  public static final int btn_radio_off_mtrl = 0x7f070092;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070093;
  public static final int btn_radio_on_mtrl = 0x7f070094;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070095;
  /**
   * The values depend on position. Inserting a name earlier in the alphabetical run would shift
   * every later number by one, so code should compare and store these names rather than literal
   * numbers copied from this table.
   */
  public static final int cancel_drawable = 0x7f070096;
  public static final int card_border = 0x7f070097;
  public static final int card_bottom_corner = 0x7f070098;
  public static final int card_corner = 0x7f070099;
  public static final int card_no_corner = 0x7f07009a;
  public static final int card_top_corner = 0x7f07009b;
  public static final int cfm_icon = 0x7f07009c;
  public static final int cfm_logo = 0x7f07009d;
  public static final int checked = 0x7f07009e;
  public static final int circle_blue = 0x7f07009f;
  public static final int circle_pink = 0x7f0700a0;
  public static final int circle_shape_blue = 0x7f0700a1;
  public static final int circle_shape_green = 0x7f0700a2;
  public static final int circle_white = 0x7f0700a3;
  public static final int cloud_drawable = 0x7f0700a4;
  public static final int cloud_drawable_de_active = 0x7f0700a5;
  public static final int common_full_open_on_phone = 0x7f0700a6;
  /**
   * This is position 132, so 35 + 132 = 167 = 0xa7. The whole run of similarly named entries that
   * follows keeps the same one-step spacing up to 0xb8.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0700a7;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700a8;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700a9;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700aa;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0700ab;
  public static final int common_google_signin_btn_icon_light = 0x7f0700ac;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700ad;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700ae;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700af;
  public static final int common_google_signin_btn_text_dark = 0x7f0700b0;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700b1;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700b2;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700b3;
  public static final int common_google_signin_btn_text_disabled = 0x7f0700b4;
  public static final int common_google_signin_btn_text_light = 0x7f0700b5;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0700b6;
  public static final int common_google_signin_btn_text_light_normal = 0x7f0700b7;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700b8;
  public static final int custom_checkbox = 0x7f0700b9;
  public static final int custom_progress_bar_horizontal = 0x7f0700ba;
  public static final int default_folder = 0x7f0700bb;
  public static final int default_scroll_handle_bottom = 0x7f0700bc;
  public static final int default_scroll_handle_left = 0x7f0700bd;
  public static final int default_scroll_handle_right = 0x7f0700be;
  public static final int default_scroll_handle_top = 0x7f0700bf;
  public static final int design_fab_background = 0x7f0700c0;
  public static final int design_ic_visibility = 0x7f0700c1;
  public static final int design_ic_visibility_off = 0x7f0700c2;
  public static final int design_password_eye = 0x7f0700c3;
  public static final int design_snackbar_background = 0x7f0700c4;
  public static final int dialog_bg_rounded = 0x7f0700c5;
  public static final int dnt_icon = 0x7f0700c6;
  public static final int dnt_logo = 0x7f0700c7;
  public static final int dotted_circle = 0x7f0700c8;
  public static final int erepo_logo = 0x7f0700c9;
  public static final int excel_icon = 0x7f0700ca;
  public static final int ffr_logo = 0x7f0700cb;
  public static final int filter = 0x7f0700cc;
  public static final int folder_asset = 0x7f0700cd;
  public static final int folder_icon = 0x7f0700ce;
  public static final int folder_image = 0x7f0700cf;
  public static final int folder_open = 0x7f0700d0;
  public static final int googleg_disabled_color_18 = 0x7f0700d1;
  public static final int googleg_standard_color_18 = 0x7f0700d2;
  public static final int gradient_background = 0x7f0700d3;
  /**
   * This is position 177, so 35 + 177 = 212 = 0xd4. Names beginning ic_ sort after
   * gradient_background because i comes after g.
   */
  public static final int ic_about = 0x7f0700d4;
  public static final int ic_add = 0x7f0700d5;
  public static final int ic_arrow = 0x7f0700d6;
  public static final int ic_arrow_back_black = 0x7f0700d7;
  public static final int ic_arrow_down_24dp = 0x7f0700d8;
  public static final int ic_attach_blue = 0x7f0700d9;
  public static final int ic_attach_pdf = 0x7f0700da;
  public static final int ic_blue_tick = 0x7f0700db;
  public static final int ic_camera = 0x7f0700dc;
  public static final int ic_camera_attach = 0x7f0700dd;
  public static final int ic_cancel = 0x7f0700de;
  public static final int ic_cancel_red = 0x7f0700df;
  public static final int ic_clock_black_24dp = 0x7f0700e0;
  public static final int ic_cloud_download = 0x7f0700e1;
  public static final int ic_cloud_download_de_active = 0x7f0700e2;
  public static final int ic_cross = 0x7f0700e3;
  public static final int ic_delete = 0x7f0700e4;
  public static final int ic_done_white_48dp = 0x7f0700e5;
  public static final int ic_edit = 0x7f0700e6;
  public static final int ic_email = 0x7f0700e7;
  public static final int ic_font = 0x7f0700e8;
  public static final int ic_gallery = 0x7f0700e9;
  public static final int ic_globe = 0x7f0700ea;
  public static final int ic_help = 0x7f0700eb;
  public static final int ic_home = 0x7f0700ec;
  /**
   * A shorter name sorts before any longer name that begins with it. That places ic_home at 0xec
   * directly before ic_home_black at 0xed.
   */
  public static final int ic_home_black = 0x7f0700ed;
  public static final int ic_info = 0x7f0700ee;
  public static final int ic_info_black = 0x7f0700ef;
  public static final int ic_keyboard_black_24dp = 0x7f0700f0;
  public static final int ic_language = 0x7f0700f1;
  public static final int ic_launcher_background = 0x7f0700f2;
  public static final int ic_launcher_foreground = 0x7f0700f3;
  public static final int ic_logout = 0x7f0700f4;
  public static final int ic_m3_chip_check = 0x7f0700f5;
  public static final int ic_m3_chip_checked_circle = 0x7f0700f6;
  public static final int ic_m3_chip_close = 0x7f0700f7;
  public static final int ic_message_pending = 0x7f0700f8;
  public static final int ic_message_sent = 0x7f0700f9;
  public static final int ic_mtrl_checked_circle = 0x7f0700fa;
  public static final int ic_mtrl_chip_checked_black = 0x7f0700fb;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700fc;
  public static final int ic_mtrl_chip_close_circle = 0x7f0700fd;
  public static final int ic_no = 0x7f0700fe;
  public static final int ic_no_image = 0x7f0700ff;
  /**
   * This entry marks where the entry index carries into a third hex digit. Position 221 gives 35 +
   * 221 = 256, which is 0x100 and follows 0xff on the line above. The 16-bit entry field still has
   * ample room, because 0x100 is far below its limit of 0xffff.
   */
  public static final int ic_notification = 0x7f070100;
  public static final int ic_otp_phone = 0x7f070101;
  public static final int ic_password = 0x7f070102;
  public static final int ic_pdf = 0x7f070103;
  public static final int ic_pdf_attach = 0x7f070104;
  public static final int ic_photo = 0x7f070105;
  public static final int ic_plus_blue = 0x7f070106;
  public static final int ic_privacy_policy = 0x7f070107;
  public static final int ic_report = 0x7f070108;
  public static final int ic_search = 0x7f070109;
  public static final int ic_send_blue = 0x7f07010a;
  public static final int ic_setting = 0x7f07010b;
  public static final int ic_support = 0x7f07010c;
  public static final int ic_theme = 0x7f07010d;
  public static final int ic_tick = 0x7f07010e;
  public static final int ic_user = 0x7f07010f;
  public static final int ic_verify = 0x7f070110;
  public static final int ic_video = 0x7f070111;
  public static final int ic_view = 0x7f070112;
  public static final int ic_vin = 0x7f070113;
  public static final int ic_yes = 0x7f070114;
  public static final int image_icon = 0x7f070115;
  public static final int image_loading_placeholder = 0x7f070116;
  public static final int info_drawable = 0x7f070117;
  public static final int iv_bikes = 0x7f070118;
  /**
   * This is position 246, so 35 + 246 = 281 = 0x119. Here the m3_ names sort before material_
   * because 3 (0x33) has a lower character code than a (0x61).
   */
  public static final int m3_appbar_background = 0x7f070119;
  public static final int m3_popupmenu_background_overlay = 0x7f07011a;
  public static final int m3_radiobutton_ripple = 0x7f07011b;
  public static final int m3_selection_control_ripple = 0x7f07011c;
  public static final int m3_tabs_background = 0x7f07011d;
  public static final int m3_tabs_line_indicator = 0x7f07011e;
  public static final int m3_tabs_rounded_line_indicator = 0x7f07011f;
  public static final int m3_tabs_transparent_background = 0x7f070120;
  public static final int material_cursor_drawable = 0x7f070121;
  public static final int material_ic_calendar_black_24dp = 0x7f070122;
  public static final int material_ic_clear_black_24dp = 0x7f070123;
  public static final int material_ic_edit_black_24dp = 0x7f070124;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070125;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070126;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070127;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070128;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070129;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07012a;
  public static final int mtrl_bottomsheet_drag_handle = 0x7f07012b;
  public static final int mtrl_checkbox_button = 0x7f07012c;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f07012d;
  public static final int mtrl_checkbox_button_icon = 0x7f07012e;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f07012f;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f070130;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f070131;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f070132;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f070133;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f070134;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f070135;
  public static final int mtrl_dialog_background = 0x7f070136;
  public static final int mtrl_dropdown_arrow = 0x7f070137;
  public static final int mtrl_ic_arrow_drop_down = 0x7f070138;
  public static final int mtrl_ic_arrow_drop_up = 0x7f070139;
  public static final int mtrl_ic_cancel = 0x7f07013a;
  public static final int mtrl_ic_check_mark = 0x7f07013b;
  public static final int mtrl_ic_checkbox_checked = 0x7f07013c;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f07013d;
  public static final int mtrl_ic_error = 0x7f07013e;
  public static final int mtrl_ic_indeterminate = 0x7f07013f;
  public static final int mtrl_navigation_bar_item_background = 0x7f070140;
  public static final int mtrl_popupmenu_background = 0x7f070141;
  public static final int mtrl_popupmenu_background_overlay = 0x7f070142;
  public static final int mtrl_switch_thumb = 0x7f070143;
  public static final int mtrl_switch_thumb_checked = 0x7f070144;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f070145;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f070146;
  public static final int mtrl_switch_thumb_pressed = 0x7f070147;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f070148;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f070149;
  public static final int mtrl_switch_thumb_unchecked = 0x7f07014a;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f07014b;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f07014c;
  public static final int mtrl_switch_track = 0x7f07014d;
  public static final int mtrl_switch_track_decoration = 0x7f07014e;
  public static final int mtrl_tabs_default_indicator = 0x7f07014f;
  /**
   * This is position 301, so 35 + 301 = 336 = 0x150. It directly follows
   * mtrl_tabs_default_indicator at 0x14f.
   */
  public static final int navigation_empty_icon = 0x7f070150;
  public static final int notification_action_background = 0x7f070151;
  public static final int notification_bg = 0x7f070152;
  public static final int notification_bg_low = 0x7f070153;
  public static final int notification_bg_low_normal = 0x7f070154;
  public static final int notification_bg_low_pressed = 0x7f070155;
  public static final int notification_bg_normal = 0x7f070156;
  public static final int notification_bg_normal_pressed = 0x7f070157;
  public static final int notification_card_bottom_corner = 0x7f070158;
  public static final int notification_card_corner = 0x7f070159;
  public static final int notification_card_no_corner = 0x7f07015a;
  public static final int notification_card_top_corner = 0x7f07015b;
  public static final int notification_icon_background = 0x7f07015c;
  public static final int notification_template_icon_bg = 0x7f07015d;
  public static final int notification_template_icon_low_bg = 0x7f07015e;
  public static final int notification_tile_bg = 0x7f07015f;
  public static final int notify_panel_notification_icon_bg = 0x7f070160;
  /**
   * This is position 318, so 35 + 318 = 353 = 0x161.
   */
  public static final int others = 0x7f070161;
  public static final int otp_active_background = 0x7f070162;
  public static final int otp_default_background = 0x7f070163;
  public static final int pdf_icon = 0x7f070164;
  public static final int pfr_icon = 0x7f070165;
  public static final int piston = 0x7f070166;
  public static final int preference_list_divider_material = 0x7f070167;
  public static final int preview_icon = 0x7f070168;
  public static final int preview_logo = 0x7f070169;
  public static final int progress_states = 0x7f07016a;
  public static final int quick_reference = 0x7f07016b;
  public static final int received_message_drawable = 0x7f07016c;
  public static final int received_message_drawable_full = 0x7f07016d;
  public static final int rectangle_blue_box = 0x7f07016e;
  public static final int rectangle_box = 0x7f07016f;
  public static final int red_circle_back = 0x7f070170;
  public static final int round_button = 0x7f070171;
  public static final int round_button_ok = 0x7f070172;
  public static final int round_folder_24 = 0x7f070173;
  /**
   * Here round_folder_24 precedes rounded_button because the underscore after round sorts before
   * the letter e. The two therefore get 0x173 and 0x174 rather than the reverse.
   */
  public static final int rounded_button = 0x7f070174;
  public static final int rounded_cfm = 0x7f070175;
  public static final int rounded_corner_primary = 0x7f070176;
  public static final int rounded_corner_white = 0x7f070177;
  public static final int rounded_dialog = 0x7f070178;
  public static final int rounded_dnt = 0x7f070179;
  public static final int rounded_erepo = 0x7f07017a;
  public static final int rounded_ffr = 0x7f07017b;
  public static final int rounded_preview = 0x7f07017c;
  public static final int search_edittext = 0x7f07017d;
  public static final int sent_message_drawable = 0x7f07017e;
  public static final int sent_message_drawable_full = 0x7f07017f;
  public static final int service_bulletin = 0x7f070180;
  public static final int service_library_icon = 0x7f070181;
  public static final int service_operations = 0x7f070182;
  public static final int service_station = 0x7f070183;
  public static final int shape_default = 0x7f070184;
  public static final int spares_catalouge = 0x7f070185;
  public static final int subfolder_icon = 0x7f070186;
  public static final int support_bottom_nav_bg = 0x7f070187;
  public static final int tab_color_selector = 0x7f070188;
  public static final int test_level_drawable = 0x7f070189;
  public static final int tooltip_frame_dark = 0x7f07018a;
  public static final int tooltip_frame_light = 0x7f07018b;
  public static final int training_literature = 0x7f07018c;
  public static final int tune = 0x7f07018d;
  /**
   * These four un_read_ entries take 0x18e to 0x191 and come before unchecked at 0x192, because
   * the underscore after un sorts before c.
   */
  public static final int un_read_notification_card_bottom_corner = 0x7f07018e;
  public static final int un_read_notification_card_corner = 0x7f07018f;
  public static final int un_read_notification_card_no_corner = 0x7f070190;
  public static final int un_read_notification_card_top_corner = 0x7f070191;
  /**
   * This is position 367, so 35 + 367 = 402 = 0x192.
   */
  public static final int unchecked = 0x7f070192;
  public static final int video = 0x7f070193;
  public static final int white_button_blue_border = 0x7f070194;
  /**
   * This is the last constant, at position 370, so 35 + 370 = 405 = 0x195. With positions 0
   * through 370, the class holds 371 values, and its entry indexes run from 0x23 to 0x195
   * inclusive.
   */
  public static final int word = 0x7f070195;

  /**
   * The constructor is private so no instance can be created from outside the class, and no code
   * in this class creates one either. All use of the class goes through its static fields.
   */
  private R$drawable() {
  }
}
