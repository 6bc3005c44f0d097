/*
 * Holds int identifiers for animator and motion-spec resources as public static final fields, read
 * by name from other code; the final class has no other state.
 */
package app.resources.animator;

/**
 * Animator resource IDs.
 */
public final class AnimatorResources {
  public static final int design_appbar_state_list_animator = 2130837508;

  /**
   * Declared blank and assigned in the static block below, so this field is not a compile-time
   * constant: it cannot be a switch case label, and other classes read its value at run time.
   */
  public static final int design_fab_hide_motion_spec;

  public static final int design_fab_show_motion_spec;

  public static final int mtrl_btn_state_list_anim = 2130837511;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;

  public static final int mtrl_card_state_list_anim = 2130837513;

  public static final int mtrl_chip_state_list_anim = 2130837514;

  public static final int mtrl_extended_fab_change_size_motion_spec = 2130837515;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837516;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837517;

  public static final int mtrl_extended_fab_state_list_animator = 2130837518;

  public static final int mtrl_fab_hide_motion_spec = 2130837519;

  public static final int mtrl_fab_show_motion_spec = 2130837520;

  public static final int mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec;

  static {
    // Java requires each of the four blank finals to be assigned exactly once here, or the class
    // will not compile.
    design_fab_hide_motion_spec = 2130837509;
    design_fab_show_motion_spec = 2130837510;
    mtrl_fab_transformation_sheet_collapse_spec = 2130837521;
    mtrl_fab_transformation_sheet_expand_spec = 2130837522;
  }
}
