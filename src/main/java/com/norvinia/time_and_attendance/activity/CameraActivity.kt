package com.norvinia.time_and_attendance.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils

/**
 * Shows activity_camera and logs its creation; no other logic runs in this class.
 */
class CameraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        CommonUtils.logEvent("UI", "onCreate", "CameraActivity")
    }
}
