/*
 * Shows the clocked-out punch screen: it inflates its own layout, binds its views to the shared
 * PunchBaseFragment fields in initViews, then styles the clock-in and break views in setupUi.
 * Unlike the break and work screens, it sets no status color, default status text or profile
 * border. It also assigns neither jobActionView nor punchStatusView.
 */
package com.norvinia.time_and_attendance.fragment.punch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import kotlinx.android.synthetic.main.fragment_clock_out.*
// Aliased so the layout's scroll view is not shadowed by the inherited scrollView field
import kotlinx.android.synthetic.main.fragment_clock_out.scrollView as layoutScrollView

class ClockOutFragment : PunchBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_clock_out, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.logEvent("UI", "onViewCreated", "ClockOutFragment")

    }

    override fun initViews(view: View) {
        // The break view fills both the break and the extra action slots.
        breakActionView = break_action_view_in_clock_out_fragment
        secondaryJobActionView = clock_in_view_in_clock_out_fragment
        extraActionView = break_action_view_in_clock_out_fragment
        scrollView = layoutScrollView
        rootLayout = actionLayout
        expandedAnchor = clock_in_view_in_clock_out_fragment
        // The clock-out button serves as both the collapsed anchor and the options view.
        collapsedAnchor = clock_out_button
        optionsView = clock_out_button
        toggleButton = show_hide_button
    }


    /**
     * Only two action views get a PunchRequest style here.
     */
    override fun setupUi() {
        clock_in_view_in_clock_out_fragment
            .setViewStyle(PunchRequest.clockInAction)

        break_action_view_in_clock_out_fragment
            .setViewStyle(PunchRequest.breakAction)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
