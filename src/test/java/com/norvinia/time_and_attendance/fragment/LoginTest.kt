/*
 * Exercises the login flow against TestBackend's fake server. A good login has to return the
 * intent for BottomNavigationActivity and leave the same employee in UserSession, GhModelEmployee,
 * the login preferences and the local employee table. An employee without a last punch time still
 * logs in. The form checks stop empty fields and a malformed email before anything is sent. The
 * server's three refusals (bad password, denied access, failed employee fetch) each show their
 * message and leave the user logged out.
 */
package com.norvinia.time_and_attendance.fragment

import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.activity.LoginActivity
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = TestBackend.reset()

    @Test
    fun goodCredentialsLoadTheSessionStoreTheLoginAndOpenTheMainScreen() {
        // logIn returns the intent the login screen started next, so its component is checked
        // rather than a running activity.
        val next = TestBackend.logIn()

        assertEquals(BottomNavigationActivity::class.java.name, next.component!!.className)
        assertEquals("E100", UserSession.companyEmployeeId)
        assertEquals("Alice", GhModelEmployee.fname)
        val prefs = TestBackend.loginPrefs()
        assertTrue(prefs.getBoolean("is_login", false))
        assertEquals("E100", prefs.getString("company_employee_id", null))
        // The stored authorization has to equal the session's in-memory value, so it is compared
        // against UserSession rather than a literal.
        assertEquals(UserSession.authorization, prefs.getString("gh_authorization", null))
        val stored = AppDataBase.getDatabase(TestBackend.app)!!.getEmployeeDao().fetchEmployeeById("E100")
        assertEquals("Archer", stored!!.lname)
    }

    @Test
    fun anEmployeeWhoNeverPunchedLogsIn() {
        // A null last_punch_time from the server has to come through as null rather than stop the
        // login.
        TestBackend.server.employee("E100")["last_punch_time"] = null
        assertEquals(BottomNavigationActivity::class.java.name, TestBackend.logIn().component!!.className)
        assertNull(GhModelEmployee.last_punch_time)
    }

    @Test
    fun formRefusesEmptyFieldsAndMalformedEmailWithoutSending() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val app = TestBackend.app

        // Each case waits for its dialog before the next submit, so the messages are checked one
        // at a time.
        TestBackend.submitLogin(login, "", "secret1")
        assertEquals(app.getString(R.string.missing_username_password_text), TestBackend.awaitDialogMessage())
        TestBackend.submitLogin(login, "alice@example.com", "")
        assertEquals(app.getString(R.string.missing_username_password_text), TestBackend.awaitDialogMessage())
        TestBackend.submitLogin(login, "alice.example.com", "secret1")
        assertEquals(app.getString(R.string.please_enter_valid_email_text), TestBackend.awaitDialogMessage())

        // No token and no started activity show that none of the three attempts got past the form.
        assertNull(UserSession.accessToken)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refusalsShowTheServersMessageAccessDeniedAndFetchFailure() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val app = TestBackend.app

        TestBackend.submitLogin(login, "alice@example.com", "wrong")
        // This message is the server's own text shown as is, while the next two come from app
        // strings.
        assertEquals("Invalid username or password", TestBackend.awaitDialogMessage())

        // Credentials for other accounts that pass the password check lead to the access-denied
        // and the fetch-failure messages instead.
        TestBackend.submitLogin(login, "bob@example.com", "secret2")
        assertEquals(app.getString(R.string.access_denied_text), TestBackend.awaitDialogMessage())

        TestBackend.submitLogin(login, "carol@example.com", "secret3")
        assertEquals(app.getString(R.string.failed_to_fetch_employee_data_text), TestBackend.awaitDialogMessage())

        // After all three refusals the login flag stays false and no next screen was started.
        assertFalse(TestBackend.loginPrefs().getBoolean("is_login", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
