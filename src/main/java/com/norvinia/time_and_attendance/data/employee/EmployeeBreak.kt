/*
 * Holds a break's id and type as mutable strings.
 */
package com.norvinia.time_and_attendance.data.employee

data class EmployeeBreak(
    var break_id: String,
    var break_type: String
)
