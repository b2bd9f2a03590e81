/*
 * Shows local notifications for punch events and reminders, and passes delayed ones to
 * WorkScheduler. initialize must run first: it registers the channel on Android O and later, and
 * it builds the shared intent that opens MainActivity, which sendNotification copies.
 * sendNotification tags that intent with the type and wraps it in a per-type PendingIntent. It
 * then sets a type-dependent priority and posts with a fixed id per type, so a newer notification
 * of one type replaces the older one.
 */
package com.norvinia.time_and_attendance.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.norvinia.time_and_attendance.activity.MainActivity
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.WorkScheduler

object NotificationHelper {

    /**
     * Holds only the most recently created PendingIntent; each send overwrites it.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Shared across sends; each send rewrites its notificationType extra.
     */
    private var intent: Intent? = null

    fun initialize(){
        // Channels exist only from API 26. On earlier versions, the builder's priority and sound
        // take effect instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = MyApplication.instance.getString(R.string.channel_name)
            val description = MyApplication.instance.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id comes from the same string resource that sendNotification passes to
            // the builder, so the two match.
            val channel = NotificationChannel(MyApplication.instance.getString(R.string.channel_id), name, importance).apply {
                setDescription(description)
            }
            /* Register the channel with the system */
            val notificationManager: NotificationManager =
                MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        intent = Intent(MyApplication.instance.applicationContext, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK removes
        // the existing task, so MainActivity starts alone.
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    fun sendNotification(type : NotificationType, title : String, message : String, icon : Int){
        CommonUtils.logEvent("Notification", "sendNotification type:" + type.name + " title:" + title + " message:" + message, "GhNotificationManager")
        // The same intent object is reused; each type gets its own pending intent with a copy.
        intent?.putExtra("notificationType", type.ordinal)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. For example, two PUNCHED_IN sends both use code 3 and share one
        // PendingIntent. FLAG_IMMUTABLE is required from API 31.
        pendingIntent = PendingIntent.getActivity(
            MyApplication.instance.applicationContext, type.ordinal,
            Intent(intent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(
            MyApplication.instance.applicationContext,
            MyApplication.instance.getString(R.string.channel_id)
        ).setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(
                NotificationCompat.BigTextStyle()
                .bigText(message))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // Reminders are raised to high priority. Punch confirmations and UNKNOWN keep the default
        // priority set above.
        when(type){
            NotificationType.PUNCHED_IN -> {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
            NotificationType.PUNCHED_OUT -> {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

            }
            NotificationType.PUNCH_IN_REMINDER -> {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }
            NotificationType.PUNCH_OUT_REMINDER -> {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }
            else -> {}
        }
        // Ids are fixed per type: PUNCH_IN_REMINDER 1, PUNCH_OUT_REMINDER 2, PUNCHED_IN 3,
        // PUNCHED_OUT 4, and UNKNOWN 0.
        var id = 0
        when(type){
            NotificationType.PUNCHED_IN -> {
                id = 3
            }
            NotificationType.PUNCHED_OUT -> {
                id = 4
            }
            NotificationType.PUNCH_IN_REMINDER -> {
                id = 1
            }
            NotificationType.PUNCH_OUT_REMINDER -> {
                id = 2
            }
            else -> {}
        }
        with(NotificationManagerCompat.from(MyApplication.instance.applicationContext)) {
            notify(id, builder.build())
        }
    }

    /**
     * Logs the request and forwards every argument unchanged to
     * WorkScheduler.scheduleNotification. The unit of duration is not interpreted here.
     */
    fun scheduleNotification(duration : Long, type: NotificationType, title: String, message: String){
        CommonUtils.logEvent("Notification", "scheduleNotification duration:" + duration
                + " type:" + type.name + " title:" + title + " message:" + message, "GhNotificationManager")
        WorkScheduler.scheduleNotification(duration, type, title, message)
    }
}
