package com.norvinia.time_and_attendance.constants

/**
 * Request codes for runtime permission requests.
 */
object PermissionCodes {
    const val CAMERA = 1
}
