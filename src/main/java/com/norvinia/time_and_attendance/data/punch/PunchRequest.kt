/*
 * A mutable request that collects the details of one punch before it is saved. The employee id and
 * punch time are fixed when the request is built. Type, break, job, image, location and timezone
 * can be changed afterwards. toPunch turns the request into a new unsynced Punch entity. The
 * companion holds the punch type strings and a clock-out factory that also updates PunchManager.
 */
package com.norvinia.time_and_attendance.data.punch

import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.helpers.CommonUtils
import java.sql.Timestamp
import java.util.TimeZone
import java.util.UUID

class PunchRequest(company_employee_id: String, punch_type: String){
    private val companyEmployeeId: String = company_employee_id
    var punchType: String = punch_type
    var breakId: String? = null
    var breakName: String? = null
    var jobId: String? = null
    var jobName: String? = null
    var jobPath: String? = null
    var imageData: String? = null
    /**
     * Seconds since the epoch, taken when the request is built, not when it is saved:
     * 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    private val punchTime: Int = (Timestamp(System.currentTimeMillis()).time / 1000L).toInt()
    var latitude: Double? = null
    var longitude: Double? = null
    /**
     * Stores the zone's display name, not its ID.
     */
    var timezone: String? = TimeZone.getDefault().displayName

    /**
     * Each call makes a fresh random uuid, so two calls yield two distinct rows; PunchManager
     * calls it once and uses that one Punch for both the insert and the upload.
     */
    fun toPunch(): Punch{
        CommonUtils.logEvent("Model", "createPunch", "GhModelPunch")
        return Punch(
                uuid = UUID.randomUUID().toString(),
                company_employee_id = companyEmployeeId,
                break_id = breakId,
                image = imageData ?: GhModelEmployee.faceid_image_data,
                job_id = jobId,
                latitude = latitude,
                longitude = longitude,
                timezone = timezone,
                punch_time = punchTime,
                punch_type = punchType,
                sync_bln = false
            )
    }

    public companion object types{
        val clockInAction: String = "clock_in"
        val clockOutAction: String = "clock_out"
        val breakAction: String =  "break"
        val transferAction: String = "transfer"
        val resumeWorkAction: String = "resume_work"

        /**
         * The clock-out button's punch; it also makes clock-out the current punch type, which the
         * punch that follows it (with the photo, or the bus event's) takes.
         */
        fun getPunchAction(): PunchRequest {
            PunchManager.currentPunchType = clockOutAction
            return PunchRequest(GhModelEmployee.getCompanyEmployeeId(), clockOutAction)
        }
    }
}
