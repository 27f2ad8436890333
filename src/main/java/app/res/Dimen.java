/*
 * Holds compile-time integer IDs for dimension resources, one public static final int per entry,
 * so other code can refer to a dimension by a checked symbol rather than by a raw number. Nothing
 * here reads a value. A caller passes one of these IDs to the platform's Resources dimension
 * getters, which look up the actual size. The class keeps no state and needs no setup or call
 * order. Values rise by exactly one per field in declaration order, with one break before the
 * tooltip group.
 */
package app.res;

import androidx.annotation.DimenRes;

/**
 * Declared final, so no subclass can add or shadow entries. Every member is static, so code reads
 * them as Dimen.name without creating an instance.
 */
public final class Dimen {
  @DimenRes
  public static final int abc_action_bar_content_inset_material = 2131034119;

  /**
   * The numbering steps by one: 2131034120 is one above the previous field's 2131034119. That step
   * continues field by field down to notification_top_pad_large_text at 2131034227, covering 109
   * fields.
   */
  @DimenRes
  public static final int abc_action_bar_content_inset_with_nav = 2131034120;

  @DimenRes
  public static final int abc_action_bar_default_height_material = 2131034121;

  @DimenRes
  public static final int abc_action_bar_default_padding_end_material = 2131034122;

  @DimenRes
  public static final int abc_action_bar_default_padding_start_material = 2131034123;

  @DimenRes
  public static final int abc_action_bar_elevation_material = 2131034124;

  @DimenRes
  public static final int abc_action_bar_icon_vertical_padding_material = 2131034125;

  @DimenRes
  public static final int abc_action_bar_overflow_padding_end_material = 2131034126;

  @DimenRes
  public static final int abc_action_bar_overflow_padding_start_material = 2131034127;

  /**
   * Because each initializer is a literal, every field here is a constant expression that javac
   * copies into the classes that use it. Changing a value in this file does not reach those
   * classes until they are recompiled too.
   */
  @DimenRes
  public static final int abc_action_bar_stacked_max_height = 2131034128;

  @DimenRes
  public static final int abc_action_bar_stacked_tab_max_width = 2131034129;

  @DimenRes
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131034130;

  @DimenRes
  public static final int abc_action_bar_subtitle_top_margin_material = 2131034131;

  @DimenRes
  public static final int abc_action_button_min_height_material = 2131034132;

  @DimenRes
  public static final int abc_action_button_min_width_material = 2131034133;

  @DimenRes
  public static final int abc_action_button_min_width_overflow_material = 2131034134;

  /**
   * This is only an ID. The dimension it names is resolved at run time by whatever Resources
   * object the caller uses, so the returned size can vary with that object's configuration while
   * this number stays the same.
   */
  @DimenRes
  public static final int abc_alert_dialog_button_bar_height = 2131034135;

  @DimenRes
  public static final int abc_alert_dialog_button_dimen = 2131034136;

  @DimenRes
  public static final int abc_button_inset_horizontal_material = 2131034137;

  @DimenRes
  public static final int abc_button_inset_vertical_material = 2131034138;

  @DimenRes
  public static final int abc_button_padding_horizontal_material = 2131034139;

  @DimenRes
  public static final int abc_button_padding_vertical_material = 2131034140;

  @DimenRes
  public static final int abc_cascading_menus_min_smallest_width = 2131034141;

  @DimenRes
  public static final int abc_config_prefDialogWidth = 2131034142;

  @DimenRes
  public static final int abc_control_corner_material = 2131034143;

  @DimenRes
  public static final int abc_control_inset_material = 2131034144;

  @DimenRes
  public static final int abc_control_padding_material = 2131034145;

  @DimenRes
  public static final int abc_dialog_corner_radius_material = 2131034146;

  @DimenRes
  public static final int abc_dialog_fixed_height_major = 2131034147;

  @DimenRes
  public static final int abc_dialog_fixed_height_minor = 2131034148;

  @DimenRes
  public static final int abc_dialog_fixed_width_major = 2131034149;

  @DimenRes
  public static final int abc_dialog_fixed_width_minor = 2131034150;

