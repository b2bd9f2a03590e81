/*
 * Holds the signed-in employee's state in one process-wide object and keeps it in step with two
 * sources: the server's employee map and the stored Employee record. configEmployeeWithData and
 * restoreEmployeeFrom fill the fields and rebuild the derived state: the parsed job and break
 * lists and the tab options. createEmployee and updateEmployee copy the fields back into an
 * Employee. checkLastPunch merges a fetched Employee into local punch state, keeping local data
 * when its punch is newer, and may clock the employee out once the allowed segment has run out.
 * updateEmployeeStatusWithPunch records a punch made on this device. Whenever job_list, break_list
 * or the permission flags change, the matching parse or setTabBarOptions call must follow so that
 * the derived state agrees.
 */
package com.norvinia.time_and_attendance.data.employee

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.user.AccessPermission
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.notification.NotificationHelper
import com.norvinia.time_and_attendance.notification.NotificationType
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.sql.Timestamp
import org.joda.time.DateTimeUtils
import org.joda.time.MutableDateTime
import org.joda.time.ReadableInstant

/**
 * Global model object to store the employee state
 */
object GhModelEmployee {
    var company_id: Int? = null
    var company_employee_id: String? = null
    var fname: String? = null
    var lname: String? = null
    /**
     * Set true by checkLastPunch when the local punch is newer than the data it was given; the
     * configure and restore methods and a later checkLastPunch merge reset it to false.
     */
    var isUpdated = false
    var pincode: String? = null

    var location_required_from_clock : Boolean? = null
    var photo_required_from_clock : Boolean? = null
    var photo_required_from_mobile : Boolean? = null
    var location_required_from_mobile : Boolean? = null

    var job_capture: Int? = null
    var break_capture: Boolean? = null

    var last_punch_status: String? = null
    /**
     * Epoch seconds: checkLastPunch and updateEmployeeStatusWithPunch compare it with, and set it
     * from, System.currentTimeMillis() divided by 1000.
     */
    var last_punch_time: Long? = null
    var last_punch_address: String? = null
    var last_punch_latitude: Double? = null
    var last_punch_longitude: Double? = null
    var last_punch_timezone: String? = null
    var work_duration: Long? = null
    /**
     * Passed to MutableDateTime as epoch milliseconds by scheduleReminderNotifications; 0 means no
     * start time.
     */
    var work_start_time: Long? = null
    /**
     * The work start time for which reminders were last scheduled; configEmployeeWithData only
     * schedules again when work_start_time differs from it.
     */
    var last_work_start_time: Long? = null
    var last_work_duration: Long? = null

    /**
     * Hours; getMaxWorkSegment and checkLastPunch multiply by 3600 to get seconds.
     */
    var max_work_segment: Double? = null
    var max_break_segment: Double? = null

    // List of jobs as JSON and its parsed form
    var job_list: String? = null
    /**
     * Cached result of parseJobs; it is stale until parseJobs runs again after job_list changes.
     */
    var employeeJobList: List<EmployeeJob> = listOf()

    // List of breaks as JSON and its parsed form
    var break_list: String? = null
    var employeeBreakList: List<EmployeeBreak> = listOf()

    var last_job_name: String? = null
    var last_job_id: String? = null
    var last_job_path: String? = null

    var last_break: String? = null
    var last_break_id: String? = null

    // Employee photo from their profile
    var faceid_image: String? = null
    var faceid_image_data: String? = null
    /**
     * Raised by checkProfileImage and cleared only by cleanEmployee.
     */
    var faceid_image_updated = false

    // Photo from the last punch in punch clock
    var punch_faceid_image_data: String? = null

    // Permission flags for feature tabs
    var able_to_do_punch : Boolean? = null
    var able_to_view_schedule : Boolean? = null
    var able_to_view_sheet : Boolean? = null
    var able_to_view_timeoff : Boolean? = null

    // Tabbar options
    var tabBarOptions: ArrayList<AccessPermission>? = null

