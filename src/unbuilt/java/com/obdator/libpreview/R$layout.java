/*
 * Maps each layout resource name to the int id that Android's resource system uses to find that
 * layout, so code can write R$layout.name instead of a raw number. Every value shares the high 16
 * bits 0x7f0d. The top byte 0x7f marks the app's own package, the next byte 0x0d is the type slot
 * shared by every layout entry here, and the low 16 bits are the entry's index within that type.
 * The values climb in the same order as the names but with gaps, so no id can be worked out from a
 * field's position. The class holds no state and runs no code; callers just read the constants.
 */
package com.obdator.libpreview;

/**
 * Final, with only static constants and a private constructor, so the class serves as a namespace
 * that can be neither subclassed nor instantiated. Each field is a static final int set to a
 * constant, so javac copies the literal into every class that reads it. If a value here changes,
 * every user must be recompiled, or it keeps passing the old id.
 */
public final class R$layout {
        /**
         * Worked split of this id: 0x7f0d0008 gives package byte 0x7f, type byte 0x0d and entry
         * index 0x0008, which is 8. Calls such as LayoutInflater.inflate or
         * Activity.setContentView look the layout up by this exact number, and an id missing from
         * the app's resource table makes the lookup throw Resources.NotFoundException.
         */
        public static final int abc_action_bar_title_item=0x7f0d0008;
        public static final int abc_action_bar_up_container=0x7f0d0009;
        public static final int abc_action_menu_item_layout=0x7f0d000a;
        public static final int abc_action_menu_layout=0x7f0d000b;
        public static final int abc_action_mode_bar=0x7f0d000c;
        public static final int abc_action_mode_close_item_material=0x7f0d000d;
        public static final int abc_activity_chooser_view=0x7f0d000e;
        public static final int abc_activity_chooser_view_list_item=0x7f0d000f;
        public static final int abc_alert_dialog_button_bar_material=0x7f0d0010;
        public static final int abc_alert_dialog_material=0x7f0d0011;
        public static final int abc_alert_dialog_title_material=0x7f0d0012;
        public static final int abc_cascading_menu_item_layout=0x7f0d0013;
        public static final int abc_dialog_title_material=0x7f0d0014;
        public static final int abc_expanded_menu_layout=0x7f0d0015;
        public static final int abc_list_menu_item_checkbox=0x7f0d0016;
        public static final int abc_list_menu_item_icon=0x7f0d0017;
        public static final int abc_list_menu_item_layout=0x7f0d0018;
        public static final int abc_list_menu_item_radio=0x7f0d0019;
        public static final int abc_popup_menu_header_item_layout=0x7f0d001a;
        public static final int abc_popup_menu_item_layout=0x7f0d001b;
        public static final int abc_screen_content_include=0x7f0d001c;
        public static final int abc_screen_simple=0x7f0d001d;
        public static final int abc_screen_simple_overlay_action_mode=0x7f0d001e;
        public static final int abc_screen_toolbar=0x7f0d001f;
        public static final int abc_search_dropdown_item_icons_2line=0x7f0d0020;
        public static final int abc_search_view=0x7f0d0021;
        public static final int abc_select_dialog_material=0x7f0d0022;
        public static final int abc_tooltip=0x7f0d0023;
        /**
         * The index jumps here from 0x0023 (35) on the line above to 0x0030 (48). Adding 1 to one
         * field's value therefore does not give the next field, and each layout must be reached
         * through its own constant.
         */
        public static final int custom_dialog=0x7f0d0030;
        public static final int design_bottom_navigation_item=0x7f0d0031;
        public static final int design_bottom_sheet_dialog=0x7f0d0032;
        public static final int design_layout_snackbar=0x7f0d0033;
        public static final int design_layout_snackbar_include=0x7f0d0034;
        public static final int design_layout_tab_icon=0x7f0d0035;
        public static final int design_layout_tab_text=0x7f0d0036;
        public static final int design_menu_item_action_area=0x7f0d0037;
        public static final int design_navigation_item=0x7f0d0038;
        public static final int design_navigation_item_header=0x7f0d0039;
        public static final int design_navigation_item_separator=0x7f0d003a;
        public static final int design_navigation_item_subheader=0x7f0d003b;
        public static final int design_navigation_menu=0x7f0d003c;
        public static final int design_navigation_menu_item=0x7f0d003d;
        public static final int design_text_input_end_icon=0x7f0d003e;
        public static final int design_text_input_start_icon=0x7f0d003f;
        public static final int dialog_ensure_delete=0x7f0d0043;
        public static final int dialog_rename=0x7f0d0044;
        /**
         * The exo_ entries from here on run without a break from 0x0048 to 0x0052 (72 to 82), one
         * step per name, 11 entries in name order.
         */
        public static final int exo_list_divider=0x7f0d0048;
        public static final int exo_player_control_view=0x7f0d0049;
        public static final int exo_player_view=0x7f0d004a;
        public static final int exo_styled_player_control_ffwd_button=0x7f0d004b;
        public static final int exo_styled_player_control_rewind_button=0x7f0d004c;
        public static final int exo_styled_player_control_view=0x7f0d004d;
        public static final int exo_styled_player_view=0x7f0d004e;
        public static final int exo_styled_settings_list=0x7f0d004f;
        public static final int exo_styled_settings_list_item=0x7f0d0050;
        public static final int exo_styled_sub_settings_list_item=0x7f0d0051;
        public static final int exo_track_selection_dialog=0x7f0d0052;
        /**
         * After the exo_ block ends at 0x0052 (82), the index restarts at 0x006b (107).
         */
        public static final int material_chip_input_combo=0x7f0d006b;
        public static final int material_clock_display=0x7f0d006c;
        public static final int material_clock_display_divider=0x7f0d006d;
        public static final int material_clock_period_toggle=0x7f0d006e;
        public static final int material_clock_period_toggle_land=0x7f0d006f;
        public static final int material_clockface_textview=0x7f0d0070;
        public static final int material_clockface_view=0x7f0d0071;
        public static final int material_radial_view_group=0x7f0d0072;
        public static final int material_textinput_timepicker=0x7f0d0073;
        public static final int material_time_chip=0x7f0d0074;
        public static final int material_time_input=0x7f0d0075;
        public static final int material_timepicker=0x7f0d0076;
        public static final int material_timepicker_dialog=0x7f0d0077;
        public static final int material_timepicker_textinput_display=0x7f0d0078;
        public static final int mtrl_alert_dialog=0x7f0d007f;
        public static final int mtrl_alert_dialog_actions=0x7f0d0080;
        public static final int mtrl_alert_dialog_title=0x7f0d0081;
        public static final int mtrl_alert_select_dialog_item=0x7f0d0082;
        public static final int mtrl_alert_select_dialog_multichoice=0x7f0d0083;
        public static final int mtrl_alert_select_dialog_singlechoice=0x7f0d0084;
        public static final int mtrl_calendar_day=0x7f0d0085;
        public static final int mtrl_calendar_day_of_week=0x7f0d0086;
        public static final int mtrl_calendar_days_of_week=0x7f0d0087;
        public static final int mtrl_calendar_horizontal=0x7f0d0088;
        public static final int mtrl_calendar_month=0x7f0d0089;
        public static final int mtrl_calendar_month_labeled=0x7f0d008a;
        public static final int mtrl_calendar_month_navigation=0x7f0d008b;
        public static final int mtrl_calendar_months=0x7f0d008c;
        public static final int mtrl_calendar_vertical=0x7f0d008d;
        public static final int mtrl_calendar_year=0x7f0d008e;
        public static final int mtrl_layout_snackbar=0x7f0d008f;
        public static final int mtrl_layout_snackbar_include=0x7f0d0090;
        public static final int mtrl_picker_actions=0x7f0d0091;
        public static final int mtrl_picker_dialog=0x7f0d0092;
        public static final int mtrl_picker_fullscreen=0x7f0d0093;
        public static final int mtrl_picker_header_dialog=0x7f0d0094;
        public static final int mtrl_picker_header_fullscreen=0x7f0d0095;
        public static final int mtrl_picker_header_selection_text=0x7f0d0096;
        public static final int mtrl_picker_header_title_text=0x7f0d0097;
        public static final int mtrl_picker_header_toggle=0x7f0d0098;
        public static final int mtrl_picker_text_input_date=0x7f0d0099;
        public static final int mtrl_picker_text_input_date_range=0x7f0d009a;
        /**
         * The notification_ entries fill 0x009b to 0x00a9 (155 to 169) with no gap, 15 ids for the
         * 15 names down to notification_template_part_time.
         */
        public static final int notification_action=0x7f0d009b;
        public static final int notification_action_tombstone=0x7f0d009c;
        public static final int notification_media_action=0x7f0d009d;
        public static final int notification_media_cancel_action=0x7f0d009e;
        public static final int notification_template_big_media=0x7f0d009f;
        public static final int notification_template_big_media_custom=0x7f0d00a0;
        public static final int notification_template_big_media_narrow=0x7f0d00a1;
        public static final int notification_template_big_media_narrow_custom=0x7f0d00a2;
        public static final int notification_template_custom_big=0x7f0d00a3;
        public static final int notification_template_icon_group=0x7f0d00a4;
        public static final int notification_template_lines_media=0x7f0d00a5;
        public static final int notification_template_media=0x7f0d00a6;
        public static final int notification_template_media_custom=0x7f0d00a7;
        public static final int notification_template_part_chronometer=0x7f0d00a8;
        public static final int notification_template_part_time=0x7f0d00a9;
        /**
         * The three player_ ids follow straight on from the notification_ block, at 0x00aa to
         * 0x00ac (170 to 172).
         */
        public static final int player_activity_video_player=0x7f0d00aa;
        public static final int player_item_video_slide=0x7f0d00ab;
        public static final int player_view_video_play=0x7f0d00ac;
        public static final int select_dialog_item_material=0x7f0d00ad;
        public static final int select_dialog_multichoice_material=0x7f0d00ae;
        public static final int select_dialog_singlechoice_material=0x7f0d00af;
        public static final int support_simple_spinner_dropdown_item=0x7f0d00b0;
        /**
         * The test_ entries take 0x00b1 to 0x00b9 (177 to 185), and the text_view_ entries below
         * continue to 0x00be (190).
         */
        public static final int test_action_chip=0x7f0d00b1;
        public static final int test_chip_zero_corner_radius=0x7f0d00b2;
        public static final int test_design_checkbox=0x7f0d00b3;
        public static final int test_design_radiobutton=0x7f0d00b4;
        public static final int test_reflow_chipgroup=0x7f0d00b5;
        public static final int test_toolbar=0x7f0d00b6;
        public static final int test_toolbar_custom_background=0x7f0d00b7;
        public static final int test_toolbar_elevation=0x7f0d00b8;
        public static final int test_toolbar_surface=0x7f0d00b9;
        public static final int text_view_with_line_height_from_appearance=0x7f0d00ba;
        public static final int text_view_with_line_height_from_layout=0x7f0d00bb;
        public static final int text_view_with_line_height_from_style=0x7f0d00bc;
        public static final int text_view_with_theme_line_height=0x7f0d00bd;
        public static final int text_view_without_line_height=0x7f0d00be;
        /**
         * The last two entries sit at 0x00d6 and 0x00d7 (214 and 215), well past 0x00be (190)
         * above, so the highest id in this class is 0x7f0d00d7. A layout id with a type byte other
         * than 0x0d would name a resource of another type.
         */
        public static final int view_back_bar_layout=0x7f0d00d6;
        public static final int view_photo_preview=0x7f0d00d7;

        /**
         * Private and empty, so no instance can be made; all access goes through the static
         * fields.
         */
        private R$layout() {

        }
    }
