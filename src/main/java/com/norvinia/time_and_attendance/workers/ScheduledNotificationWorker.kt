/*
 * Background work that posts one notification built from the work's input data and reports success
 * after sending it.
 */
package com.norvinia.time_and_attendance.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.notification.NotificationHelper
import com.norvinia.time_and_attendance.notification.NotificationType

class ScheduledNotificationWorker(context: Context,
                                  workerParams: WorkerParameters): Worker(context, workerParams) {

    override fun doWork(): Result {
        CommonUtils.logEvent("Data", "doWork", "ScheduledNotificationWorker")
        val typeIndex = inputData.getInt("type", 0)
        // If "type" is missing, index 0 selects the first constant. An index outside the values
        // array throws, and the work fails.
        val type = NotificationType.values()[typeIndex]
        // A missing title or message becomes an empty string, and a missing iconResId becomes 0.
        val title = inputData.getString("title") ?: ""
        val message = inputData.getString("message") ?: ""
        val iconResId = inputData.getInt("iconResId", 0)

        NotificationHelper.sendNotification(
            type, title, message, iconResId
        )

        return Result.success()
    }
}
