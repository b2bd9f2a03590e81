/*
 * Single callback that passes a received token as a message string.
 */
package com.norvinia.time_and_attendance.views.callbacks

interface TokenListener {
    fun onTokenReceived(message: String)
}
