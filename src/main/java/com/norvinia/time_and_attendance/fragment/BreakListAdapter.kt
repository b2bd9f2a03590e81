/*
 * Lists employee breaks in a RecyclerView, one row per break showing its break_type. Each holder
 * keeps the break it was last bound to, and a tap passes that break to breakClickListener.
 */
package com.norvinia.time_and_attendance.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvinia.time_and_attendance.R2
import com.norvinia.time_and_attendance.data.employee.EmployeeBreak
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.deluxeStaging.R

class BreakListAdapter : RecyclerView.Adapter<BreakListAdapter.BreakViewHolder>() {
    /**
     * Filled from GhModelEmployee when the adapter is built; assigning a new list does not notify
     * the RecyclerView by itself.
     */
    var breaks: List<EmployeeBreak> = GhModelEmployee.getBreaks()

    var breakClickListener: ((EmployeeBreak)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.break_list_row, parent, false)
        return BreakViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BreakViewHolder, position: Int) {
        // The click listener is set once in init, so storing the bound break here lets a recycled
        // holder report its current row.
        viewHolder.breakItem = breaks[position]
        val nameText = viewHolder.view.findViewById<TextView>(R2.Id.break_list_row_name)
        nameText.text = breaks[position].break_type
    }

    override fun getItemCount(): Int {
        return breaks.size
    }

    inner class BreakViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var breakItem: EmployeeBreak? = null

        init {
            view.setOnClickListener {
                // A tap does nothing when no break is bound yet or no listener is set.
                breakItem?.let { breakClickListener?.invoke(it) }
            }
        }
    }
}
