/*
 * Presents a vertical RecyclerView of breaks from a BreakListAdapter and turns a tap on a row into
 * a break selection. All of the setup happens in onViewCreated: it attaches the layout manager and
 * the adapter, wires the click callback into the adapter, sets the activity's toolbar title and
 * logs a UI event.
 */
package com.norvinia.time_and_attendance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvinia.time_and_attendance.data.employee.EmployeeBreak
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils

/**
 * Shows the break list; tapping a break hands it to PunchManager.selectBreak before the nav
 * controller navigates up.
 */
class BreakListFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_break_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a layout manager the RecyclerView lays out no rows, so one is set on the same
        // view that then gets the adapter.
        view.findViewById<RecyclerView>(R.id.break_list).layoutManager = LinearLayoutManager(context)

        val breakListAdapter = BreakListAdapter().apply {
            breakClickListener = { eb: EmployeeBreak ->
                PunchManager.selectBreak(eb)
                this@BreakListFragment.findNavController().navigateUp()
            }
        }
        view.findViewById<RecyclerView>(R.id.break_list).adapter = breakListAdapter
        // Every step in this chain is a safe call, so a detached fragment or an activity without
        // the toolbar or title view leaves the title unchanged instead of throwing.
        activity?.findViewById<Toolbar?>(R.id.toolbar)?.findViewById<TextView?>(R.id.toolbar_title)?.text = getString(R.string.break_list_title)

        CommonUtils.logEvent("UI", "onViewCreated", "BreakListFragment")

    }
}
