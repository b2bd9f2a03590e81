package com.norvinia.time_and_attendance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.helpers.DrawerBridge
import com.norvinia.time_and_attendance.views.JsAlertChromeClient
import kotlinx.android.synthetic.main.activity_bottom_navigation.*

/**
 * WebView wrapper for the mobile timesheet page.
 *
 * – A cached view in [cachedView] is reused when the session allows it.
 * – A [DrawerBridge] is exposed to JavaScript as "Android".
 */
class TimesheetFragment : AbstractWebViewFragment() {

    // The URL is rebuilt on every read from the current companyEmployeeId.
    override val url: String
        get() = "https://time.staging.example/mobile/timesheet?company_employee_id=${GhModelEmployee.getCompanyEmployeeId()}"

    override val chromeClient: WebChromeClient
        get() = JsAlertChromeClient(context!!)

    // --- Lifecycle ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reuse previously‑rendered view.
        if (cachedView != null && UserSession.isTimesheetPageBuilt) {
            // The cached view is returned only when isTimesheetPageBuilt is true. A view built earlier in
            // this activity keeps its original page and bridge; onDestroy releases it.
            return cachedView
        }

        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Expose the drawer to JS.
        val drawerLayout = (activity as BottomNavigationActivity).drawer_layout
        DrawerBridge(context!!).apply { this.drawerLayout = drawerLayout } // inject instance property
            .also { bridge -> webView!!.addJavascriptInterface(bridge, "Android") }           // allow JS access

        CommonUtils.logEvent("UI", "onCreateView url: $url", "TimesheetFragment")

        // Cache the view for later reuse.
        cachedView = rootView
        // This is called right after caching, so the next onCreateView returns the cached view if
        // isTimesheetPageBuilt is then true.
        UserSession.markTimesheetPageBuilt()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached view holds this activity and its drawer bridge: it is released with the
        // fragment, so a recreated activity builds a fresh page.
        cachedView = null
    }

    companion object {
        private var cachedView: View? = null // Singleton‑style reuse across fragment instances.
    }
}
