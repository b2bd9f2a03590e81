/*
 * Application subclass that publishes itself as a static instance and exposes the app's singleton
 * objects through fields. The instance is set during construction, before onCreate runs the
 * network and notification initializers. Shared code such as UserSession and
 * BaseNotificationActivity reaches preferences through requireInstance.
 */
package com.norvinia.time_and_attendance.application

import android.app.Application
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.network.GhApi
import com.norvinia.time_and_attendance.network.NetworkUtil
import com.norvinia.time_and_attendance.network.WorkScheduler
import com.norvinia.time_and_attendance.notification.NotificationHelper

class MyApplication : Application() {

    private var eventBus: EventBus? = null
    var punchManager: PunchManager
    var workScheduler: WorkScheduler
    var networkUtil: NetworkUtil

    var ghApi: GhApi
    var notifications: NotificationHelper? = null

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    init {
        // Set in the constructor, so requireInstance works as soon as the Application object
        // exists, including during onCreate.
        instance = this
        this.ghApi = GhApi
        this.eventBus = EventBus
        this.punchManager = PunchManager
        this.networkUtil = NetworkUtil
        this.workScheduler = WorkScheduler
        this.notifications = NotificationHelper
    }

    override fun onCreate() {
        super.onCreate()
        NetworkUtil.initConnectivityManager()
        NotificationHelper.initialize()
    }

    // ── Companion ──────────────────────────────────────────────────────────────

    companion object {

        lateinit var instance: MyApplication

        @Synchronized
        fun requireInstance(): MyApplication {
            // Reading the lateinit field before any MyApplication was built throws
            // UninitializedPropertyAccessException.
            return instance
        }
    }
}
