/*
 * Builds, stores and uploads time punches. UI code fills the LiveData fields for the selected
 * break, the selected job and the captured photo, and sets currentPunchType. submitPunch adds
 * location and image data to a PunchRequest, saves it and the updated employee locally, then posts
 * it to the server when a session authorization exists. The server's id is written back onto the
 * row with the same uuid. An ErrorEvent on the bus builds a punch from the current type and
 * selections and sends it through the same path.
 */
package com.norvinia.time_and_attendance.data.punch

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.ErrorEvent
import com.norvinia.time_and_attendance.bus.event.FailureEvent
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.database.LocalDataRepository
import com.norvinia.time_and_attendance.data.employee.EmployeeBreak
import com.norvinia.time_and_attendance.data.employee.EmployeeJob
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.BitmapEncoder
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.helpers.LocationHelper
import com.norvinia.time_and_attendance.network.GhApi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * As a Kotlin object it is created on first access, so the bus subscription in init is made once,
 * at that point.
 */
object PunchManager{
    val breaks: MutableLiveData<EmployeeBreak> = MutableLiveData()
    val jobs: MutableLiveData<EmployeeJob> = MutableLiveData()
    val image: MutableLiveData<Bitmap> = MutableLiveData()
    /**
     * Non-null only while submitPunch runs; it is reset before the network reply arrives, so it
     * blocks re-entry but not a second upload.
     */
    var pendingPunch: PunchRequest? = null
        private set
    /**
     * Chooses the branch of the ErrorEvent handler; getPunchAction sets it to clock-out.
     */
    var currentPunchType: String? = null

    init {
        // Builds and submits a punch of the current type when the event arrives
        EventBus.asObservable().subscribe {
            when (it) {
                is ErrorEvent -> {
                    if (currentPunchType == PunchRequest.breakAction) {
                        val employeeBreak = breaks.value
                        val punch = PunchRequest(GhModelEmployee.getCompanyEmployeeId(), PunchRequest.breakAction).also {
                            // With no break selected, the id falls back to "" and the name to the
                            // on-break string resource.
                            it.breakId = employeeBreak?.break_id ?: ""
                            it.breakName = employeeBreak?.break_type
                                ?: MyApplication.instance.getString(R.string.currently_on_break_text)
                        }
                        submitPunch(punch)
                    } else if (currentPunchType == PunchRequest.clockOutAction) {
                        val punch = PunchRequest(GhModelEmployee.getCompanyEmployeeId(), PunchRequest.clockOutAction)
                        submitPunch(punch)
                    } else {
                        val employeeJob = jobs.value
                        // Any type other than break or clock-out lands here, and currentPunchType
                        // must be non-null by then; a missing job falls back to an empty id and
                        // the clocked-in text.
                        val punch = PunchRequest(GhModelEmployee.getCompanyEmployeeId(), currentPunchType!!)
                            .also{
                                it.jobId = employeeJob?.job_id ?: ""
                                it.jobName = employeeJob?.job_name ?: MyApplication.instance.getString(R.string.currently_clocked_in_text)
                                it.jobPath = ""
                            }
                        submitPunch(punch)
                    }
                }
            }
        }

    }

    fun submitPunch(punch: PunchRequest) {
        // A punch submitted while another is being prepared is dropped, not queued.
        if(pendingPunch != null) return
        pendingPunch = punch
        // Location is only attached when the employee setting asks for it; if no last location is
        // known, latitude and longitude stay null and last_punch_address is kept.
        if(GhModelEmployee.doCaptureLocation()) {
            val locationHelper = LocationHelper.getInstance(MyApplication.instance.applicationContext)
            val location = locationHelper?.fetchLastLocation()
            if (location != null) {
                pendingPunch!!.longitude = location.longitude
                pendingPunch!!.latitude = location.latitude
                GhModelEmployee.last_punch_address = null
            }
        }
        // A captured bitmap is sent as base64, otherwise the stored face-id image; when photo
        // capture is off, the face-id image wins even over a captured bitmap.
        var imageData: String? = null
        if(image.value != null)
            imageData = BitmapEncoder.encodeToBase64(image.value!!)
        else
            imageData = GhModelEmployee.faceid_image_data
        if(!GhModelEmployee.doCapturePhoto()) imageData = GhModelEmployee.faceid_image_data
        // If neither image exists, an empty string is stored rather than null.
        pendingPunch!!.imageData = imageData ?: ""

        pendingPunch?.apply {
            val dataRepository = LocalDataRepository();
            // The punch is saved locally before any network call, so it is kept even without auth.
            // The same punch, with the same uuid, is posted, so the server's id lands on its row.
            val punch = toPunch()
            LocalDataRepository.AsyncTasks.InsertPunchTask(dataRepository.punchDao).execute(punch)
            // Employee status is updated from this punch before the employee snapshot is created,
            // so the saved employee reflects the new punch.
            GhModelEmployee.updateEmployeeStatusWithPunch(this)
            val employee = GhModelEmployee.createEmployee()
            LocalDataRepository.AsyncTasks.InsertEmployeeTask(dataRepository.employeeDao).execute(employee)
            val authHeader = UserSession.authorization
            // Without an authorization header, no request is made and the row keeps a null ghId
            // and sync_bln false.
            if (authHeader != null) {
                CommonUtils.logEvent("Data", "updatePunchData", "GhDataService")
                GhApi.timeServiceApi.submitPunch(
                    GhApi.buildPunchParams(punch),
                    "Basic $authHeader"
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->

                        if (response.isSuccess() && response.data != null) {
                            try {
                                // The server id is read from the "id" key of the response data
                                // map, defaulting to ""; a cast failure is caught below and only
                                // printed.
                                val ghId: String = (response.data as Map<*, *>).get("id") as String? ?: ""
                                val dataBase = AppDataBase.getDatabase(MyApplication.instance.applicationContext)
                                // Runs on the io scheduler and matches the row by the uuid shared
                                // with the local insert.
                                dataBase!!.getPunchDao().update(punch.uuid, ghId)

                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }) { e ->
                        e.printStackTrace()
                    }
            }
            pendingPunch = null
            // FailureEvent is posted on each pass through here, whether or not a request was sent.
            EventBus.post(FailureEvent())
            CommonUtils.logEvent("Data", "persistPunch", "GhPunchManager")
        }
        CommonUtils.logEvent("Data", "doPunch", "GhPunchManager")
    }

    /**
     * LiveData value assignment must happen on the main thread.
     */
    fun selectJob(job: EmployeeJob) {
        jobs.value = job
    }

    fun selectBreak(employeeBreak: EmployeeBreak) {
        breaks.value = employeeBreak
    }

    fun syncPunches(){
        // Built but never subscribed
        Completable.create { }
        CommonUtils.logEvent("Data", "syncPunchData", "GhPunchManager")
    }
}
