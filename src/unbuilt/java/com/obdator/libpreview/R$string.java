/*
 * Maps each string resource name to its int id, which Resources.getString or Context.getString
 * resolves to text. The text comes from whichever variant of the string fits the current
 * configuration, such as the locale, while the id stays the same across all variants. Every value
 * has the high 16 bits 0x7f10: the package byte 0x7f and type byte 0x10, shared by each string
 * entry here. The low 16 bits index the entry. The indices rise with the names, but with gaps, so
 * each string must be reached through its own constant.
 */
package com.obdator.libpreview;

/**
 * Like the other resource-id classes, this one is final with a private constructor and only static
 * final int constants. Readers get the literal copied in at compile time, so a changed id only
 * takes effect in classes that are recompiled against it.
 */
public final class R$string {
        /**
         * Worked split: 0x7f100009 is package 0x7f, type 0x10 and entry 0x0009, which is 9. The
         * abc_ string ids below then run one step each up to 0x0023 (35).
         */
        public static final int abc_action_bar_home_description=0x7f100009;
        public static final int abc_action_bar_up_description=0x7f10000a;
        public static final int abc_action_menu_overflow_description=0x7f10000b;
        public static final int abc_action_mode_done=0x7f10000c;
        public static final int abc_activity_chooser_view_see_all=0x7f10000d;
        public static final int abc_activitychooserview_choose_application=0x7f10000e;
        public static final int abc_capital_off=0x7f10000f;
        public static final int abc_capital_on=0x7f100010;
        public static final int abc_menu_alt_shortcut_label=0x7f100011;
        public static final int abc_menu_ctrl_shortcut_label=0x7f100012;
        public static final int abc_menu_delete_shortcut_label=0x7f100013;
        public static final int abc_menu_enter_shortcut_label=0x7f100014;
        public static final int abc_menu_function_shortcut_label=0x7f100015;
        public static final int abc_menu_meta_shortcut_label=0x7f100016;
        public static final int abc_menu_shift_shortcut_label=0x7f100017;
        public static final int abc_menu_space_shortcut_label=0x7f100018;
        public static final int abc_menu_sym_shortcut_label=0x7f100019;
        public static final int abc_prepend_shortcut_label=0x7f10001a;
        public static final int abc_search_hint=0x7f10001b;
        public static final int abc_searchview_description_clear=0x7f10001c;
        public static final int abc_searchview_description_query=0x7f10001d;
        public static final int abc_searchview_description_search=0x7f10001e;
        public static final int abc_searchview_description_submit=0x7f10001f;
        public static final int abc_searchview_description_voice=0x7f100020;
        public static final int abc_shareactionprovider_share_with=0x7f100021;
        public static final int abc_shareactionprovider_share_with_application=0x7f100022;
        public static final int abc_toolbar_collapse_description=0x7f100023;
        /**
         * The index jumps from 0x0023 (35) above to 0x002f (47) here, and jumps again to 0x0031
         * (49) on the next line.
         */
        public static final int app_name=0x7f10002f;
        public static final int app_warning_not_enough_space=0x7f100031;
        public static final int appbar_scrolling_view_behavior=0x7f100032;
        public static final int bottom_sheet_behavior=0x7f100036;
        public static final int bottomsheet_action_expand_halfway=0x7f100037;
        public static final int cancel=0x7f10003d;
        public static final int character_counter_content_description=0x7f10003f;
        public static final int character_counter_overflowed_content_description=0x7f100040;
        public static final int character_counter_pattern=0x7f100041;
        public static final int chip_text=0x7f100042;
        public static final int clear_text_end_icon_content_description=0x7f100043;
        /**
         * After clear_text_end_icon_content_description at 0x0043 (67), the ids resume at 0x0075
         * (117), so neighbouring names can sit far apart in value.
         */
        public static final int delete=0x7f100075;
        public static final int delete_the_selected_items_tip=0x7f100078;
        public static final int edit=0x7f10007e;
        public static final int empty_name_warn=0x7f100080;
        public static final int error_icon_content_description=0x7f100084;
        /**
         * The exo_ strings from here through exo_track_unknown form one unbroken run from 0x0086
         * to 0x00b8 (134 to 184): 51 names, one id each.
         */
        public static final int exo_controls_cc_disabled_description=0x7f100086;
        public static final int exo_controls_cc_enabled_description=0x7f100087;
        public static final int exo_controls_custom_playback_speed=0x7f100088;
        public static final int exo_controls_fastforward_description=0x7f100089;
        public static final int exo_controls_fullscreen_enter_description=0x7f10008a;
        public static final int exo_controls_fullscreen_exit_description=0x7f10008b;
        public static final int exo_controls_hide=0x7f10008c;
        public static final int exo_controls_next_description=0x7f10008d;
        public static final int exo_controls_overflow_hide_description=0x7f10008e;
        public static final int exo_controls_overflow_show_description=0x7f10008f;
        public static final int exo_controls_pause_description=0x7f100090;
        public static final int exo_controls_play_description=0x7f100091;
        public static final int exo_controls_playback_speed=0x7f100092;
        public static final int exo_controls_playback_speed_normal=0x7f100093;
        public static final int exo_controls_previous_description=0x7f100094;
        public static final int exo_controls_repeat_all_description=0x7f100095;
        public static final int exo_controls_repeat_off_description=0x7f100096;
        public static final int exo_controls_repeat_one_description=0x7f100097;
        public static final int exo_controls_rewind_description=0x7f100098;
        public static final int exo_controls_seek_bar_description=0x7f100099;
        public static final int exo_controls_settings_description=0x7f10009a;
        public static final int exo_controls_show=0x7f10009b;
        public static final int exo_controls_shuffle_off_description=0x7f10009c;
        public static final int exo_controls_shuffle_on_description=0x7f10009d;
        public static final int exo_controls_stop_description=0x7f10009e;
        public static final int exo_controls_time_placeholder=0x7f10009f;
        public static final int exo_controls_vr_description=0x7f1000a0;
        public static final int exo_download_completed=0x7f1000a1;
        public static final int exo_download_description=0x7f1000a2;
        public static final int exo_download_downloading=0x7f1000a3;
        public static final int exo_download_failed=0x7f1000a4;
        public static final int exo_download_notification_channel_name=0x7f1000a5;
        public static final int exo_download_removing=0x7f1000a6;
        public static final int exo_item_list=0x7f1000a7;
        public static final int exo_track_bitrate=0x7f1000a8;
        public static final int exo_track_mono=0x7f1000a9;
        public static final int exo_track_resolution=0x7f1000aa;
        public static final int exo_track_role_alternate=0x7f1000ab;
        public static final int exo_track_role_closed_captions=0x7f1000ac;
        public static final int exo_track_role_commentary=0x7f1000ad;
        public static final int exo_track_role_supplementary=0x7f1000ae;
        public static final int exo_track_selection_auto=0x7f1000af;
        public static final int exo_track_selection_none=0x7f1000b0;
        public static final int exo_track_selection_title_audio=0x7f1000b1;
        public static final int exo_track_selection_title_text=0x7f1000b2;
        public static final int exo_track_selection_title_video=0x7f1000b3;
        public static final int exo_track_stereo=0x7f1000b4;
        public static final int exo_track_surround=0x7f1000b5;
        public static final int exo_track_surround_5_point_1=0x7f1000b6;
        public static final int exo_track_surround_7_point_1=0x7f1000b7;
        public static final int exo_track_unknown=0x7f1000b8;
        public static final int exposed_dropdown_menu_content_description=0x7f1000b9;
        public static final int fab_transformation_scrim_behavior=0x7f1000be;
        public static final int fab_transformation_sheet_behavior=0x7f1000bf;
        /**
         * Between the material, exo_ and fab_ blocks, the single strings here are spaced out:
         * file_name at 0x00c8 (200), gallery at 0x00d1 (209) and
         * hide_bottom_view_on_scroll_behavior at 0x00dd (221).
         */
        public static final int file_name=0x7f1000c8;
        public static final int gallery=0x7f1000d1;
        public static final int hide_bottom_view_on_scroll_behavior=0x7f1000dd;
        public static final int icon_content_description=0x7f1000de;
        public static final int item_view_role_description=0x7f1000e3;
        /**
         * The material_ strings cover 0x00ec to 0x00fa (236 to 250) with no gap, 15 ids for 15
         * names.
         */
        public static final int material_clock_display_divider=0x7f1000ec;
        public static final int material_clock_toggle_content_description=0x7f1000ed;
        public static final int material_hour_selection=0x7f1000ee;
        public static final int material_hour_suffix=0x7f1000ef;
        public static final int material_minute_selection=0x7f1000f0;
        public static final int material_minute_suffix=0x7f1000f1;
        public static final int material_slider_range_end=0x7f1000f2;
        public static final int material_slider_range_start=0x7f1000f3;
        public static final int material_timepicker_am=0x7f1000f4;
        public static final int material_timepicker_clock_mode_description=0x7f1000f5;
        public static final int material_timepicker_hour=0x7f1000f6;
        public static final int material_timepicker_minute=0x7f1000f7;
        public static final int material_timepicker_pm=0x7f1000f8;
        public static final int material_timepicker_select_time=0x7f1000f9;
        public static final int material_timepicker_text_input_mode_description=0x7f1000fa;
        /**
         * The mtrl_ strings run from 0x00fd (253) through 0x011f (287) with no gap, 35 names in
         * all.
         */
        public static final int mtrl_badge_numberless_content_description=0x7f1000fd;
        public static final int mtrl_chip_close_icon_content_description=0x7f1000fe;
        public static final int mtrl_exceed_max_badge_number_content_description=0x7f1000ff;
        /**
         * Here the entry index crosses from 0x00ff to 0x0100 (255 to 256) without touching the
         * type byte. The entry takes the whole low 16 bits, so it can reach 0xffff before the id
         * would spill into the type byte.
         */
        public static final int mtrl_exceed_max_badge_number_suffix=0x7f100100;
        public static final int mtrl_picker_a11y_next_month=0x7f100101;
        public static final int mtrl_picker_a11y_prev_month=0x7f100102;
        public static final int mtrl_picker_announce_current_selection=0x7f100103;
        public static final int mtrl_picker_cancel=0x7f100104;
        public static final int mtrl_picker_confirm=0x7f100105;
        public static final int mtrl_picker_date_header_selected=0x7f100106;
        public static final int mtrl_picker_date_header_title=0x7f100107;
        public static final int mtrl_picker_date_header_unselected=0x7f100108;
        public static final int mtrl_picker_day_of_week_column_header=0x7f100109;
        public static final int mtrl_picker_invalid_format=0x7f10010a;
        public static final int mtrl_picker_invalid_format_example=0x7f10010b;
        public static final int mtrl_picker_invalid_format_use=0x7f10010c;
        public static final int mtrl_picker_invalid_range=0x7f10010d;
        public static final int mtrl_picker_navigate_to_year_description=0x7f10010e;
        public static final int mtrl_picker_out_of_range=0x7f10010f;
        public static final int mtrl_picker_range_header_only_end_selected=0x7f100110;
        public static final int mtrl_picker_range_header_only_start_selected=0x7f100111;
        public static final int mtrl_picker_range_header_selected=0x7f100112;
        public static final int mtrl_picker_range_header_title=0x7f100113;
        public static final int mtrl_picker_range_header_unselected=0x7f100114;
        public static final int mtrl_picker_save=0x7f100115;
        public static final int mtrl_picker_text_input_date_hint=0x7f100116;
        public static final int mtrl_picker_text_input_date_range_end_hint=0x7f100117;
        public static final int mtrl_picker_text_input_date_range_start_hint=0x7f100118;
        public static final int mtrl_picker_text_input_day_abbr=0x7f100119;
        public static final int mtrl_picker_text_input_month_abbr=0x7f10011a;
        public static final int mtrl_picker_text_input_year_abbr=0x7f10011b;
        public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f10011c;
        public static final int mtrl_picker_toggle_to_day_selection=0x7f10011d;
        public static final int mtrl_picker_toggle_to_text_input_mode=0x7f10011e;
        public static final int mtrl_picker_toggle_to_year_selection=0x7f10011f;
        /**
         * no_photos resumes at 0x0123 (291), after the mtrl_ run stops at 0x011f (287).
         */
        public static final int no_photos=0x7f100123;
        public static final int ok=0x7f100130;
        public static final int open_camera=0x7f100133;
        public static final int password_toggle_content_description=0x7f100138;
        public static final int path_password_eye=0x7f100139;
        public static final int path_password_eye_mask_strike_through=0x7f10013a;
        public static final int path_password_eye_mask_visible=0x7f10013b;
        public static final int path_password_strike_through=0x7f10013c;
        public static final int rename=0x7f100157;
        public static final int search_menu_title=0x7f100165;
        /**
         * The last and highest string id in this class, 0x7f100171, is entry 0x0171 (369).
         */
        public static final int status_bar_notification_info_overflow=0x7f100171;

        /**
         * Private and empty, so the class cannot be instantiated; all use goes through its static
         * fields.
         */
        private R$string() {

        }
    }
