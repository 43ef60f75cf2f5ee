/*
 * Holds one public int constant per named drawable, forming a flat table that other code reads by
 * field name. Most fields are compile-time constants initialized where declared. Fifteen are blank
 * finals whose values are set in the static initializer at the end, so reads of those go through
 * this class at runtime instead of being inlined. Read in declaration order, with the static-block
 * values placed at their fields, the numbers rise strictly, so no two fields share a value. The
 * class keeps no other state and has no methods.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. With no constructor declared, Java supplies a public
 * no-argument one, but an instance carries nothing because every field is static.
 */
public final class DrawableResources {
  /**
   * Initialized with a constant expression, so javac copies 2131230762 into every class that reads
   * this field. Changing the number here has no effect on those callers until they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

  /**
   * Each field is one greater than the one before. Starting at 2131230762, the initialized and
   * static-block values together climb by exactly one up to abc_vector_test at 2131230840.
   */
  public static final int abc_action_bar_item_background_material = 2131230763;

  public static final int abc_btn_borderless_material = 2131230764;

  /**
   * Blank final with no initializer: the static block assigns it 2131230765. That makes it not a
   * compile-time constant, so callers read it from this class at runtime and cannot use it as a
   * switch case label or annotation value. Its number sits between 2131230764 above and 2131230767
   * below, keeping the sequence unbroken.
   */
  public static final int abc_btn_check_material;

  /**
   * Set to 2131230766 in the static block, the slot right after abc_btn_check_material and before
   * abc_btn_check_to_on_mtrl_000 at 2131230767.
   */
  public static final int abc_btn_check_material_anim;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

  public static final int abc_btn_colored_material = 2131230769;

  public static final int abc_btn_default_mtrl_shape = 2131230770;

  public static final int abc_btn_radio_material = 2131230771;

  public static final int abc_btn_radio_material_anim = 2131230772;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

  public static final int abc_cab_background_internal_bg = 2131230777;

  public static final int abc_cab_background_top_material = 2131230778;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230779;

  public static final int abc_control_background_material = 2131230780;

  public static final int abc_dialog_material_background = 2131230781;

  public static final int abc_edit_text_material = 2131230782;

  public static final int abc_ic_ab_back_material = 2131230783;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230784;

  public static final int abc_ic_clear_material = 2131230785;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

  public static final int abc_ic_go_search_api_material = 2131230787;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230789;

  public static final int abc_ic_menu_overflow_material = 2131230790;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230793;

  public static final int abc_ic_search_api_material = 2131230794;

  public static final int abc_ic_voice_search_api_material = 2131230795;

  public static final int abc_item_background_holo_dark = 2131230796;

  public static final int abc_item_background_holo_light = 2131230797;

  public static final int abc_list_divider_material = 2131230798;

  public static final int abc_list_divider_mtrl_alpha = 2131230799;

  public static final int abc_list_focused_holo = 2131230800;

  public static final int abc_list_longpressed_holo = 2131230801;

  public static final int abc_list_pressed_holo_dark = 2131230802;

  public static final int abc_list_pressed_holo_light = 2131230803;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230804;

  public static final int abc_list_selector_background_transition_holo_light = 2131230805;

  public static final int abc_list_selector_disabled_holo_dark = 2131230806;

  public static final int abc_list_selector_disabled_holo_light = 2131230807;

  public static final int abc_list_selector_holo_dark = 2131230808;

  public static final int abc_list_selector_holo_light = 2131230809;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

  public static final int abc_popup_background_mtrl_mult = 2131230811;

  public static final int abc_ratingbar_indicator_material = 2131230812;

  public static final int abc_ratingbar_material = 2131230813;

  public static final int abc_ratingbar_small_material = 2131230814;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230815;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230818;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230819;

  public static final int abc_seekbar_thumb_material = 2131230820;

  public static final int abc_seekbar_tick_mark_material = 2131230821;

  public static final int abc_seekbar_track_material = 2131230822;

  public static final int abc_spinner_mtrl_am_alpha = 2131230823;

  public static final int abc_spinner_textfield_background_material = 2131230824;

  public static final int abc_star_black_48dp = 2131230825;

  public static final int abc_star_half_black_48dp = 2131230826;

  public static final int abc_switch_thumb_material = 2131230827;

  public static final int abc_switch_track_mtrl_alpha = 2131230828;

