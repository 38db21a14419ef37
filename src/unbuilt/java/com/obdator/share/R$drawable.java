/*
 * Maps each drawable resource name to a fixed int identifier, so code can name a drawable by
 * constant instead of by a literal number. Every member is a static final int with a constant
 * initializer, so Java treats each one as a compile-time constant and copies its value into every
 * class that reads it. A caller compiled against an older copy of this class keeps the old number
 * until that caller is recompiled. The values run from 0x7f08000b to 0x7f0801f9, rising by one per
 * field in the order listed, with no gaps and no repeats. The class holds no state and has no
 * calls to make in any order.
 */
package com.obdator.share;

/**
 * Only static fields and a private constructor, and declared final, so the class acts purely as a
 * namespace for these constants. Source that uses it names it R$drawable exactly as declared here.
 * Because the fields are constant expressions, they can also serve as case labels in a switch.
 */
public final class R$drawable {
  /**
   * All values share the same upper half, 0x7f08, and differ only in their low 16 bits, which
   * count up by one per field. For example, this first entry has low part 0x000b, which is 11, so
   * the next field holds 0x7f08000c and the one after that 0x7f08000d. A number depends only on
   * its position in this list, so other code should refer to a drawable by field name. A copied
   * literal such as 0x7f08000e stays tied to the present order of names.
   */
  public static final int _default_ad_logo=0x7f08000b;

  public static final int _default_banner_cta_50=0x7f08000c;

  public static final int _default_interstitial_close_bg=0x7f08000d;

  public static final int _default_interstitial_cta=0x7f08000e;

  public static final int _default_native_ad_layout_cta=0x7f08000f;

  public static final int _flow_interstitial_ad_close=0x7f080010;

  public static final int _flow_interstitial_ad_flag=0x7f080011;

  /**
   * Names are ordered by plain character codes, so the underscore-prefixed names come before every
   * lowercase one: '_' is 0x5F and 'a' is 0x61. This entry, 0x7f080012, is the last of the
   * underscore group, and abc_ab_share_pack_mtrl_alpha on the next field takes 0x7f080013.
   */
  public static final int _ic_recorver_notifacation_icon=0x7f080012;

  /**
   * The abc_ entries fill 0x7f080013 through 0x7f080068, abc_vector_test being last. That is 0x68
   * - 0x13 + 1 = 86 consecutive identifiers. Within them, a shorter name always precedes a longer
   * name that starts with it, as with abc_btn_check_material before abc_btn_check_material_anim.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080013;

  public static final int abc_action_bar_item_background_material=0x7f080014;

  public static final int abc_btn_borderless_material=0x7f080015;

  public static final int abc_btn_check_material=0x7f080016;

  public static final int abc_btn_check_material_anim=0x7f080017;

  public static final int abc_btn_check_to_on_mtrl_000=0x7f080018;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f080019;

  public static final int abc_btn_colored_material=0x7f08001a;

  public static final int abc_btn_default_mtrl_shape=0x7f08001b;

  public static final int abc_btn_radio_material=0x7f08001c;

  public static final int abc_btn_radio_material_anim=0x7f08001d;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08001e;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08001f;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080020;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080021;

  public static final int abc_cab_background_internal_bg=0x7f080022;

  public static final int abc_cab_background_top_material=0x7f080023;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080024;

  public static final int abc_control_background_material=0x7f080025;

  public static final int abc_dialog_material_background=0x7f080026;

  public static final int abc_edit_text_material=0x7f080027;

  public static final int abc_ic_ab_back_material=0x7f080028;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080029;

  public static final int abc_ic_clear_material=0x7f08002a;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08002b;

  public static final int abc_ic_go_search_api_material=0x7f08002c;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08002d;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08002e;

  public static final int abc_ic_menu_overflow_material=0x7f08002f;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080030;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080031;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080032;

  public static final int abc_ic_search_api_material=0x7f080033;

  public static final int abc_ic_star_black_16dp=0x7f080034;

  public static final int abc_ic_star_black_36dp=0x7f080035;

  public static final int abc_ic_star_black_48dp=0x7f080036;

  public static final int abc_ic_star_half_black_16dp=0x7f080037;

  public static final int abc_ic_star_half_black_36dp=0x7f080038;

  public static final int abc_ic_star_half_black_48dp=0x7f080039;

  public static final int abc_ic_voice_search_api_material=0x7f08003a;

  public static final int abc_item_background_holo_dark=0x7f08003b;

  public static final int abc_item_background_holo_light=0x7f08003c;

  public static final int abc_list_divider_material=0x7f08003d;

  public static final int abc_list_divider_mtrl_alpha=0x7f08003e;

  public static final int abc_list_focused_holo=0x7f08003f;

  public static final int abc_list_longpressed_holo=0x7f080040;

  public static final int abc_list_pressed_holo_dark=0x7f080041;

  public static final int abc_list_pressed_holo_light=0x7f080042;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080043;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080044;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080045;

  public static final int abc_list_selector_disabled_holo_light=0x7f080046;

  public static final int abc_list_selector_holo_dark=0x7f080047;

  public static final int abc_list_selector_holo_light=0x7f080048;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080049;

  public static final int abc_popup_background_mtrl_mult=0x7f08004a;

  public static final int abc_ratingbar_indicator_material=0x7f08004b;

  public static final int abc_ratingbar_material=0x7f08004c;

  public static final int abc_ratingbar_small_material=0x7f08004d;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08004e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08004f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080050;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080051;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080052;

  public static final int abc_seekbar_thumb_material=0x7f080053;

  public static final int abc_seekbar_tick_mark_material=0x7f080054;

  public static final int abc_seekbar_track_material=0x7f080055;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080056;

  public static final int abc_spinner_textfield_background_material=0x7f080057;

  public static final int abc_switch_thumb_material=0x7f080058;

  public static final int abc_switch_track_mtrl_alpha=0x7f080059;

  public static final int abc_tab_indicator_material=0x7f08005a;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08005b;

  public static final int abc_text_cursor_material=0x7f08005c;

  public static final int abc_text_select_handle_left_mtrl_dark=0x7f08005d;

  public static final int abc_text_select_handle_left_mtrl_light=0x7f08005e;

  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f08005f;

  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080060;

  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080061;

  public static final int abc_text_select_handle_right_mtrl_light=0x7f080062;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080063;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080064;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080065;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080066;

  public static final int abc_textfield_search_material=0x7f080067;

  public static final int abc_vector_test=0x7f080068;

  public static final int admob_adchioce=0x7f080069;

  public static final int admob_close_button_black_circle_white_cross=0x7f08006a;

  public static final int admob_close_button_white_circle_black_cross=0x7f08006b;

  public static final int avd_hide_password=0x7f08006c;

  public static final int avd_show_password=0x7f08006d;

  /**
   * The _normal, _press and _selector forms of one base name sit next to each other only because
   * they share a prefix. For bg_btn_blue they are 0x7f080071, 0x7f080072 and 0x7f080073. Nothing
   * in this class links the forms beyond that adjacency, so each must be looked up by its own
   * name.
   */
  public static final int bg_btn_banner_action_normal=0x7f08006e;