    /**
     * Initialize the employee model with employee data and perform various configurations
     * based on the provided information
     */
    fun configEmployeeWithData(employee_data: Map<String, Any>) {
        // Numbers in the map arrive as Double, as Gson yields for an untyped map, so each one is
        // cast with as? Double and then narrowed; a missing or non-numeric value becomes null.
        company_id = (employee_data["company_id"] as? Double)?.toInt()
        company_employee_id = employee_data["company_employee_id"] as? String
        fname = employee_data["fname"] as? String
        lname = employee_data["lname"] as? String
        pincode = employee_data["pincode"] as? String
        // The boolean flags compare a nullable Int with 0, so a missing key gives null != 0, which
        // is true: an absent photo_required_from_clock ends up true, not null.
        photo_required_from_clock = (employee_data["photo_required_from_clock"] as? Double)?.toInt() != 0
        photo_required_from_mobile = (employee_data["photo_required_from_mobile"] as? Double)?.toInt() != 0
        location_required_from_clock = (employee_data["location_required_from_clock"] as? Double)?.toInt() != 0
        location_required_from_mobile = (employee_data["location_required_from_mobile"] as? Double)?.toInt() != 0
        job_capture = (employee_data["job_capture"] as? Double)?.toInt()
        break_capture = (employee_data["break_capture"] as? Double)?.toInt() != 0
        last_punch_status = employee_data["last_punch_status"] as? String
        // An employee who never punched has no last_punch_time; it stays null.
        last_punch_time = (employee_data["last_punch_time"] as? Double)?.toLong()
        last_punch_address = employee_data["last_punch_address"] as? String
        last_punch_latitude = employee_data["last_punch_latitude"] as? Double
        last_punch_longitude = employee_data["last_punch_longitude"] as? Double
        last_punch_timezone = employee_data["last_punch_timezone"] as? String

        // A missing key yields 0. Unlike the as? casts above, this hard cast throws
        // ClassCastException if the value is present but not a Double.
        work_duration = (employee_data["work_duration"] as Double?)?.toLong() ?: 0
        work_start_time =(employee_data["work_start_time"] as Double?)?.toLong() ?: 0

        max_work_segment = employee_data["max_work_segment"] as? Double
        max_break_segment = employee_data["max_break_segment"] as? Double

        job_list = employee_data["jobs"] as? String
        break_list = employee_data["breaks"] as? String

        last_job_name = employee_data["last_job"] as? String
        last_job_id = employee_data["last_job_id"] as? String
        last_job_path = employee_data["last_job_path"] as? String

        last_break = employee_data["last_break"] as? String
        last_break_id = employee_data["last_break_id"] as? String

        faceid_image = employee_data["faceid_image"] as? String

        able_to_do_punch = (employee_data["able_to_do_punch"] as? Double)?.toInt() != 0
        able_to_view_schedule = (employee_data["able_to_view_schedule"] as? Double)?.toInt() != 0
        able_to_view_sheet = (employee_data["able_to_view_sheet"] as? Double)?.toInt() != 0
        able_to_view_timeoff = (employee_data["able_to_view_timeoff"] as? Double)?.toInt() != 0

        isUpdated = false

        // The lists and tab options are derived from the fields just set, so they must be rebuilt
        // after the assignments above.
        employeeJobList = parseJobs()
        employeeBreakList = parseBreaks()
        setTabBarOptions()

        // On the first call last_work_start_time is null, so any start time, even 0, differs from
        // it and the block runs. Scheduling then does nothing for 0. The !! cannot fail because
        // both values were defaulted to 0 above.
        if (work_start_time != last_work_start_time) {
            scheduleReminderNotifications()
            last_work_start_time = work_start_time!!
            last_work_duration = work_duration!!
        }

        CommonUtils.initCrashlytics()
        CommonUtils.logEvent("Model", "configEmployeeWithData", "GhModelEmployee")
    }


