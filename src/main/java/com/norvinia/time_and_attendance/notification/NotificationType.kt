/*
 * Ordinals 0 to 4 travel in message data and intent extras, so order matters.
 */
package com.norvinia.time_and_attendance.notification

enum class NotificationType {
    UNKNOWN,
    PUNCH_IN_REMINDER,
    PUNCH_OUT_REMINDER,
    PUNCHED_IN,
    PUNCHED_OUT
}
