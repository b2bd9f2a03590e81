/*
 * Places CameraFragment into activity_camera's container and logs the creation, adding no other
 * behaviour.
 */
package com.norvinia.time_and_attendance.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.fragment.CameraFragment
import com.norvinia.time_and_attendance.helpers.CommonUtils

/**
 * Shows activity_camera with the camera screen, CameraFragment, and logs its creation.
 */
class CameraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // After recreation the fragment manager restores CameraFragment itself, so it is added
        // only on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, CameraFragment()).commit()
        }
        CommonUtils.logEvent("UI", "onCreate", "CameraActivity")
    }
}
