package com.norvinia.time_and_attendance

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.activity.LoginActivity
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.database.AppDataBase
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.LocationHelper
import androidx.work.Configuration
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.GhStubServer
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/**
 * The server stand-in, started once on this machine, and the resets and waits the tests share.
 */
object TestBackend {
    const val ANDROID_ID = "a1b2c3d4e5f60718"

    /** Started on the port the build reserved, where the app's base URLs point (pom.xml). */
    val server: GhStubServer by lazy {
        GhStubServer(Paths.get("stubs/server/data.json")).also { it.start(Integer.getInteger("stub.port")) }
    }

    val app: MyApplication get() = MyApplication.instance

    /**
     * Fresh server data and a logged-out app whose database, location helper and WorkManager are this
     * test's own.
     */
    fun reset() {
        server.reset()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        AppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LocationHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        UserSession.clear()
        // Robolectric does not run the manifest's startup provider: a test WorkManager stands in,
        // which runs work at once and lets a test meet delays and periods (TestDriver).
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; the network answers on
     * other threads.
     */
    fun await(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The next activity the app started, waited for. */
    fun awaitStarted(): Intent {
        var next: Intent? = null
        await { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** The message of the newest dialog once one with a message shows. */
    fun awaitDialogMessage(): String {
        var text: CharSequence? = null
        await {
            text = ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)
                ?.findViewById<TextView>(android.R.id.message)?.text
            !text.isNullOrEmpty()
        }
        ShadowDialog.getLatestDialog().dismiss()
        return text.toString()
    }

    fun loginPrefs() = app.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)

    /** Fills the login form and taps the button. */
    fun submitLogin(activity: Activity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.email_edittext_login).setText(email)
        activity.findViewById<EditText>(R.id.password_edittext_login).setText(password)
        activity.findViewById<Button>(R.id.login_button_login).performClick()
    }

    /** Logs in through the login screen and returns the intent of the main screen it opens. */
    fun logIn(email: String = "alice@example.com", password: String = "secret1"): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submitLogin(login, email, password)
        return awaitStarted()
    }

    /** Logs alice in and opens the main screen she is sent to. */
    fun openMainScreen(): BottomNavigationActivity =
        Robolectric.buildActivity(BottomNavigationActivity::class.java, logIn()).setup().get()

    /** Opens the main screen and waits for its dashboard, which shows the clock-out screen. */
    fun openDashboard(): BottomNavigationActivity = openMainScreen().also { main ->
        await { main.findViewById<View>(R.id.clock_in_view_in_clock_out_fragment) != null }
    }

    /** Taps the bottom tab with this id and lets the screen settle. */
    fun tapTab(activity: BottomNavigationActivity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
        ShadowLooper.idleMainLooper()
    }
}