  @DimenRes
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131034151;

  @DimenRes
  public static final int abc_dialog_list_padding_top_no_title = 2131034152;

  @DimenRes
  public static final int abc_dialog_min_width_major = 2131034153;

  @DimenRes
  public static final int abc_dialog_min_width_minor = 2131034154;

  @DimenRes
  public static final int abc_dialog_padding_material = 2131034155;

  @DimenRes
  public static final int abc_dialog_padding_top_material = 2131034156;

  @DimenRes
  public static final int abc_dialog_title_divider_material = 2131034157;

  @DimenRes
  public static final int abc_disabled_alpha_material_dark = 2131034158;

  @DimenRes
  public static final int abc_disabled_alpha_material_light = 2131034159;

  @DimenRes
  public static final int abc_dropdownitem_icon_width = 2131034160;

  @DimenRes
  public static final int abc_dropdownitem_text_padding_left = 2131034161;

  @DimenRes
  public static final int abc_dropdownitem_text_padding_right = 2131034162;

  @DimenRes
  public static final int abc_edit_text_inset_bottom_material = 2131034163;

  @DimenRes
  public static final int abc_edit_text_inset_horizontal_material = 2131034164;

  @DimenRes
  public static final int abc_edit_text_inset_top_material = 2131034165;

  @DimenRes
  public static final int abc_floating_window_z = 2131034166;

  @DimenRes
  public static final int abc_list_item_height_large_material = 2131034167;

  @DimenRes
  public static final int abc_list_item_height_material = 2131034168;

  @DimenRes
  public static final int abc_list_item_height_small_material = 2131034169;

  @DimenRes
  public static final int abc_list_item_padding_horizontal_material = 2131034170;

  @DimenRes
  public static final int abc_panel_menu_list_width = 2131034171;

  @DimenRes
  public static final int abc_progress_bar_height_material = 2131034172;

  @DimenRes
  public static final int abc_search_view_preferred_height = 2131034173;

  @DimenRes
  public static final int abc_search_view_preferred_width = 2131034174;

  @DimenRes
  public static final int abc_seekbar_track_background_height_material = 2131034175;

  @DimenRes
  public static final int abc_seekbar_track_progress_height_material = 2131034176;

  @DimenRes
  public static final int abc_select_dialog_padding_start_material = 2131034177;

  @DimenRes
  public static final int abc_switch_padding = 2131034178;

  /**
   * The text size entries from here to abc_text_size_title_material_toolbar run from 2131034179 to
   * 2131034196, eighteen consecutive IDs. As constant expressions, any of them may also serve as a
   * case label in a switch over resource IDs.
   */
  @DimenRes
  public static final int abc_text_size_body_1_material = 2131034179;

  @DimenRes
  public static final int abc_text_size_body_2_material = 2131034180;

  @DimenRes
  public static final int abc_text_size_button_material = 2131034181;

  @DimenRes
  public static final int abc_text_size_caption_material = 2131034182;

  @DimenRes
  public static final int abc_text_size_display_1_material = 2131034183;

  @DimenRes
  public static final int abc_text_size_display_2_material = 2131034184;

  @DimenRes
  public static final int abc_text_size_display_3_material = 2131034185;

  @DimenRes
  public static final int abc_text_size_display_4_material = 2131034186;

  @DimenRes
  public static final int abc_text_size_headline_material = 2131034187;

  @DimenRes
  public static final int abc_text_size_large_material = 2131034188;

  @DimenRes
  public static final int abc_text_size_medium_material = 2131034189;

  @DimenRes
  public static final int abc_text_size_menu_header_material = 2131034190;

  @DimenRes
  public static final int abc_text_size_menu_material = 2131034191;

  @DimenRes
  public static final int abc_text_size_small_material = 2131034192;

  @DimenRes
  public static final int abc_text_size_subhead_material = 2131034193;

  @DimenRes
  public static final int abc_text_size_subtitle_material_toolbar = 2131034194;

  @DimenRes
  public static final int abc_text_size_title_material = 2131034195;

  @DimenRes
  public static final int abc_text_size_title_material_toolbar = 2131034196;

