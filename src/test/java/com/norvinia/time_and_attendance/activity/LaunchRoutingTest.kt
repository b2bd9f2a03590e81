package com.norvinia.time_and_attendance.activity

import android.widget.EditText
import com.norvinia.time_and_attendance.deluxeStaging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchRoutingTest {

    @Test
    fun withoutStoredLoginTheLoginFormShows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertNotNull(login.findViewById<EditText>(R.id.email_edittext_login))
        assertNotNull(login.findViewById<EditText>(R.id.password_edittext_login))
    }
}
