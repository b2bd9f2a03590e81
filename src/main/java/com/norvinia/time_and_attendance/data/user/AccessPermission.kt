/*
 * Four permissions: punching, and viewing the schedule, sheet and time off.
 */
package com.norvinia.time_and_attendance.data.user

enum class AccessPermission {
    able_to_do_punch,
    able_to_view_schedule,
    able_to_view_sheet,
    able_to_view_timeoff
}
