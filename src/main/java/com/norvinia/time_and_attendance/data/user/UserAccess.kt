/*
 * One company entry for a user: company name plus that company's employee id.
 */
package com.norvinia.time_and_attendance.data.user

data class UserAccess(
    val company_name: String,
    var company_employee_id: String
)
