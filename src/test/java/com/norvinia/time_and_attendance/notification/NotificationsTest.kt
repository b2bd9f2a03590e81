/*
 * Robolectric tests of notifications. They cover push messages handled by
 * GhFirebaseMessagingService, punch-in and punch-out reminders queued as WorkManager unique work
 * from the shift's start and duration, and ScheduledNotificationWorker. push builds a
 * RemoteMessage from intent extras and hands it to a freshly created service. posted and tapType
 * read the shadow NotificationManager and the intent saved in a notification's content
 * PendingIntent, and work finds the pending work named after a NotificationType. setUp resets
 * TestBackend and clears GhModelEmployee, so each test schedules from nothing.
 */
package com.norvinia.time_and_attendance.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.google.firebase.messaging.RemoteMessage
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.MainActivity
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.network.WorkScheduler
import com.norvinia.time_and_attendance.workers.ScheduledNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = TestBackend.app
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The WorkManager test driver, used to mark delays as met so the queued worker runs at once.
     */
    private val driver get() = WorkManagerTestInitHelper.getTestDriver(app)!!

    @Before
    fun setUp() {
        TestBackend.reset()
        GhModelEmployee.cleanEmployee()
    }

    /** A message as the platform hands it over: its intent extras, with or without a notification payload. */
    private fun push(type: String?, notification: Boolean = true) =
        Robolectric.buildService(GhFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            // A null type leaves the key out altogether, rather than storing a null.
            type?.let { putString("notificationType", it) }
            if (notification) {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", "Shift")
                putString("gcm.n.body", "Clocked")
            }
        }))

    /**
     * Looks a notification up by its id; the tests below show type "3" posted under id 3.
     */
    private fun posted(id: Int): Notification? = shadowOf(manager).getNotification(id)

    /**
     * Gives -1 when the tap intent has no such extra, so the 0 asserted for unknown types comes
     * from an extra that is present.
     */
    private fun tapType(id: Int) = shadowOf(posted(id)!!.contentIntent).savedIntent.getIntExtra("notificationType", -1)

    /**
     * Unique work is named after the enum constant; of its requests, the last one not yet finished
     * is taken, so finished ones are skipped.
     */
    private fun work(type: NotificationType): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(type.name).get().lastOrNull { !it.state.isFinished }

    /**
     * Values are Doubles, as the employee data takes them, and last_punch_time 0 stands for no
     * punch yet.
     */
    private fun configure(start: Long, duration: Long) = GhModelEmployee.configEmployeeWithData(mapOf(
        "company_id" to 7.0, "company_employee_id" to "E100", "last_punch_time" to 0.0,
        "work_start_time" to start.toDouble(), "work_duration" to duration.toDouble()))

    @Test
    fun pushWithNotificationPostsOnTheAppChannelAndItsTapOpensMainActivityWithTheType() {
        push("3")

        val notification = posted(3)!!
        val channel = app.getString(R.string.channel_id)
        assertEquals(channel, notification.channelId)
        assertNotNull(manager.getNotificationChannel(channel))
        assertEquals("Shift", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Clocked", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // Starting MainActivity with the tap intent stores its type, 3, in the log-in preferences.
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        assertEquals(3, TestBackend.loginPrefs().getInt("notificationType", 0))

        push("1", notification = false)
        // A message with no notification payload posts nothing, so only the first notification
        // exists.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun shiftAheadSchedulesBothRemindersThatPostWhenTheirDelayIsMet() {
        val now = System.currentTimeMillis()
        TestBackend.server.employee("E100").apply {
            // The shift starts an hour from now and lasts eight hours.
            put("work_start_time", (now + HOUR).toDouble())
            put("work_duration", (8 * HOUR).toDouble())
        }
        TestBackend.logIn()

        // Log-in only queues the reminders; nothing is posted until a delay is met.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        driver.setInitialDelayMet(work(NotificationType.PUNCH_IN_REMINDER)!!.id)
        assertEquals(app.getString(R.string.punch_in_reminder_text),
            posted(1)!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        driver.setInitialDelayMet(work(NotificationType.PUNCH_OUT_REMINDER)!!.id)
        assertEquals(app.getString(R.string.punch_out_reminder_text),
            posted(2)!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.app_name), posted(2)!!.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun typesMapToTheirIdsAndTapTypesAndUnknownValuesStayUnknown() {
        val ids = mapOf("1" to 1, "2" to 2, "3" to 3, "4" to 4)
        ids.forEach { (value, id) -> push(value) }
        // Each value "1" to "4" posts under that same id, and its tap carries it as an int.
        ids.values.forEach { assertEquals(it, tapType(it)) }
        assertEquals(Notification.PRIORITY_HIGH, posted(1)!!.priority)
        // Type 1 posts with high priority and type 3 with default priority.
        assertEquals(Notification.PRIORITY_DEFAULT, posted(3)!!.priority)
        assertTrue(shadowOf(posted(3)!!.contentIntent).flags and PendingIntent.FLAG_IMMUTABLE != 0)

        push("9")
        // The unknown value "9" posts under id 0 with tap type 0.
        assertEquals(0, tapType(0))
        // Cancelled first, so the id-0 notification read next can only come from the push with no
        // type.
        manager.cancelAll()
        push(null)
        assertEquals(0, tapType(0))
    }

    @Test
    fun reminderCountdownsFollowTheStartAndDurationOncePerStartTime() {
        val now = System.currentTimeMillis()
        configure(now + HOUR, 8 * HOUR)
        val punchIn = work(NotificationType.PUNCH_IN_REMINDER)!!
        val punchOut = work(NotificationType.PUNCH_OUT_REMINDER)!!
        // With the start 60 minutes away, the punch-in delay is exactly 15 minutes.
        assertEquals(15 * MINUTE, punchIn.initialDelayMillis)
        // the punch-out reminder waits for 15 minutes before the shift's end, counted from now
        assertEquals((9 * HOUR - 15 * MINUTE).toDouble(), punchOut.initialDelayMillis.toDouble(), 5000.0)

        configure(now + HOUR, 8 * HOUR)
        // The same start time again keeps the same request rather than queuing a new one.
        assertEquals(punchIn.id, work(NotificationType.PUNCH_IN_REMINDER)!!.id)

        // close start: 3 seconds; no duration: the punch-out reminder stays as it was
        configure(now + 5 * MINUTE, 0)
        val soon = work(NotificationType.PUNCH_IN_REMINDER)!!
        assertNotEquals(punchIn.id, soon.id)
        assertEquals(3000L, soon.initialDelayMillis)
        // The punch-out reminder keeps its earlier request id.
        assertEquals(punchOut.id, work(NotificationType.PUNCH_OUT_REMINDER)!!.id)

        // started shift ending within 15 minutes: neither reminder
        configure(now - 8 * HOUR, 8 * HOUR + 10 * MINUTE)
        assertEquals(soon.id, work(NotificationType.PUNCH_IN_REMINDER)!!.id)
        // The shift ends ten minutes from now; both ids are unchanged, so no new work was queued.
        assertEquals(punchOut.id, work(NotificationType.PUNCH_OUT_REMINDER)!!.id)
    }

    @Test
    fun workerPostsWhatItsInputDataCarriesAndDefaultsTheRest() {
        // Queued one minute out with its own title and text, so nothing is posted before the delay
        // is marked as met.
        WorkScheduler.scheduleNotification(MINUTE, NotificationType.PUNCHED_OUT, "Done", "Bye")
        assertNull(posted(4))
        driver.setInitialDelayMet(work(NotificationType.PUNCHED_OUT)!!.id)
        val notification = posted(4)!!
        assertEquals("Done", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bye", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.drawable.app_icon, notification.smallIcon.resId)
        // PUNCHED_OUT posts under id 4, its small icon is app_icon, and its tap carries type 4.
        assertEquals(4, tapType(4))

        val worker = TestListenableWorkerBuilder.from(app, ScheduledNotificationWorker::class.java)
            .setInputData(workDataOf("iconResId" to R.drawable.app_icon)).build() as ScheduledNotificationWorker
        // Built and run directly with only an icon, doWork runs in the test thread and succeeds.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // With no id, title or text in the input data, the worker posts under id 0 with an empty
        // title.
        assertEquals("", posted(0)!!.extras.getString(Notification.EXTRA_TITLE))
    }

    private companion object {
        /**
         * Durations in milliseconds: a minute is 60,000 and an hour is 3,600,000.
         */
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
    }
}
