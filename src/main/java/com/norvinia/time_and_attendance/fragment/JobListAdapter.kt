/*
 * Shows a tree of EmployeeJob items in an expandable list: each entry of jobs is a group, and its
 * direct children are its child rows. A child that has sub-jobs is drawn as a nested
 * CustomExpandableListView holding a new JobListAdapter over that child alone at depth + 1, fully
 * expanded, so the tree is built one adapter per level. Leaf rows, whether group or child, call
 * PunchManager.selectJob on tap and then navigate up. depth sets each row's left padding at 20dp
 * per level.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.norvinia.time_and_attendance.R2
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.EmployeeJob
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.CustomExpandableListView

class JobListAdapter(private val context: Context, private val jobs: List<EmployeeJob>, private val depth: Int) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return this.getChildJob(groupPosition, childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    /**
     * Both branches inflate a new row, so convertView is never reused for children.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // A child with sub-jobs becomes a nested list built from that child alone, one level
        // deeper, which shows it as a group over its own sub-jobs.
        if (getChildJob(groupPosition, childPosition).children.size > 0) {
            val layoutInflater = this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.job_list_row, parent, false)
            view.findViewById<CustomExpandableListView>(R2.Id.job_path).setAdapter(
                    JobListAdapter(this.context, listOf(getChildJob(groupPosition, childPosition)), depth + 1))
            // The nested adapter holds one group, so this loop expands that single group and its
            // sub-jobs show without a tap.
            for (i in 0 until view.findViewById<CustomExpandableListView>(R2.Id.job_path).count)
                view.findViewById<CustomExpandableListView>(R2.Id.job_path).expandGroup(i)
        }
        else {
            val layoutInflater = this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.job_list_child, parent, false)
            view?.findViewById<TextView>(R.id.job_title)?.text = getChildJob(groupPosition, childPosition).job_name
            view?.findViewById<TextView>(R.id.job_title)?.setTextColor(Color.BLACK)
            view?.findViewById<ImageView>(R.id.groupIndicator)?.visibility = View.GONE
            // Children sit one step deeper than their group; at depth 0 and density 2.0 this gives
            // 20dp, which is 40 px.
            val dpValue = 20 * (depth+1)
            val d = MyApplication.instance.resources.displayMetrics.density
            val padding = (dpValue * d).toInt() // padding in pixels
            view?.setPadding(padding, 0, 0, 0)

            // Marks this job as selected in PunchManager, then navigates up.
            view?.setOnClickListener {
                PunchManager.selectJob(getChildJob(groupPosition, childPosition))
                Navigation.findNavController(view).navigateUp()
            }
        }
        // Both branches assign view, so the assertion cannot fail here.
        return view!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return jobs[groupPosition].children.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.getJob(groupPosition)
    }

    override fun getGroupCount(): Int {
        return jobs.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // Padding is set only when a row is inflated; a recycled row keeps it, which holds because
        // depth is fixed for each adapter.
        if (view == null) {
            val layoutInflater = this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.job_list_child, null)
            val dpValue = 20 * depth
            val d = MyApplication.instance.resources.displayMetrics.density
            val padding = (dpValue * d).toInt() // padding in pixels
            view.setPadding(padding, 0, 0, 0)
        }
        val jobTitle = view?.findViewById<TextView>(R.id.job_title)
        jobTitle?.text = getJob(groupPosition).job_name

        // The up arrow shows for an expanded group and the plain arrow for a collapsed one.
        val indicator = ContextCompat.getDrawable(context,
                if (isExpanded) R.drawable.group_indicator_up
                else R.drawable.group_indicator)
        view?.findViewById<ImageView>(R.id.groupIndicator)?.setImageDrawable(indicator)
        // A group without sub-jobs acts as a leaf: a tap selects it and the arrow is hidden.
        if (getJob(groupPosition).children.size == 0) {
            view?.setOnClickListener {
                PunchManager.selectJob(getJob(groupPosition))
                Navigation.findNavController(view).navigateUp()
            }
            view?.findViewById<ImageView>(R.id.groupIndicator)?.visibility = View.GONE
            jobTitle?.setTextColor(Color.BLACK)
        } else {
            // A row recycled from a leaf drops its tap, so the list expands this group instead.
            view?.setOnClickListener(null)
            view?.isClickable = false
            // The arrow is set both ways, so a recycled row never keeps the wrong visibility.
            view?.findViewById<ImageView>(R.id.groupIndicator)?.visibility = View.VISIBLE
        }

        return view!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Rows are not selectable through the list, so selection happens only in the row click
        // listeners.
        return false
    }

    fun getJob(position: Int): EmployeeJob {
        return jobs[position]
    }

    fun getChildJob(groupPosition: Int, childPosition: Int): EmployeeJob {
        // Positions out of range throw IndexOutOfBoundsException.
        return jobs[groupPosition].children[childPosition]
    }

}
