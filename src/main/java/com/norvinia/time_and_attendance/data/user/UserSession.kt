/*
 * Keeps the signed-in user's identity and tokens in process-wide state and mirrors them to the
 * "LoginInfo" preferences file. loadFromData fills the fields from a map and persists them,
 * loadFromPreferences restores them without the access list, and clear wipes memory, the whole
 * file and the employee model. All three reach the file through MyApplication.requireInstance, so
 * they can run only once the application object exists.
 */
package com.norvinia.time_and_attendance.data.user

import android.content.Context
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.helpers.CommonUtils

object UserSession {

    var entityId: String? = null
        private set

    var entityType: String? = null
        private set

    var firstName: String? = null
        private set

    var lastName: String? = null
        private set

    var accessToken: String? = null
        private set

    var signature: String? = null
        private set

    var authorization: String? = null
        private set

    /**
     * Unlike the other fields this has a public setter; loadFromData takes it from the first
     * access entry.
     */
    var companyEmployeeId: String? = null

    var deviceBearerToken: String? = null
        private set

    /**
     * The three page flags are set only by their mark methods, reset only by clear, and never
     * persisted.
     */
    var isSchedulePageBuilt = false
        private set

    var isTimeoffPageBuilt = false
        private set

    var isTimesheetPageBuilt = false
        private set

    /**
     * Held only in memory: loadFromPreferences does not refill it, so after a restore accessCount
     * is 0.
     */
    val accesses: MutableList<UserAccess> = ArrayList()

    val accessCount: Int
        get() = accesses.size

    fun markSchedulePageBuilt() {
        isSchedulePageBuilt = true
    }

    fun markTimeoffPageBuilt() {
        isTimeoffPageBuilt = true
    }

    fun markTimesheetPageBuilt() {
        isTimesheetPageBuilt = true
    }

    /**
     * Overwrites the fields and appends access entries without clearing, so repeated calls
     * accumulate entries; then persists the fields, the employee id and token from the first entry.
     */
    fun loadFromData(data: Map<String, Any>) {
        entityId = data["entity_id"] as? String
        entityType = data["entity_type"] as? String
        firstName = data["fname"] as? String
        lastName = data["lname"] as? String
        accessToken = data["gh_access_token"] as? String
        signature = data["gh_signature"] as? String
        authorization = data["gh_authorization"] as? String

        // Throws if "access" is missing or not an ArrayList; by then the fields above are already
        // overwritten but nothing is persisted.
        val accessList = data["access"] as java.util.ArrayList<*>
        for (entry in accessList) {
            val map = entry as Map<*, *>
            val companyName = map["company"] as String
            val companyEmployeeId = map["company_employee_id"] as String
            accesses.add(UserAccess(companyName, companyEmployeeId))
        }

        // Takes list position 0, which after repeated calls belongs to the earliest call; an empty
        // list throws IndexOutOfBoundsException.
        companyEmployeeId = accesses[0].company_employee_id
        // Computed by CommonUtils.hmacSha256 from the device's Android id and the employee id just
        // chosen.
        deviceBearerToken = CommonUtils.hmacSha256(CommonUtils.getAndroidId(), companyEmployeeId!!)

        MyApplication.requireInstance().applicationContext
            .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).edit().apply {
                putString("entity_id", entityId)
                putString("entity_type", entityType)
                putString("fname", firstName)
                putString("lname", lastName)
                putString("gh_access_token", accessToken)
                putString("gh_signature", signature)
                putString("gh_authorization", authorization)
                putString("company_employee_id", companyEmployeeId)
                putString("deviceBearerToken", deviceBearerToken)
            }.commit()

        CommonUtils.logEvent("Model", "initUserSession", "GhModelUserSession")
    }

    /**
     * Keys missing from the file come back as empty strings, not null, so callers cannot tell
     * "never saved" from "saved empty".
     */
    fun loadFromPreferences() {
        MyApplication.requireInstance().applicationContext
            .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).apply {
                entityId = getString("entity_id", "")
                entityType = getString("entity_type", "")
                firstName = getString("fname", "")
                lastName = getString("lname", "")
                accessToken = getString("gh_access_token", "")
                signature = getString("gh_signature", "")
                authorization = getString("gh_authorization", "")
                companyEmployeeId = getString("company_employee_id", "")
                deviceBearerToken = getString("deviceBearerToken", "")
            }
    }

    fun clear() {
        entityId = null
        entityType = null
        firstName = null
        lastName = null
        accessToken = null
        signature = null
        accesses.clear()
        deviceBearerToken = null
        isSchedulePageBuilt = false
        isTimeoffPageBuilt = false
        isTimesheetPageBuilt = false

        // Clears every key in "LoginInfo", including the notificationType written by
        // BaseNotificationActivity.
        MyApplication.requireInstance().applicationContext
            .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).edit().clear().commit()

        GhModelEmployee.cleanEmployee()
    }

}
