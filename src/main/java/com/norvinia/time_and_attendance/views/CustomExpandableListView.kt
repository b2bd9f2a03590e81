/*
 * Measures the ExpandableListView with an AT_MOST height limit of 999999 instead of the parent's
 * height spec, so its height follows its rows up to that limit.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

class CustomExpandableListView(context: Context, attributeSet: AttributeSet) : ExpandableListView(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = View.MeasureSpec.makeMeasureSpec(999999, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }

}
