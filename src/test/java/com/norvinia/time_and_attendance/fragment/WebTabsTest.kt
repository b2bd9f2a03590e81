/*
 * Tests the main screen's three web tabs, each an AbstractWebViewFragment found as the primary
 * navigation fragment under content_host after tapping its tab. The tests stand in for the browser
 * by calling the page's WebViewClient and WebChromeClient methods directly: page finish, load
 * error, JavaScript alerts and confirms, and file choosing. They check the loaded URL and its
 * Authorization header, the session data handed to the page by script, and the drawer bridge. They
 * also check the URL each tab builds under a fixed time zone, that a recreated activity builds new
 * pages, the error view, and the file picker intent.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.DrawerBridge
import org.json.JSONObject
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebTabsTest {

    @Before
    fun setUp() = TestBackend.reset()

    /**
     * Tapping the tab navigates first, so the fragment read from content_host's child manager is
     * the page for that tab.
     */
    private fun page(activity: BottomNavigationActivity, tab: Int): AbstractWebViewFragment {
        TestBackend.tapTab(activity, tab)
        val host = activity.supportFragmentManager.findFragmentById(R.id.content_host)!!
        return host.childFragmentManager.primaryNavigationFragment as AbstractWebViewFragment
    }

    private fun Fragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Turns the URL's query into a map holding one decoded value per parameter name.
     */
    private fun query(url: String) = Uri.parse(url).let { u -> u.queryParameterNames.associateWith { u.getQueryParameter(it)!! } }

    @Test
    fun scheduleLoadsWithTheHeaderHandsTheSessionToThePageAndLetsItOpenTheDrawer() {
        val activity = TestBackend.openMainScreen()
        val page = page(activity, R.id.schedule)
        val web = shadowOf(page.webView!!)
        // The page starts loading at once with a Basic Authorization header built from the
        // session, and the spinner shows until the load finishes.
        assertTrue(web.lastLoadedUrl.startsWith("https://time.staging.example/mobile/schedule?"))
        assertEquals("Basic " + UserSession.authorization, web.lastAdditionalHttpHeaders["Authorization"])
        assertTrue(page.shown(R.id.spinner))

        // A finish reported for a different URL must not run any script, so only the page's own
        // load hands over the session.
        page.webView!!.webViewClient.onPageFinished(page.webView, "https://elsewhere.example/mobile/schedule")
        assertNull(web.lastEvaluatedJavascript)
        page.webView!!.webViewClient.onPageFinished(page.webView, web.lastLoadedUrl)
        assertFalse(page.shown(R.id.spinner))
        assertFalse(activity.supportActionBar!!.isShowing)
        // The script passes a JSON object to getAuthData; stripping the call wrapper lets
        // JSONObject parse its fields.
        val script = web.lastEvaluatedJavascript
        assertTrue(script, script.startsWith("getAuthData(") && script.endsWith(");"))
        val data = JSONObject(script.removePrefix("getAuthData(").removeSuffix(");"))
        assertEquals(UserSession.accessToken, data.getString("gh_access_token"))
        assertEquals(UserSession.signature, data.getString("gh_signature"))
        assertEquals(UserSession.authorization, data.getString("gh_authorization"))
        assertEquals("E100", data.getString("company_employee_id"))
        assertEquals("Android", data.getString("device"))

        (web.getJavascriptInterface("Android") as DrawerBridge).showDrawerMenu()
        // the drawer slides open as frames are drawn: let the time pass and draw one
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // computeScroll advances the drawer's slide by one frame, and the idle after it runs
        // whatever that frame posted.
        drawer.computeScroll()
        ShadowLooper.idleMainLooper()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun eachTabBuildsItsUrl() {
        val zone = TimeZone.getDefault()
        // A fixed zone makes the week start and the time-off timezone parameter predictable; the
        // finally block restores the default for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val activity = TestBackend.openMainScreen()
            val schedule = query(shadowOf(page(activity, R.id.schedule).webView!!).lastLoadedUrl)
            val start = schedule.getValue("week_start").toLong()
            // week_end is week_start plus 7 × 86400 = 604800 seconds, one week in epoch seconds.
            assertEquals(start + 7 * 86400, schedule.getValue("week_end").toLong())
            // week_start has to be midnight on the zone's first day of the week and not in the
            // future. At midnight the hour, minute and second are all 0, so their sum is 0.
            val cal = Calendar.getInstance().apply { timeInMillis = start * 1000 }
            assertEquals(cal.firstDayOfWeek, cal.get(Calendar.DAY_OF_WEEK))
            assertEquals(0, cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND))
            assertTrue(start * 1000 <= System.currentTimeMillis())
            assertEquals("E100", schedule["company_employee_id"])

            assertEquals("https://time.staging.example/mobile/timesheet?company_employee_id=E100",
                shadowOf(page(activity, R.id.timesheet).webView!!).lastLoadedUrl)
            assertEquals("https://time.staging.example/mobile/timeoff?company_employee_id=E100&timezone=Asia/Tokyo",
                shadowOf(page(activity, R.id.timeoff).webView!!).lastLoadedUrl)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aRecreatedMainScreenBuildsFreshPagesInsteadOfTheOldActivitysCachedOnes() {
        // Building the controller directly keeps a handle on it, so recreate can be called.
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java, TestBackend.logIn()).setup()
        val tabs = listOf(R.id.schedule, R.id.timesheet, R.id.timeoff)
        val old = tabs.map { page(controller.get(), it).requireView() }
        controller.recreate()
        // After recreate, each tab's view has to be a new object, not one of the views from
        // before.
        for (tab in tabs) assertFalse(page(controller.get(), tab).requireView() in old)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewInsteadOfThePage() {
        val activity = TestBackend.openMainScreen()
        val page = page(activity, R.id.timesheet)
        assertFalse(page.shown(R.id.error_view))

        // ERROR_HOST_LOOKUP reported for the page's own URL stands in for an offline load.
        page.webView!!.webViewClient.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline",
            shadowOf(page.webView!!).lastLoadedUrl)
        assertTrue(page.shown(R.id.error_view))
        assertFalse(page.shown(R.id.webview))
        assertFalse(page.shown(R.id.spinner))
        // The action bar shows alongside the error view, unlike after a successful finish, where
        // it is hidden.
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun alertsAndConfirmsAnswerThePageFromTheirDialogs() {
        val activity = TestBackend.openMainScreen()
        for (tab in listOf(R.id.schedule, R.id.timeoff)) {
            val web = page(activity, tab).webView!!
            val confirmed = mutableListOf<String>()
            // Sends an alert for "Saved" and a confirm for anything else, checks the dialog's
            // text, then presses the given button. confirmed collects what the JsResult receiver
            // reports back.
            fun ask(message: String, button: Int): JsResult {
                val result = JsResult { confirmed += message }
                if (message == "Saved") web.webChromeClient!!.onJsAlert(web, "", message, result)
                else web.webChromeClient!!.onJsConfirm(web, "", message, result)
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
                dialog.getButton(button).performClick()
                ShadowLooper.idleMainLooper()
                return result
            }
            ask("Saved", DialogInterface.BUTTON_POSITIVE)
            ask("Sure?", DialogInterface.BUTTON_POSITIVE)
            val declined = ask("Delete?", DialogInterface.BUTTON_NEGATIVE)
            // Only the accepted messages end up in confirmed; the declined one is checked through
            // ShadowJsResult instead.
            assertEquals(listOf("Saved", "Sure?"), confirmed)
            assertTrue(Shadow.extract<ShadowJsResult>(declined).wasCancelled())
        }
    }

    @Test
    fun timeoffFileInputOpensAContentPickerAndANewInputAnswersThePendingOneWithNothing() {
        val activity = TestBackend.openMainScreen()
        val web = page(activity, R.id.timeoff).webView!!
        val answers = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers += it }
        // Two chooser calls in a row: the second has to answer the first's pending callback with
        // null, leaving a single null answer while the new callback stays pending.
        web.webChromeClient!!.onShowFileChooser(web, callback, null)
        web.webChromeClient!!.onShowFileChooser(web, callback, null)
        assertEquals(1, answers.size)
        assertNull(answers[0])

        // The picker started for a result asks for openable content of any type.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE))
        assertEquals("*/*", picker.type)
    }
}
