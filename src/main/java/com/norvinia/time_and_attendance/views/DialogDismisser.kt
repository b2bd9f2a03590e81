/*
 * Holds a dialog and dismisses it on the main thread after a delay.
 */
package com.norvinia.time_and_attendance.views

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

class DialogDismisser {
    var dialog: Dialog? = null
    var progressBar: ProgressBar? = null

    fun dismissAfter(delayMillis: Long) {
        // The dialog field is read when the delay ends, not now; if it is null then, nothing
        // happens.
        Handler(Looper.getMainLooper()).postDelayed({ dialog?.dismiss() }, delayMillis)
    }
}
