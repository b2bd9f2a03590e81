package com.norvinia.time_and_attendance.views.callbacks

interface AuthCallback {
    fun onAuthResult(result: String)
    fun onAuthFailed()
}