  public static final int bg_btn_banner_action_press=0x7f08006f;

  public static final int bg_btn_banner_action_selector=0x7f080070;

  public static final int bg_btn_blue_normal=0x7f080071;

  public static final int bg_btn_blue_press=0x7f080072;

  public static final int bg_btn_blue_selector=0x7f080073;

  public static final int bg_btn_white_normal=0x7f080074;

  public static final int bg_btn_white_press=0x7f080075;

  public static final int bg_btn_white_selector=0x7f080076;

  public static final int bg_privacy_btn_ok=0x7f080077;

  public static final int bg_privacy_btn_ok_normal=0x7f080078;

  public static final int bg_privacy_btn_ok_press=0x7f080079;

  public static final int bg_privacy_dialog=0x7f08007a;

  public static final int bg_privacy_dialog_btn_agree=0x7f08007b;

  public static final int bg_privacy_dialog_btn_agree_selector=0x7f08007c;

  public static final int bg_privacy_dialog_btn_agree_unselect=0x7f08007d;

  public static final int bg_privacy_dialog_btn_refused=0x7f08007e;

  public static final int bg_privacy_dialog_btn_refused_selector=0x7f08007f;

  public static final int bg_privacy_dialog_btn_refused_unselect=0x7f080080;

  public static final int bg_privacy_dialog_scrollview=0x7f080081;

  public static final int bg_privacy_init=0x7f080082;

  public static final int bg_privacy_webview_load=0x7f080083;

  public static final int bg_update_dialog=0x7f080084;

  public static final int btn_checkbox_checked_mtrl=0x7f080085;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080086;

  public static final int btn_checkbox_unchecked_mtrl=0x7f080087;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080088;

  public static final int btn_radio_off_mtrl=0x7f080089;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08008a;

  public static final int btn_radio_on_mtrl=0x7f08008b;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08008c;

  public static final int com_facebook_auth_dialog_background=0x7f08008d;

  public static final int com_facebook_auth_dialog_cancel_background=0x7f08008e;

  public static final int com_facebook_auth_dialog_header_background=0x7f08008f;

  public static final int com_facebook_button_background=0x7f080090;

  public static final int com_facebook_button_icon=0x7f080091;

