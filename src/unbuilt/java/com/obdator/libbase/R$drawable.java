/*
 * Holds one public static final int per drawable name, each set to a fixed hex literal in the
 * Android resource-ID style. No method computes or changes a value: the class has only constants
 * and a private constructor, so it is used only through static field references. All values here
 * share the upper half 0x7f08. They rise in the same order as the field names run alphabetically,
 * from 0x7f080013 for abc_ab_share_pack_mtrl_alpha up to 0x7f0801e4 for tooltip_frame_light.
 */
package com.obdator.libbase;

/**
 * Declared final, and paired with the private constructor at the end, so the class serves only as
 * a namespace for the constants below and can be neither extended nor instantiated.
 */
public final class R$drawable {
  /**
   * Every field is a constant variable under Java rules (static, final, primitive, literal
   * initializer), so a class that reads it gets the number copied in when that class is compiled.
   * Editing a value here changes nothing in callers that are already compiled until they are
   * rebuilt.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080013;

  public static final int abc_action_bar_item_background_material = 0x7f080014;

  public static final int abc_btn_borderless_material = 0x7f080015;

  public static final int abc_btn_check_material = 0x7f080016;

  /**
   * Related names often sit next to each other in value, as abc_btn_check_material at 0x7f080016
   * and its _anim entry at 0x7f080017, but adjacency is not a rule, so look each field up by name
   * rather than adding an offset to a neighbour.
   */
  public static final int abc_btn_check_material_anim = 0x7f080017;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080018;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080019;

  public static final int abc_btn_colored_material = 0x7f08001a;

  public static final int abc_btn_default_mtrl_shape = 0x7f08001b;

  public static final int abc_btn_radio_material = 0x7f08001c;

  public static final int abc_btn_radio_material_anim = 0x7f08001d;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001e;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001f;

  /**
   * Because these are compile-time constants they can serve as case labels in a switch; that works
   * only while every value stays distinct, which holds for the literals as written, since each one
   * is larger than the one before.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080020;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080021;

  public static final int abc_cab_background_internal_bg = 0x7f080022;

  public static final int abc_cab_background_top_material = 0x7f080023;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080024;

  public static final int abc_control_background_material = 0x7f080025;

  public static final int abc_dialog_material_background = 0x7f080026;

  public static final int abc_edit_text_material = 0x7f080027;

  public static final int abc_ic_ab_back_material = 0x7f080028;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080029;

  public static final int abc_ic_clear_material = 0x7f08002a;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002b;

  public static final int abc_ic_go_search_api_material = 0x7f08002c;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002d;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002e;

  public static final int abc_ic_menu_overflow_material = 0x7f08002f;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080030;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080031;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080032;

  public static final int abc_ic_search_api_material = 0x7f080033;

  public static final int abc_ic_star_black_16dp = 0x7f080034;

  public static final int abc_ic_star_black_36dp = 0x7f080035;

  public static final int abc_ic_star_black_48dp = 0x7f080036;

  public static final int abc_ic_star_half_black_16dp = 0x7f080037;

  public static final int abc_ic_star_half_black_36dp = 0x7f080038;

  public static final int abc_ic_star_half_black_48dp = 0x7f080039;

  public static final int abc_ic_voice_search_api_material = 0x7f08003a;

  public static final int abc_item_background_holo_dark = 0x7f08003b;

  public static final int abc_item_background_holo_light = 0x7f08003c;

  public static final int abc_list_divider_material = 0x7f08003d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08003e;

  public static final int abc_list_focused_holo = 0x7f08003f;

  public static final int abc_list_longpressed_holo = 0x7f080040;

  public static final int abc_list_pressed_holo_dark = 0x7f080041;

  public static final int abc_list_pressed_holo_light = 0x7f080042;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080043;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080044;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080045;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080046;

  public static final int abc_list_selector_holo_dark = 0x7f080047;

  public static final int abc_list_selector_holo_light = 0x7f080048;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080049;

  public static final int abc_popup_background_mtrl_mult = 0x7f08004a;

  public static final int abc_ratingbar_indicator_material = 0x7f08004b;

  public static final int abc_ratingbar_material = 0x7f08004c;

  public static final int abc_ratingbar_small_material = 0x7f08004d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080050;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080051;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080052;

  public static final int abc_seekbar_thumb_material = 0x7f080053;

  public static final int abc_seekbar_tick_mark_material = 0x7f080054;

  public static final int abc_seekbar_track_material = 0x7f080055;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080056;

  public static final int abc_spinner_textfield_background_material = 0x7f080057;

  public static final int abc_switch_thumb_material = 0x7f080058;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080059;

  public static final int abc_tab_indicator_material = 0x7f08005a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005b;

  public static final int abc_text_cursor_material = 0x7f08005c;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005d;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005e;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005f;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080060;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080061;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080062;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080063;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080064;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080065;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080066;

  public static final int abc_textfield_search_material = 0x7f080067;

  public static final int abc_vector_test = 0x7f080068;

  /**
   * The run of values breaks here: abc_vector_test is 0x7f080068 and avd_hide_password jumps to
   * 0x7f08006c, so the numbers are not a dense index and cannot size or index an array.
   */
  public static final int avd_hide_password = 0x7f08006c;

