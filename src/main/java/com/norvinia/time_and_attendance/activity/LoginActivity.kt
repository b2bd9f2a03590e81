/*
 * Shows the activity_login layout and logs the event; MainActivity's onLoadingStart opens it, and
 * it holds no logic of its own beyond that.
 */
package com.norvinia.time_and_attendance.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        CommonUtils.logEvent("UI", "onCreate", "LoginActivity")
    }
}
