package com.norvinia.time_and_attendance.utils

import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class SpanUtils {
    /**
     * A ClickableSpan that resets the text selection before
     * handling the click event
     *
     * @param listener holder of the click listener to be notified of the click event
     */
    class ClearSelectionSpan(private val listener: Pair<*, *>) : ClickableSpan() {
        /**
         * Throws ClassCastException unless the view is a TextView holding Spannable text.
         */
        override fun onClick(view: View) {
            (view as TextView).run {
                (text as Spannable).run {
                    // Collapsing the selection before delegating keeps the tapped text from
                    // staying highlighted; invalidate redraws it.
                    Selection.setSelection(this, 0)
                    view.invalidate()
                    (listener.second as View.OnClickListener).onClick(view)
                }
            }
        }
    }

}