    /**
     * Copies the stored Employee back into this object. work_duration, work_start_time, the
     * last_work values, pincode and the clock flags are not taken from it and keep their current
     * values.
     */
    fun restoreEmployeeFrom(employee: Employee) {
        company_id = employee.company_id
        company_employee_id = employee.company_employee_id
        fname = employee.fname
        lname = employee.lname
        photo_required_from_mobile = employee.photo_required_from_mobile
        location_required_from_mobile = employee.location_required_from_mobile
        job_capture = employee.job_capture
        break_capture = employee.break_capture
        last_punch_status = employee.last_punch_status
        last_punch_time = employee.last_punch_time
        last_punch_address = employee.last_punch_address
        last_punch_latitude = employee.last_punch_latitude
        last_punch_longitude = employee.last_punch_longitude
        last_punch_timezone = employee.last_punch_timezone
        max_work_segment = employee.max_work_segment
        max_break_segment = employee.max_break_segment
        job_list = employee.job_list
        break_list = employee.break_list
        last_job_name = employee.last_job_name
        last_job_id = employee.last_job_id
        last_job_path = employee.last_job_path
        last_break = employee.last_break
        last_break_id = employee.last_break_id
        faceid_image = employee.faceid_image
        faceid_image_data = employee.faceid_image_data
        punch_faceid_image_data = employee.punch_faceid_image_data
        able_to_do_punch = employee.able_to_do_punch
        able_to_view_schedule = employee.able_to_view_schedule
        able_to_view_sheet = employee.able_to_view_sheet
        able_to_view_timeoff = employee.able_to_view_timeoff

        employeeJobList = parseJobs()
        employeeBreakList = parseBreaks()
        setTabBarOptions()

        isUpdated = false
    }

    /**
     * Throws NullPointerException through !! if no employee has been configured or restored, for
     * example after cleanEmployee.
     */
    fun createEmployee() : Employee {
        CommonUtils.logEvent("Model", "createEmployee", "GhModelEmployee")
        return Employee(
                company_employee_id!!,
                company_id,
                fname,
                lname,
                photo_required_from_mobile,
                location_required_from_mobile,
                job_list,
                job_capture,
                break_list,
                break_capture,
                faceid_image,
                faceid_image_data,
                max_work_segment,
                max_break_segment,
                able_to_do_punch,
                able_to_view_schedule,
                able_to_view_sheet,
                able_to_view_timeoff,
                last_break,
                last_break_id,
                last_job_name,
                last_job_id,
                last_job_path,
                last_punch_address,
                last_punch_latitude,
                last_punch_longitude,
                last_punch_timezone,
                last_punch_status,
                last_punch_time,
                work_duration,
                work_start_time,
                last_work_duration,
                last_work_start_time,
                punch_faceid_image_data
                )
    }

    /**
     * Writes the current state into the given instance and returns that same instance. It
     * re-parses the lists but does not rebuild tabBarOptions.
     */
    fun updateEmployee(employee: Employee) : Employee {
        employee.company_employee_id =  company_employee_id!!
        employee.company_id = company_id
        employee.fname = fname
        employee.lname = lname
        employee.photo_required_from_mobile = photo_required_from_mobile
        employee.location_required_from_mobile = location_required_from_mobile
        employee.job_list =job_list
        employee.job_capture = job_capture
        employee.break_list = break_list
        employee.break_capture = break_capture
        employee.faceid_image = faceid_image
        employee.faceid_image_data = faceid_image_data
        employee.max_work_segment = max_work_segment
        employee.max_break_segment = max_break_segment
        employee.able_to_do_punch = able_to_do_punch
        employee.able_to_view_schedule = able_to_view_schedule
        employee.able_to_view_sheet = able_to_view_sheet
        employee.able_to_view_timeoff = able_to_view_timeoff
        employee.last_break = last_break
        employee.last_break_id = last_break_id
        employee.last_job_name = last_job_name
        employee.last_job_id = last_job_id
        employee.last_job_path = last_job_path
        employee.last_punch_address = last_punch_address
        employee.last_punch_latitude = last_punch_latitude
        employee.last_punch_longitude = last_punch_longitude
        employee.last_punch_timezone = last_punch_timezone
        employee.last_punch_status = last_punch_status
        employee.last_punch_time = last_punch_time
        employee.work_duration = work_duration
        employee.work_start_time = work_start_time
        employee.last_work_duration = last_work_duration
        employee.last_work_start_time = last_work_start_time
        employee.punch_faceid_image_data = punch_faceid_image_data

        employeeJobList = parseJobs()
        employeeBreakList = parseBreaks()

        return employee
    }

