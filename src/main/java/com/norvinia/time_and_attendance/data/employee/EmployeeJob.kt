/*
 * Describes a job by id and name, with sub-jobs nested in children.
 */
package com.norvinia.time_and_attendance.data.employee

data class EmployeeJob(
    var job_id: String,
    var job_name: String,
    var children: List<EmployeeJob>
)
