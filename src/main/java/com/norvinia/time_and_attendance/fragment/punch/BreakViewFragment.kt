/*
 * Shows the on-break punch screen: it inflates its own layout, binds the layout's views to the
 * shared PunchBaseFragment fields in initViews, and styles them in setupUi. The resume, break and
 * clock-in views each take their style from a PunchRequest action. The status bar, default status
 * text and profile border get the on-break color and text. The synthetic accessors read from the
 * inflated view, so both overrides work only after onCreateView has returned.
 */
package com.norvinia.time_and_attendance.fragment.punch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.punch.PunchRequest
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.android.synthetic.main.fragment_onbreak_view.*
// Aliased so the layout's scroll view is not shadowed by the inherited scrollView field
import kotlinx.android.synthetic.main.fragment_onbreak_view.scrollView as layoutScrollView

class BreakViewFragment : PunchBaseFragment(), OnMapReadyCallback {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onbreak_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.logEvent("UI", "onViewCreated", "BreakViewFragment")

    }

    override fun initViews(view: View) {
        breakActionView = onbreak_view_in_onbreak
        // Resuming work fills the job-action slot here, where the work screen uses its transfer
        // view.
        jobActionView = resume_view_in_onbreak
        // The clock-in view fills both the secondary and the extra action slots.
        secondaryJobActionView = clock_in_view_in_onbreak
        extraActionView = clock_in_view_in_onbreak
        punchStatusView = punch_status_view
        scrollView = layoutScrollView
        rootLayout = actionLayout
        expandedAnchor = onbreak_view_in_onbreak
        collapsedAnchor = clock_in_view_in_onbreak
        optionsView = onbreak_view_in_onbreak
        toggleButton = show_hide_button_in_break
        capturePhotoButton = clock_out_button_in_break
    }


    override fun setupUi() {
        resume_view_in_onbreak
            .setViewStyle(PunchRequest.resumeWorkAction)

        onbreak_view_in_onbreak
            .setViewStyle(PunchRequest.breakAction)

        clock_in_view_in_onbreak
            .setViewStyle(PunchRequest.clockInAction)

        statusColor.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.COLOR_ONBREAK
            )
        )
        defaultStatusText = MyApplication.instance.getString(R.string.currently_on_break_text)
        // Stores a color resource id rather than a resolved color, unlike statusColor above.
        profileBorderColor = R.color.COLOR_ONBREAK
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
