/*
 * Queues background work with WorkManager: a repeating employee sync, and delayed one-shot
 * notifications that carry their type, text and icon as input data.
 */
package com.norvinia.time_and_attendance.network

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.notification.NotificationType
import com.norvinia.time_and_attendance.workers.ScheduledNotificationWorker
import com.norvinia.time_and_attendance.workers.SyncEmployeeInfoWorker
import java.util.concurrent.TimeUnit

object WorkScheduler {
    fun schedulePeriodicSync() {
        // Repeats at WorkManager's minimum allowed interval. Plain enqueue isn't unique, so each
        // call adds another periodic request.
        val workRequest = PeriodicWorkRequest.Builder(
            SyncEmployeeInfoWorker::class.java, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS
        ).build()
        WorkManager.getInstance().enqueue(workRequest)
    }

    fun scheduleNotification(
        delayMillis: Long,
        type: NotificationType,
        title: String,
        message: String
    ) {
        // The type is stored as its enum ordinal, so reordering NotificationType changes the type
        // read back from pending work.
        val inputData = Data.Builder()
            .putInt("type", type.ordinal)
            .putString("title", title)
            .putString("message", message)
            .putInt("iconResId", R.drawable.app_icon)
            .build()

        // Because of REPLACE below, a new request of the same type cancels the one still waiting,
        // so at most one notification per type is pending.
        val notificationWork = OneTimeWorkRequest.Builder(ScheduledNotificationWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .build()

        // Unique work keyed by the notification type name
        WorkManager.getInstance().enqueueUniqueWork(
            type.name,
            ExistingWorkPolicy.REPLACE,
            notificationWork
        )
    }


}
