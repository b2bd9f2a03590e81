/*
 * Asks the user to allow camera access. OK makes the parent fragment request CAMERA with
 * PermissionCodes.CAMERA, so that fragment receives the permission result. Cancel finishes the
 * parent fragment's activity. With no parent fragment, both buttons do nothing.
 */
package com.norvinia.time_and_attendance.views

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.norvinia.time_and_attendance.constants.PermissionCodes
import com.norvinia.time_and_attendance.deluxeStaging.R

class CameraPermissionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setMessage(R.string.request_permission)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                parentFragment?.requestPermissions(arrayOf(Manifest.permission.CAMERA),
                    PermissionCodes.CAMERA)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                parentFragment?.activity?.finish()
            }
            .create()
    }
}
