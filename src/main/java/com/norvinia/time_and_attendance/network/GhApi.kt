/*
 * Wraps the two Retrofit services in calls that log each request, add the device's Android id and
 * bearer token, and fold server replies into GhModelEmployee and the local employee table.
 * Employee sync calls getEmployeeData, moves the reply to the main thread and hands it to
 * handleEmployeeResponse. That method configures GhModelEmployee, checks it against the stored
 * row, then saves a newly created Employee. Face-image uploads take the same path through
 * handleProfileImageResponse, which updates the stored row and posts an EmptyEvent.
 */
package com.norvinia.time_and_attendance.network

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.employee.Employee
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.Punch
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.EmptyEvent
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.error.ApiException

object GhApi {
    /**
     * Employee data and face images go through ghServiceApi; login and password reset go through
     * timeServiceApi, which is public. Their base URLs are settings: the system properties
     * gh.ai.url and gh.time.url, which default to the server's URLs.
     */
    private val ghServiceApi: GhServiceApi = ApiClient.buildRetrofit(System.getProperty("gh.ai.url", "https://ai.example")).create(GhServiceApi::class.java)
    val timeServiceApi: GhServiceApi = ApiClient.buildRetrofit(System.getProperty("gh.time.url", "https://time.example")).create(GhServiceApi::class.java)

    /**
     * Synchronized on GhApi, so two replies can't interleave their configure, check and persist
     * steps on the shared GhModelEmployee state. The data payload must be a non-null map. If
     * company_id is still null after configuration, the reply counts as a failed login and
     * ApiException is thrown before anything is saved.
     */
    @Synchronized
    fun handleEmployeeResponse(employeeId: String?, restResponse: ApiResponse) {
        GhModelEmployee.configEmployeeWithData((restResponse.data as Map<String, Any>?)!!)

        if (GhModelEmployee.company_id == null) {
            val exceptionMessage = MyApplication.instance.getString(R.string.login_failed_exception_text)
            throw ApiException(exceptionMessage)
        } else {
            // The stored row is read before the new row is persisted, so both checks see the row
            // as it was before this reply.
            val localEmployee = db.getEmployeeDao().fetchEmployeeById(employeeId!!)
            if (localEmployee != null) {
                GhModelEmployee.checkLastPunch(localEmployee)
                GhModelEmployee.checkProfileImage(localEmployee)
            }
            db.getEmployeeDao().persistEmployee(GhModelEmployee.createEmployee())
        }

    }

    /**
     * Looked up on every access, but getDatabase returns the same cached instance after the first
     * build.
     */
    private val db: AppDataBase
        get() {
            return AppDataBase.getDatabase(MyApplication.instance.applicationContext)!!
        }

    /**
     * Sends username and password as form fields with no Authorization header. The returned Single
     * is cold, so nothing is sent until the caller subscribes.
     */
    fun login(username: String, password: String): Single<ApiResponse> {
        CommonUtils.logEvent("Data", "login", "GhDataService")

        val fields = HashMap<String, String>()
        fields["username"] = username
        fields["password"] = password

        return timeServiceApi.login(fields)
    }

    fun resetPassword(emailAddress: String): Single<ApiResponse> {
        CommonUtils.logEvent("Data", "resetPassword", "GhDataService")

        val fields = HashMap<String, String>()
        fields["email"] = emailAddress

        return timeServiceApi.requestPasswordReset(fields)
    }

    fun getEmployeeData(employeeID: String): Single<ApiResponse> {
        CommonUtils.logEvent("Data", "getEmployeeData", "GhDataService")

        // Passing null leaves out the image field, so only the mobile id is sent.
        val fields = buildRequestParams(null)
        return ghServiceApi.getEmployeeData(employeeID, fields, "Bearer ${UserSession.deviceBearerToken}")
    }

    private fun buildRequestParams(image: String?): Map<String, String> {
        val fields = HashMap<String, String>()
        if (image != null) {
            fields["image"] = image
        }
        // Example: buildRequestParams("abc") yields image=abc plus mobile set to the device's
        // Android id.
        fields["mobile"] = CommonUtils.getAndroidId()
        return fields
    }

    /**
     * The request is sent at once and nothing is returned. A successful reply with data is handled
     * on the main thread, and errors are only printed.
     */
    fun fetchProfileImage(employeeID: String, image: String?) {
        CommonUtils.logEvent("Data", "getEmployeeProfileImage", "GhDataService")

        val fields = buildRequestParams(image)
        ghServiceApi.uploadFaceImage(employeeID, fields, "Bearer ${UserSession.deviceBearerToken}")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ restResponse: ApiResponse ->
                if (restResponse.isSuccess() && restResponse.data != null) {
                    handleProfileImageResponse(employeeID, restResponse)

                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Every nullable field becomes an empty string, so all ten keys are always present. Numbers go
     * through toString, so a latitude of 12.5 is sent as "12.5".
     */
    fun buildPunchParams(punch: Punch): Map<String, String> {
        val params = HashMap<String, String>()

        params["break_id"] = punch.break_id ?: ""
        params["company_employee_id"] = punch.company_employee_id ?: ""
        params["image"] = punch.image ?: ""
        params["job_id"] = punch.job_id ?: ""
        params["latitude"] = punch.latitude?.toString() ?: ""
        params["longitude"] = punch.longitude?.toString() ?: ""
        params["timezone"] = punch.timezone ?: ""
        params["punch_time"] = punch.punch_time?.toString() ?: ""
        params["punch_type"] = punch.punch_type ?: ""
        params["uuid"] = punch.uuid

        return params
    }

    /**
     * Only an image_data entry, which must be a String, changes anything. It is written into the
     * stored row, which is then checked and saved, and an EmptyEvent is posted. With no stored row
     * there is no save and no event.
     */
    fun handleProfileImageResponse(employeeId: String?, restResponse: ApiResponse) {
        val data = restResponse.data as Map<String?, Any?>?

        if (data!!["image_data"] != null) {
            val localEmployee: Employee? = db.getEmployeeDao().fetchEmployeeById(employeeId!!)

            if (localEmployee != null) {
                localEmployee.faceid_image_data = data["image_data"] as String
                GhModelEmployee.checkProfileImage(localEmployee)
                db.getEmployeeDao().persistEmployee(localEmployee)

                EventBus.post(EmptyEvent())
            }
        }
    }

    /**
     * Does nothing until GhModelEmployee has a company_employee_id. An ApiException from
     * handleEmployeeResponse is caught and printed so the subscriber keeps running. isUpdated is
     * cleared after each successful reply.
     */
    fun syncEmployee() {
        CommonUtils.logEvent("Data", "updateEmployeeData", "GhDataService")
        val employeeId = GhModelEmployee.company_employee_id
        employeeId?.also { id ->
            getEmployeeData(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ApiResponse> { restResponse: ApiResponse ->
                run {
                    if (restResponse.isSuccess() && restResponse.data != null) {
                        try {
                            handleEmployeeResponse(id, restResponse)
                        } catch (exception: ApiException) {
                            exception.printStackTrace()
                        }
                        if (GhModelEmployee.isUpdated) {
                            GhModelEmployee.isUpdated = false
                        }
                    }
                }
            }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

}
