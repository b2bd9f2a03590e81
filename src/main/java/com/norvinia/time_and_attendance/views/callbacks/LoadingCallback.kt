/*
 * Paired callbacks marking when a loading phase starts and when it ends.
 */
package com.norvinia.time_and_attendance.views.callbacks

interface LoadingCallback {
    fun onLoadingStart()
    fun onLoadingEnd()
}