    /**
     * Set reminders for punch in and punch out of the working shift
     */
    private fun scheduleReminderNotifications() {
        // do not schedule reminder for missing work start time or duration
        val startTime = work_start_time ?: return
        // Neither time is null after configEmployeeWithData, which defaults both to 0, so the
        // startTime > 0 check below is what skips an unset start.
        val duration = work_duration ?: return

        if (startTime > 0) {
            // workTime is mutated below for the punch-out time, so the punch-in check must come
            // first while it still holds the start.
            val workTime = MutableDateTime(startTime)

            // remind about the punch in only while the work start time is still ahead
            if (workTime.isAfter(DateTimeUtils.currentTimeMillis())) {
                // wait 15 minutes if the work starts later than in 15 minutes, else remind after 3 seconds
                val countdown = if (workTime.isAfter(DateTimeUtils.getInstantMillis(MutableDateTime().apply { addMillis(900000) } as ReadableInstant))) {
                    // Example: work starting in 1 hour is more than 15 minutes away, so this
                    // branch gives 900000; work starting in 10 minutes gives 3000.
                    900000L
                } else {
                    3000L
                }


                // schedule punch in reminder
                NotificationHelper.scheduleNotification(
                        countdown,
                        NotificationType.PUNCH_IN_REMINDER,
                        MyApplication.instance.getString(R.string.app_name),
                        MyApplication.instance.getString(R.string.punch_in_reminder_text)
                )
            }

            // schedule punch out reminder only if there is a valid duration setting
            if (duration > 0) {
                // Example: start 09:00 and duration 28,800,000 ms (8 h) give 17:00 here, then
                // 16:45 after the next step. At 10:00 the countdown is 6 h 45 min, or 24,300,000.
                // duration.toInt() keeps only the low 32 bits of the Long.
                workTime.addMillis(duration.toInt())
                // move the reminder time 15 minutes back
                workTime.setMillis(workTime.chronology.millis().add(workTime.millis, -900000))

                if (workTime.isAfter(DateTimeUtils.currentTimeMillis())) {
                    val countdown = if (MutableDateTime.now().millis < DateTimeUtils.getInstantMillis(workTime as ReadableInstant)) {
                        // The punch out countdown is the time left until 15 minutes before the
                        // shift ends, in the same unit as the fixed countdowns.
                        workTime.millis - DateTimeUtils.currentTimeMillis()
                    } else {
                        3000L
                    }


                    // schedule punch out reminder
                    NotificationHelper.scheduleNotification(
                            countdown,
                            NotificationType.PUNCH_OUT_REMINDER,
                            MyApplication.instance.getString(R.string.app_name),
                            MyApplication.instance.getString(R.string.punch_out_reminder_text)
                    )
                }
            }
        }
    }

    /**
     * Builds a fresh list in a fixed order: punch, schedule, sheet, timeoff. A flag that is null
     * or false leaves its entry out, so all four null give an empty list rather than null.
     */
    fun setTabBarOptions() {
        var arr = arrayListOf<AccessPermission>()
        if (able_to_do_punch == true) {
            arr.add(AccessPermission.able_to_do_punch)
        }

        if (able_to_view_schedule == true) {
            arr.add(AccessPermission.able_to_view_schedule)
        }

        if (able_to_view_sheet == true) {
            arr.add(AccessPermission.able_to_view_sheet)
        }

        if (able_to_view_timeoff == true) {
            arr.add(AccessPermission.able_to_view_timeoff)
        }

        tabBarOptions = arr
    }


    /**
     * Only the value 2 counts as required; doCaptureJob also accepts 1.
     */
    fun isJobCaptureRequired() : Boolean {
        return job_capture == 2
    }

    fun doCaptureJob() : Boolean {
        // job capture 1 is optional, 2 is required
        return (job_capture == 1 || job_capture == 2)
    }

    fun doCaptureLocation() : Boolean {
        // A null flag means no capture here, while doCapturePhoto below treats null as capture.
        return location_required_from_mobile ?: false
    }

    fun doCaptureBreak() : Boolean {
        return break_capture ?: false
    }

    fun doCapturePhoto() : Boolean {
        return photo_required_from_mobile ?: true
    }

    fun getCompanyEmployeeId() : String {
        // Returns an empty string instead of null when no employee is loaded.
        return company_employee_id ?: ""
    }

    fun getName() : String {
        // A null part becomes empty but the space stays, so fname "Ann" with no lname gives "Ann "
        // and both null give " ".
        return "${fname ?: ""} ${lname ?: ""}"
    }