  public static final int com_facebook_button_like_background=0x7f080092;

  public static final int com_facebook_button_like_icon_selected=0x7f080093;

  public static final int com_facebook_button_send_background=0x7f080094;

  public static final int com_facebook_button_send_icon_blue=0x7f080095;

  public static final int com_facebook_button_send_icon_white=0x7f080096;

  public static final int com_facebook_close=0x7f080097;

  public static final int com_facebook_favicon_blue=0x7f080098;

  public static final int com_facebook_profile_picture_blank_portrait=0x7f080099;

  public static final int com_facebook_profile_picture_blank_square=0x7f08009a;

  public static final int com_facebook_send_button_icon=0x7f08009b;

  public static final int com_facebook_tooltip_black_background=0x7f08009c;

  public static final int com_facebook_tooltip_black_bottomnub=0x7f08009d;

  public static final int com_facebook_tooltip_black_topnub=0x7f08009e;

  public static final int com_facebook_tooltip_black_xout=0x7f08009f;

  public static final int com_facebook_tooltip_blue_background=0x7f0800a0;

  public static final int com_facebook_tooltip_blue_bottomnub=0x7f0800a1;

  public static final int com_facebook_tooltip_blue_topnub=0x7f0800a2;

  public static final int com_facebook_tooltip_blue_xout=0x7f0800a3;

  public static final int common_full_open_on_phone=0x7f0800a4;

  public static final int common_google_signin_btn_icon_dark=0x7f0800a5;

  public static final int common_google_signin_btn_icon_dark_focused=0x7f0800a6;

  public static final int common_google_signin_btn_icon_dark_normal=0x7f0800a7;

  public static final int common_google_signin_btn_icon_dark_normal_background=0x7f0800a8;

  public static final int common_google_signin_btn_icon_disabled=0x7f0800a9;

  public static final int common_google_signin_btn_icon_light=0x7f0800aa;

  public static final int common_google_signin_btn_icon_light_focused=0x7f0800ab;

  public static final int common_google_signin_btn_icon_light_normal=0x7f0800ac;

  public static final int common_google_signin_btn_icon_light_normal_background=0x7f0800ad;

  public static final int common_google_signin_btn_text_dark=0x7f0800ae;

  public static final int common_google_signin_btn_text_dark_focused=0x7f0800af;

  public static final int common_google_signin_btn_text_dark_normal=0x7f0800b0;

  public static final int common_google_signin_btn_text_dark_normal_background=0x7f0800b1;

  public static final int common_google_signin_btn_text_disabled=0x7f0800b2;

  public static final int common_google_signin_btn_text_light=0x7f0800b3;

  public static final int common_google_signin_btn_text_light_focused=0x7f0800b4;

  public static final int common_google_signin_btn_text_light_normal=0x7f0800b5;

  public static final int common_google_signin_btn_text_light_normal_background=0x7f0800b6;

  public static final int design_bottom_navigation_item_background=0x7f0800b7;

  public static final int design_fab_background=0x7f0800b8;

  public static final int design_ic_visibility=0x7f0800b9;

  public static final int design_ic_visibility_off=0x7f0800ba;

  public static final int design_password_eye=0x7f0800bb;

  public static final int design_snackbar_background=0x7f0800bc;

  /**
   * The exo_ entries run from exo_controls_fastforward at 0x7f0800bd to exo_styled_controls_vr at
   * 0x7f08010b, which is 0x10b - 0xbd + 1 = 79 identifiers. The exo_controls_, exo_ic_, exo_icon_,
   * exo_notification_ and exo_styled_controls_ sets repeat action names such as play and pause
   * under different numbers. Choosing a field from the wrong set still compiles but points at a
   * different resource.
   */
  public static final int exo_controls_fastforward=0x7f0800bd;

  public static final int exo_controls_fullscreen_enter=0x7f0800be;

  public static final int exo_controls_fullscreen_exit=0x7f0800bf;

  public static final int exo_controls_next=0x7f0800c0;

  public static final int exo_controls_pause=0x7f0800c1;

  public static final int exo_controls_play=0x7f0800c2;

  public static final int exo_controls_previous=0x7f0800c3;

  public static final int exo_controls_repeat_all=0x7f0800c4;

  public static final int exo_controls_repeat_off=0x7f0800c5;

  public static final int exo_controls_repeat_one=0x7f0800c6;

  public static final int exo_controls_rewind=0x7f0800c7;

  public static final int exo_controls_shuffle_off=0x7f0800c8;

  public static final int exo_controls_shuffle_on=0x7f0800c9;

  public static final int exo_controls_vr=0x7f0800ca;

  public static final int exo_edit_mode_logo=0x7f0800cb;

