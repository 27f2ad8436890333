/*
 * Holds compile-time integer IDs for drawable resources as public static final int fields, giving
 * other code a lint-checked symbol for each drawable it loads. A caller hands one of these numbers
 * to a platform drawable getter such as Resources.getDrawable, which resolves the actual drawable.
 * This class does no lookup itself and keeps no state. Values climb by one per field within each
 * run and jump between runs, at btn_checkbox_checked_mtrl, notification_action_background and
 * tooltip_frame_dark.
 */
package app.res;

import androidx.annotation.DrawableRes;

/**
 * Final with only static members, so entries are read as Drawable.name. The simple name matches
 * the platform's android.graphics.drawable.Drawable class, so a file that imports both must
 * qualify one of them.
 */
public final class Drawable {
  @DrawableRes
  public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;

  /**
   * Worked check: 2131099650 follows 2131099649 by one, and that step holds through
   * abc_vector_test at 2131099734, 86 fields in all. Every value here is above the highest ID in
   * Dimen (2131034239), so no drawable ID equals a dimension ID.
   */
  @DrawableRes
  public static final int abc_action_bar_item_background_material = 2131099650;

  @DrawableRes
  public static final int abc_btn_borderless_material = 2131099651;

  @DrawableRes
  public static final int abc_btn_check_material = 2131099652;

  /**
   * This is a separate ID from abc_btn_check_material just above (2131099653 versus 2131099652).
   * Choosing between the plain and _anim entries means choosing between distinct resources, not
   * setting a flag on one.
   */
  @DrawableRes
  public static final int abc_btn_check_material_anim = 2131099653;

  /**
   * The _000 and _015 suffixes are part of the names only. Each entry is its own constant, and
   * nothing here ties the pair together beyond their adjacent values.
   */
  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;

  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;

  @DrawableRes
  public static final int abc_btn_colored_material = 2131099656;

  @DrawableRes
  public static final int abc_btn_default_mtrl_shape = 2131099657;

  @DrawableRes
  public static final int abc_btn_radio_material = 2131099658;

  @DrawableRes
  public static final int abc_btn_radio_material_anim = 2131099659;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;

  @DrawableRes
  public static final int abc_cab_background_internal_bg = 2131099664;

  @DrawableRes
  public static final int abc_cab_background_top_material = 2131099665;

  @DrawableRes
  public static final int abc_cab_background_top_mtrl_alpha = 2131099666;

  @DrawableRes
  public static final int abc_control_background_material = 2131099667;

  @DrawableRes
  public static final int abc_dialog_material_background = 2131099668;

  @DrawableRes
  public static final int abc_edit_text_material = 2131099669;

  @DrawableRes
  public static final int abc_ic_ab_back_material = 2131099670;

  @DrawableRes
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;

  @DrawableRes
  public static final int abc_ic_clear_material = 2131099672;

  @DrawableRes
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099673;

  @DrawableRes
  public static final int abc_ic_go_search_api_material = 2131099674;

  @DrawableRes
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099675;

  @DrawableRes
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131099676;

  @DrawableRes
  public static final int abc_ic_menu_overflow_material = 2131099677;

  @DrawableRes
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099678;

  @DrawableRes
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099679;

  @DrawableRes
  public static final int abc_ic_menu_share_mtrl_alpha = 2131099680;

  @DrawableRes
  public static final int abc_ic_search_api_material = 2131099681;

  @DrawableRes
  public static final int abc_ic_star_black_16dp = 2131099682;

  @DrawableRes
  public static final int abc_ic_star_black_36dp = 2131099683;

  @DrawableRes
  public static final int abc_ic_star_black_48dp = 2131099684;

  @DrawableRes
  public static final int abc_ic_star_half_black_16dp = 2131099685;

  @DrawableRes
  public static final int abc_ic_star_half_black_36dp = 2131099686;

  @DrawableRes
  public static final int abc_ic_star_half_black_48dp = 2131099687;

  @DrawableRes
  public static final int abc_ic_voice_search_api_material = 2131099688;

  /**
   * Each dark and light variant, here and in the pairs below, is a separate ID one apart from its
   * partner. Code that picks by theme has to select the right field itself, because nothing in
   * this class maps one onto the other.
   */
  @DrawableRes
  public static final int abc_item_background_holo_dark = 2131099689;

  @DrawableRes
  public static final int abc_item_background_holo_light = 2131099690;

  @DrawableRes
  public static final int abc_list_divider_material = 2131099691;

  @DrawableRes
  public static final int abc_list_divider_mtrl_alpha = 2131099692;

  @DrawableRes
  public static final int abc_list_focused_holo = 2131099693;

  @DrawableRes
  public static final int abc_list_longpressed_holo = 2131099694;

  @DrawableRes
  public static final int abc_list_pressed_holo_dark = 2131099695;

  @DrawableRes
  public static final int abc_list_pressed_holo_light = 2131099696;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_dark = 2131099697;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_light = 2131099698;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_dark = 2131099699;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_light = 2131099700;

  @DrawableRes
  public static final int abc_list_selector_holo_dark = 2131099701;

  @DrawableRes
  public static final int abc_list_selector_holo_light = 2131099702;

  @DrawableRes
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099703;

