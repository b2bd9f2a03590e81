/*
 * Two callbacks for an authentication outcome: one passes an error message, the other signals
 * success.
 */
package com.norvinia.time_and_attendance.views.callbacks

interface AuthCallback {
    fun onAuthResult(errorMessage: String)
    fun onAuthSucceeded()
}
