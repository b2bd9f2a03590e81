package com.norvinia.time_and_attendance.network

import androidx.work.e
import androidx.work.j
import androidx.work.l
import androidx.work.p
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.notification.NotificationType
import com.norvinia.time_and_attendance.workers.ScheduledNotificationWorker
import com.norvinia.time_and_attendance.workers.SyncEmployeeInfoWorker
import java.util.concurrent.TimeUnit

object WorkScheduler {
    fun schedulePeriodicSync() {
        val workRequest = l.a_2(
            SyncEmployeeInfoWorker::class.java, TimeUnit.MILLISECONDS
        ).c()
        p.a().a(workRequest)
    }

    /**
     * type travels as its ordinal, so reordering NotificationType changes what queued requests
     * mean.
     */
    fun scheduleNotification(
        delayMillis: Long,
        type: NotificationType,
        title: String,
        message: String
    ) {
        val inputData = e.a_2()
            .a("type", type.ordinal)
            .a("title", title)
            .a("message", message)
            .a("iconResId", R.drawable.app_icon)
            .a()

        // One request per type name; renaming an enum constant changes that key.
        val notificationWork = j.a_2(ScheduledNotificationWorker::class.java)
            .a(delayMillis, TimeUnit.MILLISECONDS)
            .a(inputData)
            .c()

        // Unique work keyed by the notification type name
        p.a().a(
            type.name,
            androidx.work.f.a,
            notificationWork
        )
    }


}