  public static final int abc_tab_indicator_material = 2131230829;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230830;

  public static final int abc_text_cursor_material = 2131230831;

  public static final int abc_text_select_handle_left_mtrl = 2131230832;

  public static final int abc_text_select_handle_middle_mtrl = 2131230833;

  public static final int abc_text_select_handle_right_mtrl = 2131230834;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

  public static final int abc_textfield_default_mtrl_alpha = 2131230836;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

  public static final int abc_textfield_search_material = 2131230839;

  public static final int abc_vector_test = 2131230840;

  /**
   * The values jump here from 2131230840 to 2131230849, and no field in this class holds the eight
   * numbers in between.
   */
  public static final int avd_hide_password = 2131230849;

  public static final int avd_show_password = 2131230850;

  public static final int btn_checkbox_checked_mtrl = 2131230879;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230880;

  public static final int btn_checkbox_unchecked_mtrl = 2131230881;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230882;

  public static final int btn_radio_off_mtrl = 2131230883;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230884;

  public static final int btn_radio_on_mtrl = 2131230885;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230886;

  /**
   * Another jump, from 2131230886 to 2131230948, with nothing in this class between them.
   */
  public static final int design_fab_background = 2131230948;

  public static final int design_ic_visibility = 2131230949;

  public static final int design_ic_visibility_off = 2131230950;

  /**
   * Assigned 2131230951 in the static block, filling the single slot between
   * design_ic_visibility_off at 2131230950 and design_snackbar_background at 2131230952.
   */
  public static final int design_password_eye;

  public static final int design_snackbar_background = 2131230952;

  /**
   * The static-block value 2131230968 falls between 2131230952 above and 2131230984 below, so the
   * rising order still holds for this runtime-assigned field.
   */
  public static final int ic_arrow_back_black_24;

  public static final int ic_clear_black_24 = 2131230984;

  public static final int ic_clock_black_24dp = 2131230985;

  /**
   * Jumps from 2131230985 to 2131231014. The ic_m3 and ic_mtrl fields that follow also skip
   * 2131231030 through 2131231032.
   */
  public static final int ic_keyboard_black_24dp = 2131231014;

  public static final int ic_m3_chip_check = 2131231027;

  public static final int ic_m3_chip_checked_circle = 2131231028;

  public static final int ic_m3_chip_close = 2131231029;

  public static final int ic_mtrl_checked_circle = 2131231033;

  public static final int ic_mtrl_chip_checked_black = 2131231034;

  public static final int ic_mtrl_chip_checked_circle = 2131231035;

  public static final int ic_mtrl_chip_close_circle = 2131231036;

  /**
   * Gets 2131231057 at class initialization, between ic_mtrl_chip_close_circle at 2131231036 and
   * m3_avd_hide_password at 2131231083.
   */
  public static final int ic_search_black_24;

  public static final int m3_avd_hide_password = 2131231083;

  public static final int m3_avd_show_password = 2131231084;

  public static final int m3_bottom_sheet_drag_handle = 2131231085;

  public static final int m3_password_eye = 2131231086;

  public static final int m3_popupmenu_background_overlay = 2131231087;

  public static final int m3_radiobutton_ripple = 2131231088;

  public static final int m3_selection_control_ripple = 2131231089;

  public static final int m3_tabs_background = 2131231090;

  public static final int m3_tabs_line_indicator = 2131231091;

  public static final int m3_tabs_rounded_line_indicator = 2131231092;

  public static final int m3_tabs_transparent_background = 2131231093;

  /**
   * From here to mtrl_tabs_default_indicator at 2131231164, only one gap remains: 2131231106
   * through 2131231127, before mtrl_bottomsheet_drag_handle.
   */
  public static final int material_cursor_drawable = 2131231096;

  /**
   * Set to 2131231097 in the static block. Together with material_ic_edit_black_24dp at
   * 2131231099, it interleaves with the initialized 2131231096 and 2131231098 around it.
   */
  public static final int material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = 2131231098;

  public static final int material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231100;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231101;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231102;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231103;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231104;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231105;

  public static final int mtrl_bottomsheet_drag_handle = 2131231128;

