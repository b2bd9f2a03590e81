/*
 * Tests PunchStatusView's elapsed-time display and its splitElapsedTime rule. That rule splits the
 * seconds since a punch start into hours, minutes and seconds; once the work or break maximum is
 * passed, it posts a MessageEvent, and for work it also sets the employee to clock_out. The file
 * also tests GhModelEmployee.checkLastPunch against stored employees built by stored. messages
 * collects the MessageEvent texts posted while a block runs, and all times are whole seconds
 * relative to now.
 */
package com.norvinia.time_and_attendance.data

import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.MessageEvent
import com.norvinia.time_and_attendance.data.employee.Employee
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.PunchStatusView
import android.app.Activity
import android.widget.TextView
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The status timer's split and over-time rule, and how a stored employee's last punch is taken. */
@RunWith(RobolectricTestRunner::class)
class PunchRulesTest {

    @Before
    fun setUp() = TestBackend.reset()

    private fun now() = System.currentTimeMillis() / 1000

    private fun messages(block: () -> Unit): List<String?> {
        val seen = mutableListOf<String?>()
        // Only MessageEvent texts are kept; disposing after the block keeps events from later
        // blocks out of this list.
        val subscription = EventBus.asObservable().subscribe { if (it is MessageEvent) seen.add(it.message) }
        block()
        subscription.dispose()
        return seen
    }

    @Test
    fun timerShowsTheTimeSinceTheLastPunchAndClocksOutPastTheMaximum() {
        GhModelEmployee.last_punch_status = "clock_in"
        // The maxima behave as hours in these cases: 3725 seconds stays under 12.0 but passes 1.0,
        // and 1800 seconds reaches the 0.5 break maximum.
        GhModelEmployee.max_work_segment = 12.0
        val view = PunchStatusView(TestBackend.app, null)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        // The start is set 3725 seconds back, which is 1 h 2 min 5 s. Running updateTask directly
        // and idling the looper shows it as 1h:02m:05s without waiting for a scheduled tick.
        view.currentStatusStart = (now() - 3725).toInt()
        view.updateTask.run()
        ShadowLooper.idleMainLooper()
        assertEquals("1h:02m:05s", view.findViewById<TextView>(R.id.punch_time_view).text.toString())
        assertEquals("clock_in", GhModelEmployee.last_punch_status)

        GhModelEmployee.max_work_segment = 1.0
        // splitElapsedTime takes the start time in seconds. The same 3725 seconds splits into 1,
        // 2, 5, and being past the 1.0 maximum it posts the work text and clocks the employee out.
        val workMessages = messages { assertEquals(listOf(1, 2, 5), PunchStatusView.splitElapsedTime(now() - 3725.0)) }
        assertEquals(listOf(TestBackend.app.getString(R.string.work_text)), workMessages)
        assertEquals("clock_out", GhModelEmployee.last_punch_status)
        // The clock-out time is now, allowing two seconds for the clock to tick during the test.
        assertTrue(Math.abs(GhModelEmployee.last_punch_time!! - now()) <= 2)

        GhModelEmployee.last_punch_status = "break"
        GhModelEmployee.max_break_segment = 0.5
        assertEquals(listOf(TestBackend.app.getString(R.string.break_text)),
            messages { PunchStatusView.splitElapsedTime(now() - 1800.0) })
        // One minute of break is under the 0.5 maximum, so nothing is posted.
        assertEquals(emptyList<String>(), messages { PunchStatusView.splitElapsedTime(now() - 60.0) })
    }

    /**
     * A stored employee in which only the status and time vary; break Rest, job Office and address
     * 2 Side St stay fixed.
     */
    private fun stored(status: String, time: Long) = Employee(
        "E1", 7, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, "Rest", "B2", "Office", "J2", "", "2 Side St", 1.0, 2.0, "EST", status, time,
        null, null, null, null, null
    )

    @Test
    fun checkLastPunchTakesOnlyANewerStoredPunchAndClocksOutPastTheMaximum() {
        GhModelEmployee.max_work_segment = 8.0
        GhModelEmployee.last_punch_time = now()
        GhModelEmployee.last_punch_status = "break"
        // The stored punch is older than the in-memory one, so isUpdated is expected to be true
        // and the in-memory break status is kept.
        GhModelEmployee.checkLastPunch(stored("clock_in", now() - 100))
        assertTrue(GhModelEmployee.isUpdated)
        assertEquals("break", GhModelEmployee.last_punch_status)

        // A stored punch five seconds ahead is newer, so its status, job and address are taken and
        // isUpdated is false. The break name becomes null because the status is clock_in.
        GhModelEmployee.checkLastPunch(stored("clock_in", now() + 5))
        assertFalse(GhModelEmployee.isUpdated)
        assertEquals(listOf("clock_in", "Office", null, "2 Side St"), listOf(GhModelEmployee.last_punch_status,
            GhModelEmployee.last_job_name, GhModelEmployee.last_break, GhModelEmployee.last_punch_address))

        // With no in-memory time, the stored punch is taken; a break status keeps its break name.
        GhModelEmployee.last_punch_time = null
        GhModelEmployee.checkLastPunch(stored("break", now() - 60))
        assertEquals(listOf("break", "Rest", "Office"),
            listOf(GhModelEmployee.last_punch_status, GhModelEmployee.last_break, GhModelEmployee.last_job_name))

        GhModelEmployee.last_punch_time = null
        // Nine hours since a stored clock_in passes the 8.0 maximum, so checkLastPunch clocks the
        // employee out.
        GhModelEmployee.checkLastPunch(stored("clock_in", now() - 9 * 3600))
        assertEquals("clock_out", GhModelEmployee.last_punch_status)
    }
}
