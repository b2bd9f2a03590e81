/*
 * Checks that the dashboard picks its punch screen from GhModelEmployee's last_punch_status and
 * redraws on bus events only while the activity is resumed. It also checks that the work screen's
 * options toggle shows and hides the extra action. The first test sets the static employee fields
 * directly, posts FailureEvent, EmptyEvent and MessageEvent through EventBus, and waits for the
 * matching views. The order of pause and posts at its end shows which events get dropped. The
 * second test starts from a server status of clock_in with a current punch time, so the dashboard
 * opens on the work screen.
 */
package com.norvinia.time_and_attendance.fragment

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.bus.EventBus
import com.norvinia.time_and_attendance.bus.event.EmptyEvent
import com.norvinia.time_and_attendance.bus.event.FailureEvent
import com.norvinia.time_and_attendance.bus.event.MessageEvent
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Before
    fun setUp() = TestBackend.reset()

    @Test
    fun statusPicksTheScreenAndBusEventsRefreshItWhileResumed() {
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java, TestBackend.logIn()).setup()
        val main = controller.get()
        TestBackend.await { main.findViewById<View>(R.id.clock_in_view_in_clock_out_fragment) != null }

        // Changed in memory only; the FailureEvent that follows is what makes the dashboard redraw
        // from it and swap to the on-break screen.
        GhModelEmployee.last_punch_status = "break"
        EventBus.post(FailureEvent())
        TestBackend.await { main.findViewById<View>(R.id.resume_view_in_onbreak) != null }
        assertEquals(ContextCompat.getColor(main, R.color.COLOR_ONBREAK),
            (main.findViewById<View>(R.id.statusColor).background as ColorDrawable).color)
        assertEquals(main.getString(R.string.currently_on_break_text),
            main.findViewById<TextView>(R.id.punch_status_type).text.toString())

        // With a face image set and the punch face image cleared, the EmptyEvent redraw has to
        // fill both profile image views with decoded bitmaps and show the employee's full name.
        GhModelEmployee.faceid_image_data = FACE
        GhModelEmployee.punch_faceid_image_data = null
        EventBus.post(EmptyEvent())
        TestBackend.await { main.findViewById<TextView>(R.id.profile_title)?.text == "Alice Archer" }
        assertTrue(main.findViewById<ImageView>(R.id.profile_image_view).drawable is BitmapDrawable)
        assertTrue(main.findViewById<ImageView>(R.id.profileImageView).drawable is BitmapDrawable)

        // A MessageEvent carrying the work text shows a dialog titled with the exceeded-max-time
        // message formatted with "work". The await keeps the latest dialog only while it is
        // showing and has a title.
        EventBus.post(MessageEvent(main.getString(R.string.work_text)))
        var spinner: Dialog? = null
        TestBackend.await {
            spinner = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            spinner?.findViewById<TextView>(R.id.id_title)?.text?.isNotEmpty() == true
        }
        assertEquals(main.getString(R.string.exceed_max_time_clock_out, "work"),
            spinner!!.findViewById<TextView>(R.id.id_title).text.toString())
        // Five seconds of main-looper time pass with no tap, and the dialog is expected to be gone
        // afterwards.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(spinner!!.isShowing)

        GhModelEmployee.last_punch_status = "clock_out"
        EventBus.post(FailureEvent()) // just before the pause: dropped with the subscription
        controller.pause()
        // Posted after pause, this event also has to be ignored.
        EventBus.post(FailureEvent())
        controller.stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The on-break views remain although the status now says clock_out, which shows that
        // neither event redrew the screen.
        assertNotNull(main.findViewById<View>(R.id.resume_view_in_onbreak))
        assertNull(main.findViewById<View>(R.id.clock_in_view_in_clock_out_fragment))
    }

    @Test
    fun optionsToggleShowsAndHidesTheExtraActions() {
        TestBackend.server.employee("E100")["last_punch_status"] = "clock_in"
        // last_punch_time is given in seconds as a double and set to now, so the clock-in looks
        // current.
        TestBackend.server.employee("E100")["last_punch_time"] = System.currentTimeMillis() / 1000.0
        val main = TestBackend.openMainScreen()
        TestBackend.await { main.findViewById<View>(R.id.show_hide_button_in_work) != null }
        val toggle = main.findViewById<Button>(R.id.show_hide_button_in_work)
        val extra = main.findViewById<View>(R.id.clock_in_view_in_work)
        // The extra clock-in action starts hidden, with the show-all label on the toggle.
        assertEquals(View.GONE, extra.visibility)
        assertEquals(main.getString(R.string.show_all_options), toggle.text.toString())

        toggle.performClick()
        // One second of looper time lets the work posted by the click run before the visibility is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, extra.visibility)
        assertEquals(main.getString(R.string.show_less_options), toggle.text.toString())

        toggle.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, extra.visibility)
    }

    companion object {
        /**
         * Used as faceid_image_data in the first test, where the dashboard has to turn it into a
         * bitmap.
         */
        const val FACE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"
    }
}