  /**
   * The compat_ entries continue the same numbering straight after the abc_ ones, at 2131034197,
   * so the prefix does not start a new block of values.
   */
  @DimenRes
  public static final int compat_button_inset_horizontal_material = 2131034197;

  @DimenRes
  public static final int compat_button_inset_vertical_material = 2131034198;

  @DimenRes
  public static final int compat_button_padding_horizontal_material = 2131034199;

  @DimenRes
  public static final int compat_button_padding_vertical_material = 2131034200;

  @DimenRes
  public static final int compat_control_corner_material = 2131034201;

  @DimenRes
  public static final int compat_notification_large_icon_max_height = 2131034202;

  @DimenRes
  public static final int compat_notification_large_icon_max_width = 2131034203;

  /**
   * These unprefixed alpha entries are separate IDs from abc_disabled_alpha_material_dark and
   * abc_disabled_alpha_material_light above (2131034204 versus 2131034158). Switching a caller
   * between the two names changes which resource it looks up.
   */
  @DimenRes
  public static final int disabled_alpha_material_dark = 2131034204;

  @DimenRes
  public static final int disabled_alpha_material_light = 2131034205;

  @DimenRes
  public static final int highlight_alpha_material_colored = 2131034206;

  @DimenRes
  public static final int highlight_alpha_material_dark = 2131034207;

  @DimenRes
  public static final int highlight_alpha_material_light = 2131034208;

  @DimenRes
  public static final int hint_alpha_material_dark = 2131034209;

  @DimenRes
  public static final int hint_alpha_material_light = 2131034210;

  @DimenRes
  public static final int hint_pressed_alpha_material_dark = 2131034211;

  @DimenRes
  public static final int hint_pressed_alpha_material_light = 2131034212;

  /**
   * The notification_ group spans 2131034213 through 2131034227 in declaration order, fifteen IDs,
   * each one above the last.
   */
  @DimenRes
  public static final int notification_action_icon_size = 2131034213;

  @DimenRes
  public static final int notification_action_text_size = 2131034214;

  @DimenRes
  public static final int notification_big_circle_margin = 2131034215;

  @DimenRes
  public static final int notification_content_margin_start = 2131034216;

  @DimenRes
  public static final int notification_large_icon_height = 2131034217;

  @DimenRes
  public static final int notification_large_icon_width = 2131034218;

  @DimenRes
  public static final int notification_main_column_padding_top = 2131034219;

  @DimenRes
  public static final int notification_media_narrow_margin = 2131034220;

  @DimenRes
  public static final int notification_right_icon_size = 2131034221;

  @DimenRes
  public static final int notification_right_side_padding_top = 2131034222;

  @DimenRes
  public static final int notification_small_icon_background_padding = 2131034223;

  @DimenRes
  public static final int notification_small_icon_size_as_large = 2131034224;

  @DimenRes
  public static final int notification_subtext_size = 2131034225;

  @DimenRes
  public static final int notification_top_pad = 2131034226;

  @DimenRes
  public static final int notification_top_pad_large_text = 2131034227;

  /**
   * The step of one breaks here: tooltip_corner_radius is 2131034232, five above
   * notification_top_pad_large_text at 2131034227. Code must not derive one ID from another by
   * adding an offset across this point.
   */
  @DimenRes
  public static final int tooltip_corner_radius = 2131034232;

  @DimenRes
  public static final int tooltip_horizontal_padding = 2131034233;

  @DimenRes
  public static final int tooltip_margin = 2131034234;

  @DimenRes
  public static final int tooltip_precise_anchor_extra_offset = 2131034235;

  @DimenRes
  public static final int tooltip_precise_anchor_threshold = 2131034236;

  @DimenRes
  public static final int tooltip_vertical_padding = 2131034237;

  @DimenRes
  public static final int tooltip_y_offset_non_touch = 2131034238;

  /**
   * This is the last and highest ID in the class, 2131034239. No two fields share a value, so a
   * reverse lookup from number to name here is unambiguous.
   */
  @DimenRes
  public static final int tooltip_y_offset_touch = 2131034239;
}
