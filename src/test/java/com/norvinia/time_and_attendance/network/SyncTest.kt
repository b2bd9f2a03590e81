/*
 * Robolectric tests that check how the logged-in employee is kept current. The periodic sync
 * worker and the dashboard tab fetch employee E100 again and store it through the employee DAO.
 * The profile photo fetched at log-in and at launch is saved and shown in the drawer and the
 * status view. The checks also cover the rules by which GhModelEmployee.checkProfileImage raises
 * faceid_image_updated. Each test resets TestBackend and clears GhModelEmployee first.
 */
package com.norvinia.time_and_attendance.network

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.activity.MainActivity
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.PunchStatusView
import com.norvinia.time_and_attendance.workers.SyncEmployeeInfoWorker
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val app get() = TestBackend.app
    /**
     * Getters, so each read of stored runs a new DAO query; this lets the await loops see rows
     * written in the meantime.
     */
    private val dao get() = AppDataBase.getDatabase(app)!!.getEmployeeDao()
    private val stored get() = dao.fetchEmployeeById("E100")

    @Before
    fun setUp() {
        TestBackend.reset()
        GhModelEmployee.cleanEmployee()
    }

    /** Lets the posted and delayed main-thread work run. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun periodicSyncAndTheDashboardTabFetchTheEmployeeAgainAndSaveIt() {
        TestBackend.logIn()
        // Looked up by the worker's class name as tag; single fails unless log-in queued exactly
        // one such request.
        val sync = WorkManager.getInstance(app).getWorkInfosByTag(SyncEmployeeInfoWorker::class.java.name).get().single()
        // The repeat interval is WorkManager's minimum, 15 minutes.
        assertEquals(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, sync.periodicityInfo!!.repeatIntervalMillis)

        TestBackend.server.employee("E100")["fname"] = "Alicia"
        // The server data changes first, then the period is marked as met, so the run that follows
        // fetches "Alicia".
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(sync.id)
        TestBackend.await { stored?.fname == "Alicia" }
        // The same run also updates the in-memory employee.
        assertEquals("Alicia", GhModelEmployee.fname)

        TestBackend.server.employee("E100")["lname"] = "Abbott"
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // Only the dashboard tab's fetch can bring in the lname changed after the last sync.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dashboard
        TestBackend.await { stored?.lname == "Abbott" }
    }

    @Test
    fun profilePhotoFetchedAtLogInAndLaunchIsSavedAndShownInTheDrawerAndStatusView() {
        TestBackend.logIn()
        TestBackend.await { stored?.faceid_image_data != null }
        // The photo saved at log-in is erased from the database and from memory, so only the fetch
        // made at launch can bring it back.
        dao.persistEmployee(stored!!.apply { faceid_image_data = null })
        GhModelEmployee.faceid_image_data = null
        GhModelEmployee.last_punch_status = "clock_in"
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        idle()
        val drawer = main.findViewById<ImageView>(R.id.profile_image_view)
        val status = main.findViewById<PunchStatusView>(R.id.punch_status_view).profileImage
        // Before MainActivity starts, the drawer holds no bitmap.
        assertFalse(drawer.drawable is BitmapDrawable)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each check idles the looper first, so UI updates posted after the fetch get to run.
        TestBackend.await { idle(); drawer.drawable is BitmapDrawable }
        assertTrue(status.drawable is BitmapDrawable)
        assertNotNull(stored!!.faceid_image_data)
    }

    @Test
    fun profileImageFlagRisesForANewUrlOrMissingStoredDataAndStoredDataIsCopied() {
        GhModelEmployee.company_employee_id = "E100"
        GhModelEmployee.faceid_image = "a.jpg"
        // An employee built from the current fields, here with url "a.jpg", plus stored data
        // "data".
        val employee = GhModelEmployee.createEmployee().apply { faceid_image_data = "data" }

        GhModelEmployee.checkProfileImage(employee)
        assertFalse(GhModelEmployee.faceid_image_updated)
        // Same url with stored data: no flag, and the stored data is copied into memory.
        assertEquals("data", GhModelEmployee.faceid_image_data)

        GhModelEmployee.checkProfileImage(employee.copy(faceid_image = "b.jpg"))
        // A different url raises the flag.
        assertTrue(GhModelEmployee.faceid_image_updated)

        GhModelEmployee.faceid_image_updated = false
        GhModelEmployee.checkProfileImage(employee.copy(faceid_image_data = null))
        // Same url without stored data also raises it, and the null is copied.
        assertTrue(GhModelEmployee.faceid_image_updated)
        assertNull(GhModelEmployee.faceid_image_data)

        GhModelEmployee.faceid_image_updated = false
        GhModelEmployee.faceid_image = null
        GhModelEmployee.checkProfileImage(employee.copy(faceid_image = null, faceid_image_data = null))
        // No url on either side and no data: the flag stays down.
        assertFalse(GhModelEmployee.faceid_image_updated)
    }
}