  public static final int exo_ic_audiotrack=0x7f0800cc;

  public static final int exo_ic_check=0x7f0800cd;

  public static final int exo_ic_chevron_left=0x7f0800ce;

  public static final int exo_ic_chevron_right=0x7f0800cf;

  public static final int exo_ic_default_album_image=0x7f0800d0;

  public static final int exo_ic_forward=0x7f0800d1;

  public static final int exo_ic_fullscreen_enter=0x7f0800d2;

  public static final int exo_ic_fullscreen_exit=0x7f0800d3;

  public static final int exo_ic_pause_circle_filled=0x7f0800d4;

  public static final int exo_ic_play_circle_filled=0x7f0800d5;

  public static final int exo_ic_rewind=0x7f0800d6;

  public static final int exo_ic_settings=0x7f0800d7;

  public static final int exo_ic_skip_next=0x7f0800d8;

  public static final int exo_ic_skip_previous=0x7f0800d9;

  public static final int exo_ic_speed=0x7f0800da;

  public static final int exo_ic_subtitle_off=0x7f0800db;

  public static final int exo_ic_subtitle_on=0x7f0800dc;

  public static final int exo_icon_circular_play=0x7f0800dd;

  public static final int exo_icon_fastforward=0x7f0800de;

  public static final int exo_icon_fullscreen_enter=0x7f0800df;

  public static final int exo_icon_fullscreen_exit=0x7f0800e0;

  public static final int exo_icon_next=0x7f0800e1;

  public static final int exo_icon_pause=0x7f0800e2;

  public static final int exo_icon_play=0x7f0800e3;

  public static final int exo_icon_previous=0x7f0800e4;

  public static final int exo_icon_repeat_all=0x7f0800e5;

  public static final int exo_icon_repeat_off=0x7f0800e6;

  public static final int exo_icon_repeat_one=0x7f0800e7;

  public static final int exo_icon_rewind=0x7f0800e8;

  public static final int exo_icon_shuffle_off=0x7f0800e9;

  public static final int exo_icon_shuffle_on=0x7f0800ea;

  public static final int exo_icon_stop=0x7f0800eb;

  public static final int exo_icon_vr=0x7f0800ec;

  public static final int exo_notification_fastforward=0x7f0800ed;

  public static final int exo_notification_next=0x7f0800ee;

  public static final int exo_notification_pause=0x7f0800ef;

  public static final int exo_notification_play=0x7f0800f0;

  public static final int exo_notification_previous=0x7f0800f1;

  public static final int exo_notification_rewind=0x7f0800f2;

  public static final int exo_notification_small_icon=0x7f0800f3;

  public static final int exo_notification_stop=0x7f0800f4;

  public static final int exo_rounded_rectangle=0x7f0800f5;

  public static final int exo_styled_controls_audiotrack=0x7f0800f6;

  public static final int exo_styled_controls_check=0x7f0800f7;

  public static final int exo_styled_controls_fastforward=0x7f0800f8;

  public static final int exo_styled_controls_fullscreen_enter=0x7f0800f9;

  public static final int exo_styled_controls_fullscreen_exit=0x7f0800fa;

  public static final int exo_styled_controls_next=0x7f0800fb;

  public static final int exo_styled_controls_overflow_hide=0x7f0800fc;

  public static final int exo_styled_controls_overflow_show=0x7f0800fd;

  public static final int exo_styled_controls_pause=0x7f0800fe;

  public static final int exo_styled_controls_play=0x7f0800ff;

  public static final int exo_styled_controls_previous=0x7f080100;

  public static final int exo_styled_controls_repeat_all=0x7f080101;

  public static final int exo_styled_controls_repeat_off=0x7f080102;

  public static final int exo_styled_controls_repeat_one=0x7f080103;

  public static final int exo_styled_controls_rewind=0x7f080104;

  public static final int exo_styled_controls_settings=0x7f080105;

  public static final int exo_styled_controls_shuffle_off=0x7f080106;

  public static final int exo_styled_controls_shuffle_on=0x7f080107;

  public static final int exo_styled_controls_speed=0x7f080108;

  public static final int exo_styled_controls_subtitle_off=0x7f080109;

  public static final int exo_styled_controls_subtitle_on=0x7f08010a;

  public static final int exo_styled_controls_vr=0x7f08010b;

  /**
   * Each filemgr_ic_bg_ base name is usually followed by its _dark form: apk is 0x7f08010c and
   * apk_dark is 0x7f08010d. The _dark entry is not always the base plus one, though.
   * filemgr_ic_bg_folder at 0x7f080114 is followed directly by filemgr_ic_bg_pdf at 0x7f080115, so
   * the dark form must be taken by name.
   */
  public static final int filemgr_ic_bg_apk=0x7f08010c;

