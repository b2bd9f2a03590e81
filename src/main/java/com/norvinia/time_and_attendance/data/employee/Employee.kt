/*
 * Holds one employee's record as a Kotlin data class of mutable properties covering identity,
 * mobile capture settings, permission flags, last-punch details and work timing, with no logic of
 * its own.
 */
package com.norvinia.time_and_attendance.data.employee

/**
 * Only company_employee_id is non-null, and no property has a default, so every argument must be
 * passed. The generated equals and hashCode use all properties, so changing a var after using the
 * object as a map key or set entry breaks lookup.
 */
data class Employee(
    var company_employee_id: String,
    var company_id: Int?,

    var fname: String?,
    var lname: String?,
    var photo_required_from_mobile: Boolean?,
    var location_required_from_mobile: Boolean?,
    var job_list: String?,
    var job_capture: Int?,
    var break_list: String?,
    var break_capture: Boolean?,
    var faceid_image: String?,
    var faceid_image_data: String?,
    var max_work_segment: Double?,
    var max_break_segment: Double?,
    var able_to_do_punch: Boolean?,
    var able_to_view_schedule: Boolean?,
    var able_to_view_sheet: Boolean?,
    var able_to_view_timeoff: Boolean?,
    var last_break: String?,
    var last_break_id: String?,
    var last_job_name: String?,
    var last_job_id: String?,
    var last_job_path: String?,
    var last_punch_address: String?,
    var last_punch_latitude: Double?,
    var last_punch_longitude: Double?,
    var last_punch_timezone: String?,
    var last_punch_status: String?,
    var last_punch_time: Long?,
    var work_duration: Long?,
    var work_start_time: Long?,
    var last_work_duration: Long?,
    var last_work_start_time: Long?,
    var punch_faceid_image_data: String?

)
