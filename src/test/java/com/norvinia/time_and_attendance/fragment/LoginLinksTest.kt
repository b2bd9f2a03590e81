/*
 * Checks the login screen's terms text. Its two ClearSelectionSpan links, sorted by where they
 * start, have to cover the texts Terms of Service and Privacy Policy in that order. Clicking each
 * span opens a ViewUrlFragment in the login form's child fragment manager, whose WebView loads the
 * expected page and whose toolbar shows the link text. The page's back control has to empty that
 * manager and show the login button again before the next link is tried.
 */
package com.norvinia.time_and_attendance.fragment

import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.norvinia.time_and_attendance.activity.LoginActivity
import com.norvinia.time_and_attendance.TestBackend
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.utils.SpanUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginLinksTest {

    @Before
    fun setUp() = TestBackend.reset()

    @Test
    fun theTextsLinksOpenTheTermsAndPrivacyPagesAndBackReturnsToTheForm() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LoginFragment
        val text = activity.findViewById<TextView>(R.id.privacy_term)
        val spanned = text.text as Spanned
        // Sorting by start offset gives the order that the expected list is zipped against.
        val spans = spanned.getSpans(0, spanned.length, SpanUtils.ClearSelectionSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
        val expected = listOf("Terms of Service" to "https://vendor.example/site/terms-of-service",
            "Privacy Policy" to "https://vendor.example/site/privacy-policy")
        assertEquals(expected.map { it.first }, spans.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })

        for ((span, link) in spans.zip(expected)) {
            // Calls the span's click directly with the TextView, then runs the main looper so that
            // queued work such as the navigation happens.
            span.onClick(text)
            ShadowLooper.idleMainLooper()
            // single() fails the test if the previous page was not removed or if more than one
            // page was added.
            val page = form.childFragmentManager.fragments.single() as ViewUrlFragment
            assertEquals(link.second, shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            assertEquals(link.first, page.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())

            page.requireView().findViewById<View>(R.id.back_to_login).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(form.childFragmentManager.fragments.isEmpty())
            assertTrue(activity.findViewById<View>(R.id.login_button_login).isShown)
        }
    }
}