  public static final int filemgr_ic_bg_apk_dark=0x7f08010d;

  public static final int filemgr_ic_bg_audio=0x7f08010e;

  public static final int filemgr_ic_bg_audio_dark=0x7f08010f;

  public static final int filemgr_ic_bg_code=0x7f080110;

  public static final int filemgr_ic_bg_code_dark=0x7f080111;

  public static final int filemgr_ic_bg_excel=0x7f080112;

  public static final int filemgr_ic_bg_excel_dark=0x7f080113;

  public static final int filemgr_ic_bg_folder=0x7f080114;

  public static final int filemgr_ic_bg_pdf=0x7f080115;

  public static final int filemgr_ic_bg_pdf_dark=0x7f080116;

  public static final int filemgr_ic_bg_powerpoint=0x7f080117;

  public static final int filemgr_ic_bg_powerpoint_dark=0x7f080118;

  public static final int filemgr_ic_bg_text=0x7f080119;

  public static final int filemgr_ic_bg_text_dark=0x7f08011a;

  public static final int filemgr_ic_bg_unknown=0x7f08011b;

  public static final int filemgr_ic_bg_unknown_dark=0x7f08011c;

  public static final int filemgr_ic_bg_word=0x7f08011d;

  public static final int filemgr_ic_bg_word_dark=0x7f08011e;

  public static final int filemgr_ic_bg_zip=0x7f08011f;

  public static final int filemgr_ic_bg_zip_dark=0x7f080120;

  public static final int googleg_disabled_color_18=0x7f080121;

  public static final int googleg_standard_color_18=0x7f080122;

  public static final int gradient_bottom=0x7f080123;

  public static final int gradient_top=0x7f080124;

  public static final int ic_app_back=0x7f080125;

  public static final int ic_arrow_bottom_little=0x7f080126;

  public static final int ic_arrow_right=0x7f080127;

  public static final int ic_arrow_top_little=0x7f080128;

  public static final int ic_back_white=0x7f080129;

  public static final int ic_check_off=0x7f08012a;

  public static final int ic_check_off_white=0x7f08012b;

  /**
   * Ordering here again follows character codes. ic_check_off_white comes right after ic_check_off
   * because a name sorts before its own longer extensions. ic_check_on then follows, because 'n'
   * is greater than 'f' at the twelfth character.
   */
  public static final int ic_check_on=0x7f08012c;

  public static final int ic_check_selector=0x7f08012d;

  public static final int ic_check_selector_white=0x7f08012e;

  public static final int ic_choose_file_search=0x7f08012f;

  public static final int ic_clock_black_24dp=0x7f080130;

  public static final int ic_close=0x7f080131;

  public static final int ic_close_white80=0x7f080132;

  public static final int ic_dark_mode=0x7f080133;

  public static final int ic_delete_files=0x7f080134;

  public static final int ic_delete_history=0x7f080135;

  public static final int ic_delete_one=0x7f080136;

  public static final int ic_delete_white_new=0x7f080137;

  public static final int ic_download_video_placeholder=0x7f080138;

  public static final int ic_empty=0x7f080139;

  public static final int ic_exit_right=0x7f08013a;

  public static final int ic_feedback=0x7f08013b;

  public static final int ic_hint_red=0x7f08013c;

  public static final int ic_how_to_transfer=0x7f08013d;

  public static final int ic_keyboard_black_24dp=0x7f08013e;

  public static final int ic_light_bulb=0x7f08013f;

  public static final int ic_more_menu=0x7f080140;

  public static final int ic_mtrl_checked_circle=0x7f080141;

  public static final int ic_mtrl_chip_checked_black=0x7f080142;

  public static final int ic_mtrl_chip_checked_circle=0x7f080143;

  public static final int ic_mtrl_chip_close_circle=0x7f080144;

  public static final int ic_privacy=0x7f080145;

  public static final int ic_privacy_close=0x7f080146;

  public static final int ic_question=0x7f080147;

  public static final int ic_radiobutton_checked=0x7f080148;

  public static final int ic_radiobutton_unchecked=0x7f080149;

  public static final int ic_terms=0x7f08014a;

  public static final int ic_transfer_arrow_top=0x7f08014b;

  public static final int ic_transfer_camara=0x7f08014c;

  public static final int ic_transfer_cancel=0x7f08014d;

  public static final int ic_transfer_edit=0x7f08014e;

  public static final int ic_transfer_grant=0x7f08014f;

  public static final int ic_transfer_grant_ble=0x7f080150;

  public static final int ic_transfer_grant_gps=0x7f080151;

  public static final int ic_transfer_grant_location=0x7f080152;

