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
import java.sql.Timestamp
import java.util.Calendar

/**
 * Loads the mobile schedule page of the current employee for the current week.
 * [DrawerBridge] is exposed to JavaScript.
 */
class ScheduleFragment : AbstractWebViewFragment() {

    override val url: String
        get() {
            // This sets the calendar to midnight on the first day of the current locale's week.
            // Depending on that day, the result can fall before or after today.
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                clear(Calendar.MINUTE); clear(Calendar.SECOND); clear(Calendar.MILLISECOND)
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            }
            // These are epoch seconds, not milliseconds. In a week with no DST change, weekEnd =
            // weekStart + 604800 (7 × 86400).
            val weekStart = Timestamp(cal.timeInMillis).time / 1000
            cal.add(Calendar.WEEK_OF_YEAR, 1)
            val weekEnd = Timestamp(cal.timeInMillis).time / 1000
            return "https://time.staging.example/mobile/schedule?week_start=$weekStart&week_end=$weekEnd" +
                    "&company_employee_id=${GhModelEmployee.getCompanyEmployeeId()}"
        }

    override val chromeClient: WebChromeClient
        get() = JsAlertChromeClient(context!!)

    // --- Lifecycle ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the static cached view when the session allows it.
        if (cachedView != null && UserSession.isSchedulePageBuilt) return cachedView

        // A new view is built only when nothing is cached or the page is not marked built. Only a
        // new view gets the bridge added.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Expose DrawerBridge to JavaScript as "Android".
        val drawerLayout = (activity as BottomNavigationActivity).drawer_layout
        // Page scripts reach this bridge as window.Android.
        DrawerBridge(context!!).apply { this.drawerLayout = drawerLayout }
            .also { bridge -> webView!!.addJavascriptInterface(bridge, "Android") }

        CommonUtils.logEvent("UI", "onCreateView url: $url", "ScheduleFragment")
        cachedView = rootView
        // This is called after caching, so a later onCreateView returns the cached view whenever
        // isSchedulePageBuilt is true.
        UserSession.markSchedulePageBuilt()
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
        /**
         * This lives in the companion, so it is shared by every ScheduleFragment instance until one
         * of them is destroyed.
         */
        private var cachedView: View? = null
    }
}
