package com.norvinia.time_and_attendance.activity;

import com.norvinia.time_and_attendance.data.user.AccessPermission;

/**
 * Maps each {@link AccessPermission} ordinal to its case index in switches over abilities.
 */
public final class AbilityActionMap {
  /**
   * Entries start at 1; any ability not listed here keeps 0, which matches no case, so a switch on
   * it takes only its default path.
   */
  public static final int[] CASE_INDEX = new int[AccessPermission.values().length];

  static {
    CASE_INDEX[AccessPermission.able_to_do_punch.ordinal()] = 1;
    CASE_INDEX[AccessPermission.able_to_view_schedule.ordinal()] = 2;
    CASE_INDEX[AccessPermission.able_to_view_sheet.ordinal()] = 3;
    CASE_INDEX[AccessPermission.able_to_view_timeoff.ordinal()] = 4;
  }
}