  /**
   * This field and the next two are blank finals set to 2131231129, 2131231130 and 2131231131.
   * Once the class is initialized, the run from mtrl_bottomsheet_drag_handle at 2131231128 up to
   * 2131231132 is therefore consecutive.
   */
  public static final int mtrl_checkbox_button;

  public static final int mtrl_checkbox_button_checked_unchecked;

  public static final int mtrl_checkbox_button_icon;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231132;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231133;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231134;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231135;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231136;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231137;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231138;

  public static final int mtrl_dialog_background = 2131231139;

  /**
   * Together with mtrl_ic_arrow_drop_down, this field is filled at runtime with 2131231140 and
   * 2131231141, the two slots before mtrl_ic_arrow_drop_up at 2131231142.
   */
  public static final int mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = 2131231142;

  /**
   * Blank final given 2131231143 in the static block, one below mtrl_ic_check_mark.
   */
  public static final int mtrl_ic_cancel;

  public static final int mtrl_ic_check_mark = 2131231144;

  public static final int mtrl_ic_checkbox_checked = 2131231145;

  public static final int mtrl_ic_checkbox_unchecked = 2131231146;

  public static final int mtrl_ic_error = 2131231147;

  public static final int mtrl_ic_indeterminate = 2131231148;

  /**
   * The runtime-assigned 2131231149 sits between mtrl_ic_indeterminate at 2131231148 and
   * mtrl_popupmenu_background at 2131231150.
   */
  public static final int mtrl_navigation_bar_item_background;

  public static final int mtrl_popupmenu_background = 2131231150;

  public static final int mtrl_popupmenu_background_overlay = 2131231151;

  public static final int mtrl_switch_thumb = 2131231152;

  public static final int mtrl_switch_thumb_checked = 2131231153;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231154;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231155;

  public static final int mtrl_switch_thumb_pressed = 2131231156;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231157;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231158;

  public static final int mtrl_switch_thumb_unchecked = 2131231159;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231160;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231161;

  public static final int mtrl_switch_track = 2131231162;

  public static final int mtrl_switch_track_decoration = 2131231163;

  public static final int mtrl_tabs_default_indicator = 2131231164;

  /**
   * Set to 2131231165 in the static block. The next initialized field starts at 2131231167, so
   * 2131231166 belongs to no field here.
   */
  public static final int navigation_empty_icon;

  public static final int notification_action_background = 2131231167;

  public static final int notification_bg = 2131231168;

  public static final int notification_bg_low = 2131231169;

  public static final int notification_bg_low_normal = 2131231170;

  public static final int notification_bg_low_pressed = 2131231171;

  public static final int notification_bg_normal = 2131231172;

  public static final int notification_bg_normal_pressed = 2131231173;

  public static final int notification_icon_background = 2131231174;

  public static final int notification_template_icon_bg = 2131231175;

  public static final int notification_template_icon_low_bg = 2131231176;

  public static final int notification_tile_bg = 2131231177;

  public static final int notify_panel_notification_icon_bg = 2131231178;

  /**
   * Larger jumps remain near the end: 2131231178 to 2131231205, then on to 2131231222. The last
   * field, tooltip_frame_light, holds the highest value, 2131231223.
   */
  public static final int test_level_drawable = 2131231205;

  public static final int tooltip_frame_dark = 2131231222;

  public static final int tooltip_frame_light = 2131231223;

  static {
    // Runs once, when the class is first initialized. Each of the fifteen blank finals must be
    // assigned exactly once here or compilation fails. None of these statements reads another
    // field, so their order does not change any value. Outside code that reads one of these fields
    // triggers this block first and so gets the assigned number.
    abc_btn_check_material = 2131230765;
    abc_btn_check_material_anim = 2131230766;
    design_password_eye = 2131230951;
    ic_arrow_back_black_24 = 2131230968;
    ic_search_black_24 = 2131231057;
    material_ic_calendar_black_24dp = 2131231097;
    material_ic_edit_black_24dp = 2131231099;
    mtrl_checkbox_button = 2131231129;
    mtrl_checkbox_button_checked_unchecked = 2131231130;
    mtrl_checkbox_button_icon = 2131231131;
    mtrl_dropdown_arrow = 2131231140;
    mtrl_ic_arrow_drop_down = 2131231141;
    mtrl_ic_cancel = 2131231143;
    mtrl_navigation_bar_item_background = 2131231149;
    navigation_empty_icon = 2131231165;
  }
}
