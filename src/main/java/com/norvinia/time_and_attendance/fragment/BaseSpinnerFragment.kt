/*
 * Gives fragments two loading indicators. One is an inline spinnerLayout that a subclass takes
 * from its own layout and toggles with showSpinnerLayout and hideSpinnerLayout. The other is a
 * Dialog that showSpinner builds and stores in a DialogDismisser, and that dismissSpinner closes
 * through dismissAfter(0). reset, from Resettable, hides the inline spinner and the action bar.
 */
package com.norvinia.time_and_attendance.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.interfaces.Resettable
import com.norvinia.time_and_attendance.views.DialogDismisser

open class BaseSpinnerFragment : androidx.fragment.app.Fragment(), Resettable {

    /**
     * This stays null until a subclass assigns it, and while it is null show and hide do nothing.
     */
    var spinnerLayout: ConstraintLayout? = null

    /**
     * Final, so every subclass resets the same way; the cast throws if activity is not an
     * AppCompatActivity.
     */
    final override fun reset() {
        hideSpinnerLayout()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    var spinnerHelper = DialogDismisser()

    /**
     * Shows nothing when activity is null. Each call replaces spinnerHelper.dialog, so a dialog from an
     * earlier call is no longer reachable through the helper.
     */
    fun showSpinner(text: String, overlap: Boolean) {
        val hostActivity = activity ?: return
        val inflater = hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.gh_spinner, null)
        spinnerHelper.progressBar = view.findViewById(R.id.outLinear)
        view.findViewById<TextView>(R.id.id_title).text = text
        val dialogSize: Int
        // With overlap the dialog wraps its content on a rounded background and hides the progress
        // bar; otherwise it covers the whole window in half white and shows the bar.
        if (overlap) {
            dialogSize = ViewGroup.LayoutParams.WRAP_CONTENT
            view.background = MyApplication.instance.getDrawable(R.drawable.roundcorner_color_half_white_gray_border_background)
            spinnerHelper.progressBar?.let { it.isVisible = false }
        } else {
            dialogSize = ViewGroup.LayoutParams.MATCH_PARENT
            view.background = ColorDrawable(MyApplication.instance.resources.getColor(R.color.halfWhite))
            spinnerHelper.progressBar?.let { it.isVisible = true }
        }
        spinnerHelper.dialog = Dialog(hostActivity, R.style.NewDialog)
        spinnerHelper.dialog?.setContentView(view)
        // With cancel off, back and outside taps leave the dialog up, so it closes only through
        // spinnerHelper.
        spinnerHelper.dialog?.setCancelable(false)
        spinnerHelper.dialog?.setOnCancelListener(null)
        // The same size goes to width and height, either both wrap-content or both match-parent.
        spinnerHelper.dialog?.window?.setLayout(dialogSize, dialogSize)
        spinnerHelper.dialog?.show()
    }

    fun dismissSpinner() {
        spinnerHelper.dismissAfter(0)
    }

    fun showSpinnerLayout() {
        spinnerLayout?.let { it.isVisible = true }
    }

    fun hideSpinnerLayout() {
        spinnerLayout?.let { it.isVisible = false }
    }
}