  @DrawableRes
  public static final int abc_popup_background_mtrl_mult = 2131099704;

  @DrawableRes
  public static final int abc_ratingbar_indicator_material = 2131099705;

  @DrawableRes
  public static final int abc_ratingbar_material = 2131099706;

  @DrawableRes
  public static final int abc_ratingbar_small_material = 2131099707;

  /**
   * Because the initializers are literals, these fields are constant expressions that javac copies
   * into code that reads them. Editing a value here takes effect elsewhere only after that code is
   * recompiled. It also means any of them can stand as a switch case label.
   */
  @DrawableRes
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;

  @DrawableRes
  public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;

  @DrawableRes
  public static final int abc_scrubber_track_mtrl_alpha = 2131099712;

  @DrawableRes
  public static final int abc_seekbar_thumb_material = 2131099713;

  @DrawableRes
  public static final int abc_seekbar_tick_mark_material = 2131099714;

  @DrawableRes
  public static final int abc_seekbar_track_material = 2131099715;

  @DrawableRes
  public static final int abc_spinner_mtrl_am_alpha = 2131099716;

  @DrawableRes
  public static final int abc_spinner_textfield_background_material = 2131099717;

  @DrawableRes
  public static final int abc_switch_thumb_material = 2131099718;

  @DrawableRes
  public static final int abc_switch_track_mtrl_alpha = 2131099719;

  @DrawableRes
  public static final int abc_tab_indicator_material = 2131099720;

  @DrawableRes
  public static final int abc_tab_indicator_mtrl_alpha = 2131099721;

  @DrawableRes
  public static final int abc_text_cursor_material = 2131099722;

  @DrawableRes
  public static final int abc_text_select_handle_left_mtrl_dark = 2131099723;

  @DrawableRes
  public static final int abc_text_select_handle_left_mtrl_light = 2131099724;

  @DrawableRes
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131099725;

  @DrawableRes
  public static final int abc_text_select_handle_middle_mtrl_light = 2131099726;

  @DrawableRes
  public static final int abc_text_select_handle_right_mtrl_dark = 2131099727;

  @DrawableRes
  public static final int abc_text_select_handle_right_mtrl_light = 2131099728;

  @DrawableRes
  public static final int abc_textfield_activated_mtrl_alpha = 2131099729;

  @DrawableRes
  public static final int abc_textfield_default_mtrl_alpha = 2131099730;

  @DrawableRes
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131099731;

  @DrawableRes
  public static final int abc_textfield_search_default_mtrl_alpha = 2131099732;

  @DrawableRes
  public static final int abc_textfield_search_material = 2131099733;

  @DrawableRes
  public static final int abc_vector_test = 2131099734;

  /**
   * The numbering jumps here: btn_checkbox_checked_mtrl is 2131099737, three above abc_vector_test
   * at 2131099734. The next eight fields then run from 2131099737 to 2131099744 without a break.
   */
  @DrawableRes
  public static final int btn_checkbox_checked_mtrl = 2131099737;

  @DrawableRes
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099738;

  @DrawableRes
  public static final int btn_checkbox_unchecked_mtrl = 2131099739;

  @DrawableRes
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099740;

  @DrawableRes
  public static final int btn_radio_off_mtrl = 2131099741;

  @DrawableRes
  public static final int btn_radio_off_to_on_mtrl_animation = 2131099742;

  @DrawableRes
  public static final int btn_radio_on_mtrl = 2131099743;

  @DrawableRes
  public static final int btn_radio_on_to_off_mtrl_animation = 2131099744;

  /**
   * Another jump: notification_action_background is 2131099755, eleven above
   * btn_radio_on_to_off_mtrl_animation at 2131099744. The twelve notification entries then run
   * consecutively to 2131099766.
   */
  @DrawableRes
  public static final int notification_action_background = 2131099755;

  @DrawableRes
  public static final int notification_bg = 2131099756;

  @DrawableRes
  public static final int notification_bg_low = 2131099757;

  @DrawableRes
  public static final int notification_bg_low_normal = 2131099758;

  @DrawableRes
  public static final int notification_bg_low_pressed = 2131099759;

  @DrawableRes
  public static final int notification_bg_normal = 2131099760;

  @DrawableRes
  public static final int notification_bg_normal_pressed = 2131099761;

  @DrawableRes
  public static final int notification_icon_background = 2131099762;

  @DrawableRes
  public static final int notification_template_icon_bg = 2131099763;

  @DrawableRes
  public static final int notification_template_icon_low_bg = 2131099764;

  @DrawableRes
  public static final int notification_tile_bg = 2131099765;

  @DrawableRes
  public static final int notify_panel_notification_icon_bg = 2131099766;

  /**
   * Final jump: tooltip_frame_dark is 2131099776, ten above notify_panel_notification_icon_bg at
   * 2131099766. Arithmetic that walks from one ID to the next must stop at each of these breaks
   * instead of assuming a single run.
   */
  @DrawableRes
  public static final int tooltip_frame_dark = 2131099776;

  /**
   * This is the highest ID in the class, 2131099777. No two fields share a value, so mapping a
   * number back to a field name here is unambiguous.
   */
  @DrawableRes
  public static final int tooltip_frame_light = 2131099777;
}
