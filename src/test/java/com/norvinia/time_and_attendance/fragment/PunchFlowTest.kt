/*
 * Drives punches from the dashboard's PunchActionView buttons against the fake server and checks
 * what reaches the server, the local database and the next dashboard screen. punch counts the
 * server's punches before tapping, so it can wait for one more together with the view that marks
 * the following screen. choose opens an action view's list, finds the entry by its visible text
 * with findText, and waits until the action view shows that name. The tests run the whole cycle
 * from clock-in to clock-out, attach a job and a break from the lists, and inspect JobListAdapter
 * directly. The last test checks that a required but unchosen job blocks the punch.
 */
package com.norvinia.time_and_attendance.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import com.norvinia.time_and_attendance.R2
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.employee.EmployeeJob
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.PunchActionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Punches from the dashboard's buttons, and the job and break chosen from their lists. */
@RunWith(RobolectricTestRunner::class)
class PunchFlowTest {

    @Before
    fun setUp() = TestBackend.reset()

    private fun Activity.actionView(id: Int) = findViewById<PunchActionView>(id)

    /** Taps the view's punch button and waits for the server and the dashboard's next screen. */
    private fun Activity.punch(actionViewId: Int, nextScreenViewId: Int) {
        // Counting first means the wait needs one more punch than before, so punches sent earlier
        // cannot satisfy it.
        val before = TestBackend.server.punches.size
        actionView(actionViewId).findViewById<Button>(R.id.action_button).performClick()
        TestBackend.await { TestBackend.server.punches.size > before && findViewById<View>(nextScreenViewId) != null }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; it returns the first match or null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Opens the action view's list, taps the entry and waits to be back on the dashboard. */
    private fun Activity.choose(actionViewId: Int, entry: String) {
        actionView(actionViewId).findViewById<View>(R.id.show_list_button).performClick()
        var row: View? = null
        TestBackend.await { row = findText(window.decorView, entry); row != null }
        (if (row!!.parent is ViewGroup && row!!.id == R.id.job_title) row!!.parent as View else row!!).performClick()
        // The safe calls make the check false rather than throwing while the view is missing. A
        // null text turns into the string "null", which fails the comparison.
        TestBackend.await { actionView(actionViewId)?.findViewById<TextView>(R.id.action_name)?.text.toString() == entry }
    }

    @Test
    fun eachButtonPunchesSavesPostsAndMovesTheDashboard() {
        val main = TestBackend.openDashboard()

        // Clock-in has to land on the work screen, recognized by its transfer view.
        main.punch(R.id.clock_in_view_in_clock_out_fragment, R.id.transfer_view_in_work)
        val clockIn = TestBackend.server.punches.last()
        assertEquals("clock_in", clockIn["punch_type"])
        assertEquals("E100", clockIn["company_employee_id"])
        val db = AppDataBase.getDatabase(TestBackend.app)!!
        // The saved punch is polled until its local row carries the server's id in gh_id and has
        // sync_bln set to 1, which shows the server's reply was written back.
        TestBackend.await {
            db.query("SELECT gh_id, sync_bln FROM Punch WHERE uuid = ?", arrayOf(clockIn["uuid"])).use {
                it.moveToFirst() && it.getString(0) == clockIn["id"] && it.getInt(1) == 1
            }
        }
        assertEquals("clock_in", db.getEmployeeDao().fetchEmployeeById("E100")!!.last_punch_status)

        main.punch(R.id.break_view_in_work, R.id.resume_view_in_onbreak)
        main.punch(R.id.resume_view_in_onbreak, R.id.transfer_view_in_work)
        // A transfer keeps the employee on the work screen, so the expected next view is the same
        // transfer view.
        main.punch(R.id.transfer_view_in_work, R.id.transfer_view_in_work)
        // Clock-out has its own button outside any PunchActionView, so the test waits here for the
        // clock-out screen's clock-in view.
        main.findViewById<Button>(R.id.clock_out_button).performClick()
        TestBackend.await { main.findViewById<View>(R.id.clock_in_view_in_clock_out_fragment) != null }

        // distinct keeps each first appearance in order, so this checks that every type was sent
        // and in this order of first use.
        assertEquals(listOf("clock_in", "break", "resume_work", "transfer", "clock_out"),
            TestBackend.server.punches.map { it["punch_type"] }.distinct())
        assertEquals("clock_out", TestBackend.server.employee("E100")["last_punch_status"])
    }

    @Test
    fun jobAndBreakChosenFromTheListsGoWithThePunch() {
        val main = TestBackend.openDashboard()

        // Choosing Receiving is expected to send job id J11 and to update the employee's last job
        // name.
        main.choose(R.id.clock_in_view_in_clock_out_fragment, "Receiving")
        main.punch(R.id.clock_in_view_in_clock_out_fragment, R.id.transfer_view_in_work)
        assertEquals("J11", TestBackend.server.punches.last()["job_id"])
        assertEquals("Receiving", GhModelEmployee.last_job_name)

        main.choose(R.id.break_view_in_work, "Lunch")
        main.punch(R.id.break_view_in_work, R.id.resume_view_in_onbreak)
        assertEquals("B1", TestBackend.server.punches.last()["break_id"])
        assertEquals("Lunch", TestBackend.server.employee("E100")["last_break"])
    }

    @Test
    fun aNestedJobListsItsOwnSubJobsAndARecycledLeafRowLetsAGroupExpand() {
        val app = TestBackend.app
        // Warehouse holds a leaf and Shipping, which holds its own leaf; Office has no children.
        val shipping = EmployeeJob("J12", "Shipping", listOf(EmployeeJob("J121", "Packing", listOf())))
        val warehouse = EmployeeJob("J1", "Warehouse", listOf(EmployeeJob("J11", "Receiving", listOf()), shipping))
        val adapter = JobListAdapter(app, listOf(warehouse, EmployeeJob("J2", "Office", listOf())), 0)
        val parent = FrameLayout(app)
        // Child 1 of group 0 is Shipping, and its row carries a nested ExpandableListView whose
        // adapter has to list Shipping alone as its only group.
        val nested = adapter.getChildView(0, 1, true, null, parent)
            .findViewById<ExpandableListView>(R2.Id.job_path).expandableListAdapter
        assertEquals(listOf(shipping), (0 until nested.groupCount).map { nested.getGroup(it) })

        // The row built for the leaf group Office is passed back as convertView for Warehouse,
        // which has children, to check how recycled rows are reset.
        val row = adapter.getGroupView(1, false, null, parent)
        adapter.getGroupView(0, false, row, parent)
        // The recycled row has to drop the click handling it had as a leaf, so the group can
        // expand, and has to show the group indicator.
        assertFalse(row.hasOnClickListeners() || row.isClickable)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.groupIndicator).visibility)
    }

    @Test
    fun requiredJobNotChosenRefusesThePunch() {
        val main = TestBackend.openDashboard()
        // With job_capture at 2 and no job chosen, the clock-in has to be refused.
        GhModelEmployee.job_capture = 2

        main.actionView(R.id.clock_in_view_in_clock_out_fragment).findViewById<Button>(R.id.action_button).performClick()

        assertEquals("Please select a job", TestBackend.awaitDialogMessage())
        // The refusal happens before anything is sent, so the server has no punches.
        assertEquals(0, TestBackend.server.punches.size)
    }
}
