/*
 * Tests the forgot-password form reached from the login screen. openResetForm taps the
 * forgot-password text and runs the main looper so the form is showing. submit fills in the email
 * and taps submit without waiting, leaving each test to await the dialog it expects. A known email
 * shows the reset-link text and the back control returns to the login form. Empty, malformed and
 * unknown emails each show their own message.
 */
package com.norvinia.time_and_attendance.fragment

import android.widget.EditText
import android.widget.TextView
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.LoginActivity
import com.norvinia.time_and_attendance.deluxeStaging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {

    @Before
    fun setUp() = TestBackend.reset()

    private fun openResetForm(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.fogot_password_edittext).performClick()
        ShadowLooper.idleMainLooper()
        return login
    }

    private fun submit(activity: LoginActivity, email: String) {
        activity.findViewById<EditText>(R.id.email_edittext_reset_password).setText(email)
        activity.findViewById<TextView>(R.id.submit_button).performClick()
    }

    @Test
    fun knownEmailShowsTheResetLinkTextAndBackReturnsToLogin() {
        val activity = openResetForm()
        submit(activity, "alice@example.com")
        assertEquals(activity.getString(R.string.your_password_reset_link_text), TestBackend.awaitDialogMessage())

        activity.findViewById<TextView>(R.id.back_to_login_edittext).performClick()
        ShadowLooper.idleMainLooper()
        // Finding the login email field shows that the login form is back.
        assertNotNull(activity.findViewById<EditText>(R.id.email_edittext_login))
    }

    @Test
    fun emptyMalformedAndUnknownEmailsShowTheirMessages() {
        val activity = openResetForm()
        submit(activity, "")
        assertEquals(activity.getString(R.string.enter_email), TestBackend.awaitDialogMessage())
        submit(activity, "alice-at-example")
        assertEquals(activity.getString(R.string.please_enter_valid_email_text), TestBackend.awaitDialogMessage())
        // No dialog may still be showing before the server-bound case, so the next awaited message
        // can only come from that request.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        submit(activity, "nobody@example.com")
        // This text comes from the server's reply, not from the app's strings.
        assertEquals("No account is registered with this e-mail address", TestBackend.awaitDialogMessage())
    }
}
