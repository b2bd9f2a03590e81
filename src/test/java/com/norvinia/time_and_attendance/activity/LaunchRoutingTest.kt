package com.norvinia.time_and_attendance.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.EditText
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchRoutingTest {

    @Before
    fun setUp() = TestBackend.reset()

    @Test
    fun withoutStoredLoginTheLoginFormShows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // MainActivity is expected to finish itself once it has routed, leaving only the login
        // screen.
        assertTrue(main.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertNotNull(login.findViewById<EditText>(R.id.email_edittext_login))
        assertNotNull(login.findViewById<EditText>(R.id.password_edittext_login))
    }

    @Test
    fun storedLoginOnlineFetchesTheEmployeeAndOpensTheMainScreen() {
        // logIn leaves a stored login. cleanEmployee is called before launch, so the asserted E100
        // and Alice are expected to come from the launch fetch.
        TestBackend.logIn()
        GhModelEmployee.cleanEmployee()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = TestBackend.awaitStarted()
        assertEquals(BottomNavigationActivity::class.java.name, next.component!!.className)
        assertEquals("E100", GhModelEmployee.company_employee_id)
        assertEquals("Alice", GhModelEmployee.fname)
    }

    @Test
    fun storedLoginOfflineRestoresTheEmployeeFromTheDatabase() {
        TestBackend.logIn()
        GhModelEmployee.cleanEmployee()
        val connectivity = TestBackend.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see itself as offline, so the employee has to come
        // from the database.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = TestBackend.awaitStarted()
        assertEquals(BottomNavigationActivity::class.java.name, next.component!!.className)
        // The restore finishes after the main screen is started, so the test waits for it instead
        // of asserting at once.
        TestBackend.await { GhModelEmployee.company_employee_id == "E100" }
        assertEquals("Archer", GhModelEmployee.lname)
    }

    @Test
    fun notificationTypeExtraIsStored() {
        val intent = Intent(TestBackend.app, MainActivity::class.java).putExtra("notificationType", 2)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The default of 0 differs from the 2 that was passed, so a missing value fails the check.
        assertEquals(2, TestBackend.loginPrefs().getInt("notificationType", 0))
    }
}