  public static final int ic_transfer_grant_wifi=0x7f080153;

  public static final int ic_transfer_guide_edit_name=0x7f080154;

  /**
   * Numeric suffixes sort as text, not as numbers. ic_transfer_head1 is 0x7f080155, then head10
   * through head16 take 0x7f080156 to 0x7f08015c, and only then does head2 get 0x7f08015d, with
   * head9 ending at 0x7f080164. So head n is not head1 plus n - 1; head2 is head1 plus 8. Turning
   * an index into one of these identifiers needs a table of the named fields, not arithmetic.
   */
  public static final int ic_transfer_head1=0x7f080155;

  public static final int ic_transfer_head10=0x7f080156;

  public static final int ic_transfer_head11=0x7f080157;

  public static final int ic_transfer_head12=0x7f080158;

  public static final int ic_transfer_head13=0x7f080159;

  public static final int ic_transfer_head14=0x7f08015a;

  public static final int ic_transfer_head15=0x7f08015b;

  public static final int ic_transfer_head16=0x7f08015c;

  public static final int ic_transfer_head2=0x7f08015d;

  public static final int ic_transfer_head3=0x7f08015e;

  public static final int ic_transfer_head4=0x7f08015f;

  public static final int ic_transfer_head5=0x7f080160;

  public static final int ic_transfer_head6=0x7f080161;

  public static final int ic_transfer_head7=0x7f080162;

  public static final int ic_transfer_head8=0x7f080163;

  public static final int ic_transfer_head9=0x7f080164;

  /**
   * ic_transfer_head_selected, at 0x7f080165, falls after every numbered head. The underscore
   * (0x5F) is greater than any digit (0x30 to 0x39) at the character that follows "head".
   */
  public static final int ic_transfer_head_selected=0x7f080165;

  public static final int ic_transfer_home_invite=0x7f080166;

  public static final int ic_transfer_home_receive=0x7f080167;

  public static final int ic_transfer_home_send=0x7f080168;

  public static final int ic_transfer_home_setting=0x7f080169;

  public static final int ic_transfer_invite_bluetooth=0x7f08016a;

  public static final int ic_transfer_invite_copy_link=0x7f08016b;

  public static final int ic_transfer_invite_whatsapp=0x7f08016c;

  public static final int ic_transfer_refresh=0x7f08016d;

  public static final int ic_transfer_right=0x7f08016e;

  public static final int ic_transfer_tab_apk=0x7f08016f;

  public static final int ic_transfer_tab_audio=0x7f080170;

  public static final int ic_transfer_tab_document=0x7f080171;

  public static final int ic_transfer_tab_history=0x7f080172;

  public static final int ic_transfer_tab_other=0x7f080173;

  public static final int ic_transfer_tab_photo=0x7f080174;

  public static final int ic_transfer_tab_share=0x7f080175;

  public static final int ic_transfer_tab_video=0x7f080176;

  public static final int ic_wifi=0x7f080177;

  public static final int ic_wifi_pass=0x7f080178;

  /**
   * The ic_ names end with ic_wifi_pass at 0x7f080178, and the icon_ names begin here at
   * 0x7f080179. At the third character, '_' (0x5F) is less than 'o' (0x6F), so every ic_ entry
   * precedes every icon_ entry.
   */
  public static final int icon_ad_banner=0x7f080179;

  public static final int icon_ad_interstitial=0x7f08017a;

  public static final int icon_close=0x7f08017b;

  /**
   * The material_ entries take 0x7f08017c to 0x7f080185, and the mtrl_ entries start at
   * 0x7f08018f. The nine names beginning with "me" lie between them, because at the second
   * character 'a' < 'e' < 't'. The two prefixes therefore never form one contiguous block of
   * numbers.
   */
  public static final int material_cursor_drawable=0x7f08017c;

  public static final int material_ic_calendar_black_24dp=0x7f08017d;

  public static final int material_ic_clear_black_24dp=0x7f08017e;

  public static final int material_ic_edit_black_24dp=0x7f08017f;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080180;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080181;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080182;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080183;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080184;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080185;

  public static final int messenger_bubble_large_blue=0x7f080186;

  public static final int messenger_bubble_large_white=0x7f080187;

  public static final int messenger_bubble_small_blue=0x7f080188;

  public static final int messenger_bubble_small_white=0x7f080189;

  public static final int messenger_button_blue_bg_round=0x7f08018a;

  public static final int messenger_button_blue_bg_selector=0x7f08018b;

  public static final int messenger_button_send_round_shadow=0x7f08018c;

  public static final int messenger_button_white_bg_round=0x7f08018d;

  public static final int messenger_button_white_bg_selector=0x7f08018e;

