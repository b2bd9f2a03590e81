/*
 * Receives Firebase Cloud Messaging messages. For a message carrying a notification payload, it
 * maps the data field notificationType to a NotificationType and shows it through
 * NotificationHelper with the app icon. Every message that gets past this step is then logged to
 * Crashlytics.
 */
package com.norvinia.time_and_attendance.notification

import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class GhFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let {
            var type = NotificationType.UNKNOWN
            var nType = 0
            // The value is parsed as an Int and compared with enum ordinals. For example, "3" maps
            // to PUNCHED_IN, and "1" maps to PUNCH_IN_REMINDER. A missing value, 0, or an
            // unmatched number leaves UNKNOWN. Non-numeric text throws NumberFormatException.
            if(message.data.get("notificationType") != null){
                nType = message.data.get("notificationType")!!.toInt()
            }
            if(nType == NotificationType.PUNCHED_IN.ordinal){
                type = NotificationType.PUNCHED_IN
            }else if(nType == NotificationType.PUNCHED_OUT.ordinal){
                type = NotificationType.PUNCHED_OUT
            }else if(nType == NotificationType.PUNCH_IN_REMINDER.ordinal){
                type = NotificationType.PUNCH_IN_REMINDER
            }else if(nType == NotificationType.PUNCH_OUT_REMINDER.ordinal){
                type = NotificationType.PUNCH_OUT_REMINDER
            }
            // Title and body are force-unwrapped, so a payload missing either one throws here
            // before the log call.
            NotificationHelper.sendNotification(type, it.title!!, it.body!!, R.drawable.app_icon)
        }

        // Log incoming message.
        CommonUtils.logEvent("Notification", "onMessageReceived message:" + message, "GhFirebaseMessagingService")
    }
}
