/*
 * Shows the employee's jobs in an ExpandableListView backed by JobListAdapter, with every group
 * opened at the start, and sets the activity's toolbar title. The job data is read once, when the
 * fragment is constructed, and onViewCreated hands that field to the adapter.
 */
package com.norvinia.time_and_attendance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils

class JobListFragment : Fragment() {

    /**
     * Holds the value GhModelEmployee.getJobs() had when this fragment was constructed; a later
     * reassignment is not seen.
     */
    private val jobs = GhModelEmployee.getJobs()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_job_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment has no context, but the fragment is attached by the
        // time onViewCreated runs.
        view.findViewById<ExpandableListView>(R.id.expand_list).setAdapter(JobListAdapter(context!!, jobs, 0))

        // The bound 0 until getCount() is evaluated once, while all groups are still collapsed, so
        // it equals the number of groups. For example, with 3 groups i runs 0 to 2 even though the
        // row count grows as each group opens.
        for (i in 0 until view.findViewById<ExpandableListView>(R.id.expand_list).getCount()) {
            view.findViewById<ExpandableListView>(R.id.expand_list).expandGroup(i)
        }

        activity?.findViewById<Toolbar?>(R.id.toolbar)?.findViewById<TextView?>(R.id.toolbar_title)?.text = getString(R.string.job_list_title)
        CommonUtils.logEvent("UI", "onCreateView", "JobListFragment")
    }
}