  public static final int mtrl_dialog_background=0x7f08018f;

  public static final int mtrl_dropdown_arrow=0x7f080190;

  public static final int mtrl_ic_arrow_drop_down=0x7f080191;

  public static final int mtrl_ic_arrow_drop_up=0x7f080192;

  public static final int mtrl_ic_cancel=0x7f080193;

  public static final int mtrl_ic_error=0x7f080194;

  public static final int mtrl_popupmenu_background=0x7f080195;

  public static final int mtrl_popupmenu_background_dark=0x7f080196;

  public static final int mtrl_tabs_default_indicator=0x7f080197;

  public static final int navigation_empty_icon=0x7f080198;

  /**
   * The notification_ entries span 0x7f080199 to 0x7f0801a3, and notify_panel_notification_icon_bg
   * follows at 0x7f0801a4. Comparing "notifi" with "notify", 'i' (0x69) is less than 'y' (0x79),
   * so every notification_ name comes first.
   */
  public static final int notification_action_background=0x7f080199;

  public static final int notification_bg=0x7f08019a;

  public static final int notification_bg_low=0x7f08019b;

  public static final int notification_bg_low_normal=0x7f08019c;

  public static final int notification_bg_low_pressed=0x7f08019d;

  public static final int notification_bg_normal=0x7f08019e;

  public static final int notification_bg_normal_pressed=0x7f08019f;

  public static final int notification_icon_background=0x7f0801a0;

  public static final int notification_template_icon_bg=0x7f0801a1;

  public static final int notification_template_icon_low_bg=0x7f0801a2;

  public static final int notification_tile_bg=0x7f0801a3;

  public static final int notify_panel_notification_icon_bg=0x7f0801a4;

  public static final int player_bg_bottom_gradient=0x7f0801a5;

  public static final int player_bg_round_btn=0x7f0801a6;

  public static final int player_bg_tom_gradient=0x7f0801a7;

  public static final int player_ic_lock=0x7f0801a8;

  /**
   * player_ic_play_next_enable and player_ic_play_next_selector follow player_ic_play_next at
   * 0x7f0801aa and 0x7f0801ab, with player_ic_play_next itself at 0x7f0801a9. The previous_ trio
   * repeats the same pattern at 0x7f0801ae to 0x7f0801b0, and player_ic_play_pause and
   * player_ic_play_play lie between the two trios.
   */
  public static final int player_ic_play_next=0x7f0801a9;

  public static final int player_ic_play_next_enable=0x7f0801aa;

  public static final int player_ic_play_next_selector=0x7f0801ab;

  public static final int player_ic_play_pause=0x7f0801ac;

  public static final int player_ic_play_play=0x7f0801ad;

  public static final int player_ic_play_previous=0x7f0801ae;

  public static final int player_ic_play_previous_enable=0x7f0801af;

  public static final int player_ic_play_previous_selector=0x7f0801b0;

  public static final int player_ic_play_rotate=0x7f0801b1;

  public static final int player_ic_play_seek_light=0x7f0801b2;

  public static final int player_ic_play_seek_sound=0x7f0801b3;

  public static final int player_ic_play_volume_close=0x7f0801b4;

  public static final int player_ic_play_volume_open=0x7f0801b5;

  public static final int player_ic_slide_play=0x7f0801b6;

  public static final int player_ic_unlock=0x7f0801b7;

  public static final int player_seek_img=0x7f0801b8;

  public static final int player_seek_progress=0x7f0801b9;

  public static final int player_seek_volume=0x7f0801ba;

  public static final int progress_connected_total_transfer=0x7f0801bb;

  public static final int progress_connected_transfer=0x7f0801bc;

  public static final int recovery_action_bg=0x7f0801bd;

  /**
   * The ripple_ entries occupy ten consecutive identifiers, from 0x7f0801be to 0x7f0801c7. Their
   * order is set by the text after the prefix, for example base_gray before ble_scan because 'a'
   * precedes 'l'.
   */
  public static final int ripple_base_gray_big_radius=0x7f0801be;

  public static final int ripple_ble_scan_head=0x7f0801bf;

  public static final int ripple_connected_item_cancel_btn=0x7f0801c0;

  public static final int ripple_dialog_btn=0x7f0801c1;

  public static final int ripple_grant_item_open_btn=0x7f0801c2;

  public static final int ripple_history_item_open_btn=0x7f0801c3;

  public static final int ripple_search_files_clear=0x7f0801c4;

  public static final int ripple_splash_start_btn=0x7f0801c5;

  public static final int ripple_top_banner_open_btn=0x7f0801c6;

  public static final int ripple_transfer_cancel_big_radius=0x7f0801c7;