    fun getProfileImage() : Bitmap? {
        faceid_image_data?.let {
            // Bad Base64 throws, and bytes that are not an image give a null Bitmap.
            val imageBytes = Base64.decode(it, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        }

        return null
    }

    fun getPunchImage() : Bitmap? {
        // punch image can be null and if is null, use the profile image
        var image : Bitmap? = getProfileImage()
        punch_faceid_image_data?.let {
            val imageBytes = Base64.decode(it, Base64.DEFAULT)
            image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        }

        return image
    }

    /**
     * Return parsed job list
     */
    fun getJobs(): List<EmployeeJob> {
        return employeeJobList
    }

    /**
     * Parse the stored job list
     */
    private fun parseJobs(): List<EmployeeJob>  {
        // A new Gson instance is built on each call; the TypeToken keeps the generic element type
        // so Gson builds EmployeeJob objects. Malformed JSON makes fromJson throw.
        job_list?.let {
            val jobsType = object : TypeToken<List<EmployeeJob>>() {}.type
            return GsonBuilder().create().fromJson(it, jobsType)
        }

        return emptyList()
    }

    /**
     * Return parsed breaks list
     */
    fun getBreaks(): List<EmployeeBreak> {
        return employeeBreakList
    }

    /**
     * Parse the stored break list
     */
    private fun parseBreaks(): List<EmployeeBreak>  {
        // Same pattern as parseJobs, for EmployeeBreak elements.
        break_list?.let {
            val breaksType = object : TypeToken<List<EmployeeBreak>>() {}.type
            return GsonBuilder().create().fromJson(it, breaksType)
        }

        return emptyList()
    }

    fun getLastPunchStatus(): String? {
        // last_punch_status can be missing, therefore return the clock out status
        last_punch_status?.let {
            return it
        }

        // With no status the employee is treated as clocked out.
        return PunchRequest.clockOutAction
    }

    fun getLastPunchTime(): Long {
        // last_punch_time can be missing, therefore return 0
        return last_punch_time ?: 0L
    }

    fun getMaxWorkSegment() : Double {
        val hours = max_work_segment ?: 0.0
        // Example: 1.5 hours gives 5400.0 seconds; a null setting gives 0.0.
        return hours * 3600.0
    }

    fun getMaxBreakSegment() : Double {
        val hours = max_break_segment ?: 0.0
        return hours * 3600.0
    }

    fun isBreakStatus() : Boolean {
        // Compares with a literal string, not with PunchRequest.breakAction as checkLastPunch
        // does.
        return last_punch_status == "break"
    }

    fun isWorkStatus() : Boolean {
        // Any status other than these two literals counts as work, including null, although
        // getLastPunchStatus reports null as clock-out.
        return last_punch_status != "break" && last_punch_status != "clock_out"
    }

    /**
     * True for any real number, including 0.0, which checkLastPunch treats as no limit.
     */
    fun isCheckExceedWorkStatus(): Boolean {
        val res = max_work_segment
        if (res == null || res.isNaN()) {
            return false
        }

        return true
    }

    fun isCheckExceedBreakStatus(): Boolean {
        val res = max_break_segment
        if (res == null || res.isNaN()) {
            return false
        }

        return true
    }

    /**
     * Merges punch state from a fetched Employee. A null incoming time counts as 0, and equal
     * times take the incoming data, so only a strictly newer local punch is kept.
     */
    fun checkLastPunch(employee: Employee) {
        // do nothing if our current state is newer than the given employee data
        if (last_punch_time != null && last_punch_time!! > (employee.last_punch_time ?: 0L)) {
            isUpdated = true
            return
        }

        // Keep track of employee punch status, longitude, latitude, address and freshness of the status
         last_punch_time = employee.last_punch_time
         last_punch_status = employee.last_punch_status

         last_punch_longitude = employee.last_punch_longitude
         last_punch_latitude = employee.last_punch_latitude
         last_punch_address = employee.last_punch_address
         last_punch_timezone = employee.last_punch_timezone

        // Job fields are copied only for clock-in and transfer, and break fields only for break;
        // for other statuses the previous job and break values stay.
        when(last_punch_status) {
            PunchRequest.clockInAction -> {
                // store job if jobs are attached to punch in action
                last_job_name = employee.last_job_name
                last_job_id = employee.last_job_id
                last_job_path = employee.last_job_path
            }
            PunchRequest.transferAction -> {
                // store job if jobs are attached to transfer action
                last_job_name = employee.last_job_name
                last_job_id = employee.last_job_id
                last_job_path = employee.last_job_path
            }
            PunchRequest.breakAction -> {
                // store break if breaks are attached to break action
                last_break = employee.last_break
                last_break_id = employee.last_break_id
            }
        }


        isUpdated = false

        // Chooses whether the break limit or the work limit applies to the punch just merged.
        val isBreak = last_punch_status == PunchRequest.breakAction

        last_punch_time?.let {
            val resetTime = it
            // Check if user exceeded maximum work time
            val time = if (isBreak) {
                max_break_segment
            } else {
                max_work_segment
            }
            time?.let {
                // 0.0 means no limit, so the function returns without checking for auto clock-out.
                if (it == 0.0) return
                
                // Is exceeded the maximum allowed work time?
                val segment = it * 3600.0
                // last_punch_time is in seconds, so the limit is converted from hours to seconds
                // before adding. Example: a punch at 1,000,000 with max_work_segment 8.0 gives
                // 1,028,800; if now is later than that, the employee is clocked out. A NaN limit
                // makes the comparison false, so nothing changes.
                val punchTime = resetTime + segment
                val now = Timestamp(System.currentTimeMillis()).time/1000

                // Yes, so clock out user by modifying last_punch_status value manually
                if (punchTime < now) {
                    last_punch_status = PunchRequest.clockOutAction
                    // The new time is the moment of this check, not the moment the limit ran out.
                    last_punch_time = Timestamp(System.currentTimeMillis()).time/1000
                }
            }
        }
    }

    /**
     * Flags an update when the image key changed, or when a key exists locally but the incoming
     * record has no data. The stored data is then replaced in every case, including with null.
     */
    fun checkProfileImage(employee: Employee) {
        if (employee.faceid_image != faceid_image || employee.faceid_image_data == null && faceid_image != null) {
            faceid_image_updated = true
        }
        faceid_image_data = employee.faceid_image_data
    }

    /**
     * Clears the profile fields and sets tabBarOptions to null. isUpdated, employeeJobList and
     * employeeBreakList are not touched and keep their values until the next configure or restore.
     */
    fun cleanEmployee() {
        company_id = null
        company_employee_id = null
        fname = null
        lname = null
        pincode = null
        location_required_from_clock = null
        photo_required_from_clock = null
        job_capture = null
        break_capture = null
        last_punch_status = null
        last_punch_time = null
        work_duration = null
        work_start_time = null
        last_work_duration = null
        last_work_start_time = null
        max_work_segment = null
        max_break_segment = null
        job_list = null
        break_list = null
        last_job_name = null
        last_job_id = null
        last_job_path = null
        last_break = null
        last_break_id = null
        faceid_image = null
        faceid_image_data = null
        punch_faceid_image_data = null
        faceid_image_updated = false
        photo_required_from_clock = null
        photo_required_from_mobile = null
        location_required_from_clock = null
        location_required_from_mobile = null
        able_to_do_punch = null
        able_to_view_schedule = null
        able_to_view_sheet = null
        able_to_view_timeoff = null
        tabBarOptions = null
    }

    /**
     * After a punch clock is done, update the punch properties of the employee
     */
    fun updateEmployeeStatusWithPunch(punch: PunchRequest) {
        // Every punch field is overwritten, so a punch without a job or break clears the last job
        // or break values; last_punch_address is not changed.
        last_punch_status = punch.punchType
        last_job_id = punch.jobId
        last_job_name = punch.jobName
        last_job_path = punch.jobPath
        last_break_id = punch.breakId
        last_break = punch.breakName
        // Stores seconds, the same unit checkLastPunch compares against.
        last_punch_time = Timestamp(System.currentTimeMillis()).time/1000
        last_punch_latitude = punch.latitude
        last_punch_longitude = punch.longitude
        last_punch_timezone = punch.timezone
        punch_faceid_image_data = punch.imageData
        CommonUtils.logEvent("Model", "updatEmployeeStatusWithPunch", "GhModelEmployee")
    }


}
