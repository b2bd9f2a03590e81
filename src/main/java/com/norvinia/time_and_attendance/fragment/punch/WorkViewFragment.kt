/*
 * Shows the clocked-in punch screen: it inflates its layout, binds its views to the shared
 * PunchBaseFragment fields in initViews, and styles the transfer, break and clock-in views in
 * setupUi. The transfer view is shown only when GhModelEmployee.doCaptureJob() returns true. The
 * status bar, default status text and profile border all take the clocked-in color and text.
 */
package com.norvinia.time_and_attendance.fragment.punch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import kotlinx.android.synthetic.main.fragment_work_view.*
// Aliased so the layout's scroll view is not shadowed by the inherited scrollView field
import kotlinx.android.synthetic.main.fragment_work_view.scrollView as layoutScrollView

class WorkViewFragment() : PunchBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_work_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.logEvent("UI", "onViewCreated", "WorkViewFragment")

    }

    override fun initViews(view: View) {
        breakActionView = break_view_in_work
        // The transfer view fills the job-action slot even when it is hidden below.
        jobActionView = transfer_view_in_work
        secondaryJobActionView = clock_in_view_in_work
        // The clock-in view fills both the secondary and the extra action slots.
        extraActionView = clock_in_view_in_work
        punchStatusView = punch_status_view
        scrollView = layoutScrollView
        rootLayout = actionLayout
        expandedAnchor = break_view_in_work
        collapsedAnchor = clock_in_view_in_work
        optionsView = clock_out_button
        toggleButton = show_hide_button_in_work
        // Checked each time initViews runs; GONE, unlike INVISIBLE, also frees the view's layout
        // space.
        if (GhModelEmployee.doCaptureJob()) {
            transfer_view_in_work
                .setVisibility(View.VISIBLE);
        } else {
            transfer_view_in_work
                .setVisibility(View.GONE);
        }

    }


    override fun setupUi() {
        // Styled whether or not it is visible.
        transfer_view_in_work
            .setViewStyle(PunchRequest.transferAction)

        break_view_in_work
            .setViewStyle(PunchRequest.breakAction)

        clock_in_view_in_work
            .setViewStyle(PunchRequest.clockInAction)

        statusColor.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.COLOR_CLOCKEDIN
            )
        )
        defaultStatusText = MyApplication.instance.getString(R.string.currently_clocked_in_text)
        // Holds a color resource id rather than a resolved color.
        profileBorderColor = R.color.COLOR_CLOCKEDIN
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
