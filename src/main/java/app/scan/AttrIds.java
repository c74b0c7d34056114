/*
 * Maps 116 names to fixed integer ids, with no methods and no state beyond the fields themselves.
 * The values climb by exactly one in the character order of the names and cover 2130968576 to
 * 2130968691 with no gaps or repeats. Most fields are compile-time constants, which Java copies
 * into any class compiled against them. Five are blank finals given their values in the static
 * block, so code elsewhere reads those from this class at run time.
 */
package app.scan;

/**
 * Being final, the class cannot be extended, and every member is static, so callers use
 * AttrIds.name without an instance.
 */
public final class AttrIds {
  /**
   * Ordering rule, worked from here: this first name holds 2130968576 and each later name in
   * character order holds one more, so transparent, 103 names on, holds 2130968679.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2130968576;
  public static final int abc_background_cache_hint_selector_material_light = 2130968577;
  public static final int abc_btn_colored_borderless_text_material = 2130968578;
  public static final int abc_btn_colored_text_material = 2130968579;
  public static final int abc_color_highlight_material = 2130968580;
  public static final int abc_decor_view_status_guard = 2130968581;
  public static final int abc_decor_view_status_guard_light = 2130968582;
  public static final int abc_hint_foreground_material_dark = 2130968583;
  public static final int abc_hint_foreground_material_light = 2130968584;
  /**
   * abc_primary_text_disable_only_* (2130968585, 2130968586) sorts before
   * abc_primary_text_material_* (2130968587) because 'd' comes before 'm' at the first differing
   * character.
   */
  public static final int abc_primary_text_disable_only_material_dark = 2130968585;
  public static final int abc_primary_text_disable_only_material_light = 2130968586;
  public static final int abc_primary_text_material_dark = 2130968587;
  public static final int abc_primary_text_material_light = 2130968588;
  public static final int abc_search_url_text = 2130968589;
  public static final int abc_search_url_text_normal = 2130968590;
  public static final int abc_search_url_text_pressed = 2130968591;
  public static final int abc_search_url_text_selected = 2130968592;
  public static final int abc_secondary_text_material_dark = 2130968593;
  public static final int abc_secondary_text_material_light = 2130968594;
  public static final int abc_tint_btn_checkable = 2130968595;
  public static final int abc_tint_default = 2130968596;
  public static final int abc_tint_edittext = 2130968597;
  public static final int abc_tint_seek_thumb = 2130968598;
  public static final int abc_tint_spinner = 2130968599;
  public static final int abc_tint_switch_track = 2130968600;
  public static final int accent_material_dark = 2130968601;
  public static final int accent_material_light = 2130968602;
  public static final int androidx_core_ripple_material_light = 2130968603;
  public static final int androidx_core_secondary_text_default_material_light = 2130968604;
  public static final int background_floating_material_dark = 2130968605;
  public static final int background_floating_material_light = 2130968606;
  public static final int background_material_dark = 2130968607;
  public static final int background_material_light = 2130968608;
  public static final int bright_foreground_disabled_material_dark = 2130968609;
  public static final int bright_foreground_disabled_material_light = 2130968610;
  public static final int bright_foreground_inverse_material_dark = 2130968611;
  public static final int bright_foreground_inverse_material_light = 2130968612;
  public static final int bright_foreground_material_dark = 2130968613;
  public static final int bright_foreground_material_light = 2130968614;
  public static final int button_material_dark = 2130968615;
  public static final int button_material_light = 2130968616;
  /**
   * Digits sort before upper-case letters, so color1 to color4 (2130968617 to 2130968620) take the
   * values just ahead of colorAccent (2130968621).
   */
  public static final int color1 = 2130968617;
  public static final int color2 = 2130968618;
  public static final int color3 = 2130968619;
  public static final int color4 = 2130968620;
  public static final int colorAccent = 2130968621;
  public static final int colorPrimary = 2130968622;
  public static final int colorPrimaryDark = 2130968623;
  public static final int contents_text = 2130968624;
  public static final int dim_foreground_disabled_material_dark = 2130968625;
  public static final int dim_foreground_disabled_material_light = 2130968626;
  public static final int dim_foreground_material_dark = 2130968627;
  public static final int dim_foreground_material_light = 2130968628;
  public static final int encode_view = 2130968629;
  public static final int error_color_material_dark = 2130968630;
  public static final int error_color_material_light = 2130968631;
  public static final int foreground_material_dark = 2130968632;
  public static final int foreground_material_light = 2130968633;
  public static final int highlighted_text_material_dark = 2130968634;
  public static final int highlighted_text_material_light = 2130968635;
  public static final int material_blue_grey_800 = 2130968636;
  public static final int material_blue_grey_900 = 2130968637;
  public static final int material_blue_grey_950 = 2130968638;
  public static final int material_deep_teal_200 = 2130968639;
  public static final int material_deep_teal_500 = 2130968640;
  public static final int material_grey_100 = 2130968641;
  public static final int material_grey_300 = 2130968642;
  /**
   * Names compare character by character, not as numbers: material_grey_50 (2130968643) falls
   * after material_grey_300 (2130968642) and before material_grey_600 (2130968644).
   */
  public static final int material_grey_50 = 2130968643;
  public static final int material_grey_600 = 2130968644;
  public static final int material_grey_800 = 2130968645;
  public static final int material_grey_850 = 2130968646;
  public static final int material_grey_900 = 2130968647;
  public static final int notification_action_color_filter = 2130968648;
  public static final int notification_icon_bg_color = 2130968649;
  public static final int notification_material_background_media_default_color = 2130968650;
  /**
   * Blank final whose value, 2130968651, comes from the static block, one past
   * notification_material_background_media_default_color (2130968650). It is not a constant
   * expression, so it can't serve as a switch case label or annotation value, and reading it
   * triggers this class's initialization if that hasn't run yet.
   */
  public static final int possible_result_points;
  public static final int primary_dark_material_dark = 2130968652;
  public static final int primary_dark_material_light = 2130968653;
  public static final int primary_material_dark = 2130968654;
  public static final int primary_material_light = 2130968655;
  public static final int primary_text_default_material_dark = 2130968656;
  public static final int primary_text_default_material_light = 2130968657;
  public static final int primary_text_disabled_material_dark = 2130968658;
  public static final int primary_text_disabled_material_light = 2130968659;
  public static final int result_minor_text = 2130968660;
  public static final int result_points = 2130968661;
  public static final int result_text = 2130968662;
  /**
   * Also filled by the static block, with 2130968663, between result_text (2130968662) and
   * ripple_material_dark (2130968664), and the same switch-label limit applies.
   */
  public static final int result_view;
  public static final int ripple_material_dark = 2130968664;
  public static final int ripple_material_light = 2130968665;
  public static final int secondary_text_default_material_dark = 2130968666;
  public static final int secondary_text_default_material_light = 2130968667;
  public static final int secondary_text_disabled_material_dark = 2130968668;
  public static final int secondary_text_disabled_material_light = 2130968669;
  /**
   * Set to 2130968670 in the static block, between secondary_text_disabled_material_light
   * (2130968669) and switch_thumb_disabled_material_dark (2130968671).
   */
  public static final int status_text;
  public static final int switch_thumb_disabled_material_dark = 2130968671;
  public static final int switch_thumb_disabled_material_light = 2130968672;
  public static final int switch_thumb_material_dark = 2130968673;
  public static final int switch_thumb_material_light = 2130968674;
  public static final int switch_thumb_normal_material_dark = 2130968675;
  public static final int switch_thumb_normal_material_light = 2130968676;
  public static final int tooltip_background_dark = 2130968677;
  public static final int tooltip_background_light = 2130968678;
  public static final int transparent = 2130968679;
  /**
   * The zxing_ names come last in character order and run on from viewfinder_mask (2130968681):
   * this first one is 2130968682 and zxing_viewfinder_mask is 2130968691, the table's highest
   * value.
   */
  public static final int zxing_custom_possible_result_points = 2130968682;
  public static final int zxing_custom_result_view = 2130968683;
  public static final int zxing_custom_viewfinder_laser = 2130968684;
  public static final int zxing_custom_viewfinder_mask = 2130968685;
  public static final int zxing_possible_result_points = 2130968686;
  public static final int zxing_result_view = 2130968687;
  public static final int zxing_status_text = 2130968688;
  public static final int zxing_transparent = 2130968689;
  public static final int zxing_viewfinder_laser = 2130968690;
  public static final int zxing_viewfinder_mask = 2130968691;
  /**
   * Declared after the zxing_ names but valued by name order: viewfinder_laser gets 2130968680 and
   * viewfinder_mask 2130968681 in the static block, fitting between transparent (2130968679) and
   * zxing_custom_possible_result_points (2130968682).
   */
  public static final int viewfinder_laser;
  public static final int viewfinder_mask;

  static {
    // Each of the five blank finals must be assigned exactly once here, or the class does not
    // compile; the values follow the same name-order sequence as the constants.
    possible_result_points = 2130968651;
    result_view = 2130968663;
    status_text = 2130968670;
    viewfinder_laser = 2130968680;
    viewfinder_mask = 2130968681;
  }
}
