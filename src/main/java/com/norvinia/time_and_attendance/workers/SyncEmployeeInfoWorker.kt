/*
 * Background work that runs GhApi.syncEmployee on the worker's thread and reports success once
 * that call returns; an exception thrown by the call fails the work instead.
 */
package com.norvinia.time_and_attendance.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.GhApi

class SyncEmployeeInfoWorker(context: Context,
                             workerParams: WorkerParameters): Worker(context, workerParams) {
    override fun doWork(): Result {
        CommonUtils.logEvent("Data", "doWork", "SyncEmployeeInfoWorker")

        GhApi.syncEmployee()

        return Result.success()
    }
}
