/*
 * Replaces the page's alert and confirm calls with native dialogs built on the given context. Each
 * dialog gets a listener wrapping the JsResult, and the page's script stays blocked until a button
 * answers it.
 */
package com.norvinia.time_and_attendance.views

import android.content.Context
import android.content.DialogInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog

class JsAlertChromeClient(private val context: Context) : WebChromeClient() {
    private val dialogHelper = DialogDismisser()

    override fun onJsAlert(view: WebView?,
                           url: String?,
                           message: String?,
                           result: JsResult?): Boolean {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton("OK", JsAlertOkListener(result))
        // The dialog cannot be cancelled, so back or an outside tap can't close it and leave the
        // JsResult unanswered.
        builder.setCancelable(false)
        builder.create().show()
        // Returning true tells the WebView that this code shows the dialog and will answer the
        // JsResult, so no default dialog appears.
        return true
    }

    override fun onJsConfirm(view: WebView?,
                            url: String?,
                            message: String?,
                            result: JsResult?): Boolean {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        // OK makes the page's confirm call return true, and Cancel makes it return false. The
        // listeners do nothing if the result is null.
        builder.setPositiveButton("OK", JsConfirmOkListener(result))
            .setNegativeButton("Cancel", JsConfirmCancelListener(result))
            .setCancelable(false)
            .create()
            .show()

        return true
    }

    class JsConfirmCancelListener(private val result: JsResult?) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            result?.cancel()
        }
    }

    class JsConfirmOkListener(private val result: JsResult?) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            result?.confirm()
        }
    }

    /**
     * An alert has no choice to report, so confirm only releases the waiting script.
     */
    class JsAlertOkListener(private val result: JsResult?) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            result?.confirm()
        }
    }
}