  public static final int avd_show_password = 0x7f08006d;

  /**
   * Order follows the full name, not any grouping: btn_checkbox_checked_mtrl at 0x7f080085 comes
   * before btn_checkbox_checked_to_unchecked_mtrl_animation at 0x7f080086, and only then
   * btn_checkbox_unchecked_mtrl at 0x7f080087.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080085;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080086;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080087;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080088;

  public static final int btn_radio_off_mtrl = 0x7f080089;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08008a;

  public static final int btn_radio_on_mtrl = 0x7f08008b;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08008c;

  /**
   * Another jump, from 0x7f08008c for btn_radio_on_to_off_mtrl_animation to 0x7f0800b7 here, shows
   * again that names next to each other can be far apart in value.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800b7;

  public static final int design_fab_background = 0x7f0800b8;

  public static final int design_ic_visibility = 0x7f0800b9;

  public static final int design_ic_visibility_off = 0x7f0800ba;

  public static final int design_password_eye = 0x7f0800bb;

  public static final int design_snackbar_background = 0x7f0800bc;

  /**
   * The ic_ entries are spread out rather than consecutive: 0x7f080129, 0x7f080130, 0x7f08013a and
   * 0x7f08013e. The four ic_mtrl_ names that follow are consecutive, from 0x7f080141 to
   * 0x7f080144.
   */
  public static final int ic_back_white = 0x7f080129;

  public static final int ic_clock_black_24dp = 0x7f080130;

  public static final int ic_exit_right = 0x7f08013a;

  public static final int ic_keyboard_black_24dp = 0x7f08013e;

  public static final int ic_mtrl_checked_circle = 0x7f080141;

  public static final int ic_mtrl_chip_checked_black = 0x7f080142;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080143;

  public static final int ic_mtrl_chip_close_circle = 0x7f080144;

  public static final int material_cursor_drawable = 0x7f08017c;

  public static final int material_ic_calendar_black_24dp = 0x7f08017d;

  public static final int material_ic_clear_black_24dp = 0x7f08017e;

  public static final int material_ic_edit_black_24dp = 0x7f08017f;

  /**
   * The keyboard arrow entries named left, next, previous and right are four distinct constants,
   * 0x7f080180 to 0x7f080183 in alphabetical order. Passing one in place of another selects a
   * different drawable.
   */
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080180;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080181;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080182;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080183;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080184;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080185;

  public static final int mtrl_dialog_background = 0x7f08018f;

  public static final int mtrl_dropdown_arrow = 0x7f080190;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080191;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080192;

  public static final int mtrl_ic_cancel = 0x7f080193;

  public static final int mtrl_ic_error = 0x7f080194;

  public static final int mtrl_popupmenu_background = 0x7f080195;

  public static final int mtrl_popupmenu_background_dark = 0x7f080196;

  public static final int mtrl_tabs_default_indicator = 0x7f080197;

  public static final int navigation_empty_icon = 0x7f080198;

  /**
   * The notification_ block takes consecutive values 0x7f080199 through 0x7f0801a3.
   * notify_panel_notification_icon_bg follows at 0x7f0801a4 because notify sorts after
   * notification.
   */
  public static final int notification_action_background = 0x7f080199;

  public static final int notification_bg = 0x7f08019a;

  public static final int notification_bg_low = 0x7f08019b;

  public static final int notification_bg_low_normal = 0x7f08019c;

  public static final int notification_bg_low_pressed = 0x7f08019d;

  public static final int notification_bg_normal = 0x7f08019e;

  public static final int notification_bg_normal_pressed = 0x7f08019f;

  public static final int notification_icon_background = 0x7f0801a0;

  public static final int notification_template_icon_bg = 0x7f0801a1;

  public static final int notification_template_icon_low_bg = 0x7f0801a2;

  public static final int notification_tile_bg = 0x7f0801a3;

  public static final int notify_panel_notification_icon_bg = 0x7f0801a4;

  /**
   * From here the remaining entries again leave wide gaps, for example 0x7f0801be, then
   * 0x7f0801ce, then 0x7f0801d1.
   */
  public static final int ripple_base_gray_big_radius = 0x7f0801be;

  public static final int selector_edittext_bg = 0x7f0801ce;

  public static final int shape_dialog_bg = 0x7f0801d1;

  public static final int shape_note_cursor = 0x7f0801db;

  public static final int test_custom_background = 0x7f0801e2;

  public static final int tooltip_frame_dark = 0x7f0801e3;

  /**
   * The highest value in the class; a new name that sorts after this one would need a larger
   * literal to keep the ascending order.
   */
  public static final int tooltip_frame_light = 0x7f0801e4;

  /**
   * Private and empty, so nothing outside the class can create an instance, and an instance would
   * hold no state anyway because every field is static.
   */
  private R$drawable() {
  }
}