  /**
   * The select_ entries (0x7f0801c8 to 0x7f0801cb) come before the selector_ entries (0x7f0801cc
   * to 0x7f0801ce). At the seventh character, '_' (0x5F) is less than 'o' (0x6F).
   */
  public static final int select_feedback_bottom_btn=0x7f0801c8;

  public static final int select_grant_next_btn=0x7f0801c9;

  public static final int select_radiobutton=0x7f0801ca;

  public static final int select_selected_files_send_btn=0x7f0801cb;

  public static final int selector_bottom_files_selected=0x7f0801cc;

  public static final int selector_connected_bottom_btn=0x7f0801cd;

  public static final int selector_edittext_bg=0x7f0801ce;

  public static final int shape_connected_progress_completed=0x7f0801cf;

  public static final int shape_cursor=0x7f0801d0;

  public static final int shape_dialog_bg=0x7f0801d1;

  public static final int shape_dialog_bg_top_radius=0x7f0801d2;

  public static final int shape_feedback_et=0x7f0801d3;

  public static final int shape_grid_time_bg=0x7f0801d4;

  public static final int shape_guide_dialog_bg=0x7f0801d5;

  /**
   * The four shape_his_connected_item_ forms take 0x7f0801d6 to 0x7f0801d9 in the order
   * bottom_radius, none, radius, top_radius. That is alphabetical order of the suffixes and
   * carries no other meaning.
   */
  public static final int shape_his_connected_item_bottom_radius=0x7f0801d6;

  public static final int shape_his_connected_item_none=0x7f0801d7;

  public static final int shape_his_connected_item_radius=0x7f0801d8;

  public static final int shape_his_connected_item_top_radius=0x7f0801d9;

  public static final int shape_layout_files_selected_bg=0x7f0801da;

  public static final int shape_note_cursor=0x7f0801db;

  public static final int shape_qr_bg=0x7f0801dc;

  public static final int shape_qr_scan_guide_bg=0x7f0801dd;

  public static final int shape_qr_scan_guide_bg_dark=0x7f0801de;

  public static final int shape_speed_info_bg=0x7f0801df;

  public static final int shape_stroke_background=0x7f0801e0;

  public static final int shape_time_shadow_bg_radius_6=0x7f0801e1;

  public static final int test_custom_background=0x7f0801e2;

  public static final int tooltip_frame_dark=0x7f0801e3;

  public static final int tooltip_frame_light=0x7f0801e4;

  /**
   * The transfer_bg_ entries fill 0x7f0801e5 through 0x7f0801f8. The base
   * transfer_bg_setting_btn_feedback at 0x7f0801f3 precedes its _bottom_radius, _radius and
   * _top_radius forms at 0x7f0801f4 to 0x7f0801f6, because a name sorts before its longer
   * extensions.
   */
  public static final int transfer_bg_btn_share_guide=0x7f0801e5;

  public static final int transfer_bg_btn_start=0x7f0801e6;

  public static final int transfer_bg_choose_head=0x7f0801e7;

  public static final int transfer_bg_history_tab=0x7f0801e8;

  public static final int transfer_bg_history_tab_indicator=0x7f0801e9;

  public static final int transfer_bg_home_btn_receive=0x7f0801ea;

  public static final int transfer_bg_home_btn_send=0x7f0801eb;

  public static final int transfer_bg_home_btn_transparent=0x7f0801ec;

  public static final int transfer_bg_input_name=0x7f0801ed;

  public static final int transfer_bg_list_bottom=0x7f0801ee;

  public static final int transfer_bg_list_none=0x7f0801ef;

  public static final int transfer_bg_list_top=0x7f0801f0;

  public static final int transfer_bg_list_top_bottom=0x7f0801f1;

  public static final int transfer_bg_setting_btn_edit=0x7f0801f2;

  public static final int transfer_bg_setting_btn_feedback=0x7f0801f3;

  public static final int transfer_bg_setting_btn_feedback_bottom_radius=0x7f0801f4;

  public static final int transfer_bg_setting_btn_feedback_radius=0x7f0801f5;

  public static final int transfer_bg_setting_btn_feedback_top_radius=0x7f0801f6;

  public static final int transfer_bg_title_menu=0x7f0801f7;

  public static final int transfer_bg_title_tabs=0x7f0801f8;

  /**
   * Highest value in the class: 0x7f0801f9 is 505, which is 11 + 494. Counting from 0x7f08000b,
   * that gives 495 constants in total.
   */
  public static final int transfer_ic_or=0x7f0801f9;

  /**
   * The private constructor stops instances from being made, and final stops subclassing. An
   * instance would hold nothing anyway, since every field is static.
   */
  private R$drawable() {}
}
