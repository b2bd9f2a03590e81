package com.norvinia.time_and_attendance.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.fragment.ViewUrlFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() = TestBackend.reset()

    /**
     * Each call logs in anew, so every test starts from the freshly reset backend.
     */
    private fun open() = TestBackend.openMainScreen()

    private fun BottomNavigationActivity.tap(id: Int) = TestBackend.tapTab(this, id)

    private fun BottomNavigationActivity.destination() =
        Navigation.findNavController(this, R.id.content_host).currentDestination!!.id

    private fun BottomNavigationActivity.title() = findViewById<TextView>(R.id.toolbar_title).text.toString()

    /**
     * Read on each use; the offline test swaps its active network through the Robolectric shadow.
     */
    private val connectivity get() = TestBackend.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun mainScreenShowsTabsOpensTheFirstAndFillsTheDrawer() {
        // A 4 by 4 PNG, Base64-encoded with flag 0, is set as the face image after the screen
        // opens. The main looper is then advanced 300 ms so the drawer can load it, and the
        // profile image is expected to be a BitmapDrawable.
        val face = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, face)
        val activity = open()
        GhModelEmployee.faceid_image_data = Base64.encodeToString(face.toByteArray(), 0)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // Tabs are expected in this fixed order, with the first one, dashboard, as the start
        // destination.
        assertEquals(listOf(R.id.dashboard, R.id.schedule, R.id.timesheet, R.id.timeoff),
            (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(R.id.dashboard, activity.destination())
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Dashboard", activity.title())
        assertEquals("Alice Archer", activity.findViewById<TextView>(R.id.profile_title).text.toString())
        // The version text as the staging build is expected to show it.
        assertEquals("v1.0_staging", activity.findViewById<TextView>(R.id.version_textview).text.toString())
        assertTrue(activity.findViewById<ImageView>(R.id.profile_image_view).drawable is BitmapDrawable)
    }

    @Test
    fun tabTapsOpenTheirPageAndTitleOnceAndDashboardSyncsTheEmployee() {
        val activity = open()
        for ((id, title) in listOf(R.id.schedule to "Schedule", R.id.timesheet to "Timesheet", R.id.timeoff to "Timeoff")) {
            activity.tap(id)
            assertEquals(id, activity.destination())
            assertEquals(title, activity.title())
        }
        // Tapping the tab already shown must not navigate again: the back stack entry stays the
        // same object.
        val entry = Navigation.findNavController(activity, R.id.content_host).currentBackStackEntry
        activity.tap(R.id.timeoff)
        assertSame(entry, Navigation.findNavController(activity, R.id.content_host).currentBackStackEntry)

        TestBackend.server.employee("E100")!!["fname"] = "Alicia"
        activity.tap(R.id.dashboard)
        assertEquals(R.id.dashboard, activity.destination())
        assertEquals("Dashboard", activity.title())
        TestBackend.await { GhModelEmployee.fname == "Alicia" }

        activity.tap(R.id.schedule) // the page opened before comes back from its cache
        assertEquals(R.id.schedule, activity.destination())
        assertTrue(activity.findViewById<View>(R.id.webview).isShown)
    }

    @Test
    fun tabsFollowThePermissionsInFixedOrder() {
        val intent = TestBackend.logIn()
        // Both permissions are turned off and the tab options recomputed before the activity is
        // built. The menu then holds only timesheet and timeoff, and timesheet, now first, becomes
        // the start destination.
        GhModelEmployee.able_to_do_punch = false
        GhModelEmployee.able_to_view_schedule = false
        GhModelEmployee.setTabBarOptions()
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()

        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(listOf(R.id.timesheet, R.id.timeoff), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(R.id.timesheet, activity.destination())
    }

    @Test
    fun offlineWebTabsShowNoNetworkAndRetryOpensTheTabOnceOnline() {
        val activity = open()
        // The current network is kept so the test can bring the app back online later.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Offline, each web tab is expected to land on noNetworkFragment while keeping that tab's
        // title and hiding the action bar.
        for ((id, title) in listOf(R.id.schedule to "Schedule", R.id.timesheet to "Timesheet", R.id.timeoff to "Timeoff")) {
            activity.tap(id)
            assertEquals(R.id.noNetworkFragment, activity.destination())
            assertEquals(title, activity.title())
            assertFalse(activity.supportActionBar!!.isShowing)
        }
        // Retrying while still offline stays on the no-network page.
        activity.findViewById<Button>(R.id.retry_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.noNetworkFragment, activity.destination())

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Once online, retry opens the tab tapped last, timeoff, not the dashboard.
        activity.findViewById<Button>(R.id.retry_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.timeoff, activity.destination())
    }

    @Test
    fun drawerItemsOpenTheTermsAndPrivacyPagesAndBackRemovesThem() {
        val activity = open()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        for ((id, url) in listOf(R.id.termsOfService to "https://timeclock.example/site/terms-of-service",
                R.id.privacy_policy to "https://timeclock.example/site/privacy-policy")) {
            // Each drawer item is expected to add exactly one ViewUrlFragment, which single()
            // enforces, loading its URL and showing its own title. back_to_login removes it before
            // the next item is tried.
            menu.performIdentifierAction(id, 0)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            val page = activity.supportFragmentManager.fragments.filterIsInstance<ViewUrlFragment>().single()
            assertEquals(url, shadowOf(page.requireView().findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
            assertEquals(page.title, page.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())
            page.requireView().findViewById<View>(R.id.back_to_login).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(activity.supportFragmentManager.fragments.none { it is ViewUrlFragment })
        }
    }

    @Test
    fun signOutClearsTheSessionAndReturnsToTheLoginScreen() {
        val activity = open()
        // Sign-out is expected to clear the token, the employee id and every LoginInfo preference,
        // finish this activity, and start MainActivity. With no login left, MainActivity then
        // routes to LoginActivity.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.signOut, 0)

        assertNull(UserSession.accessToken)
        assertNull(GhModelEmployee.company_employee_id)
        assertTrue(TestBackend.loginPrefs().all.isEmpty())
        assertTrue(activity.isFinishing)
        val main = shadowOf(TestBackend.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(mainActivity).nextStartedActivity.component!!.className)
    }
}
