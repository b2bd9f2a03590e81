/*
 * Shows one message with an OK button that finishes the host activity. newInstance stores the
 * message in the fragment's arguments, which survive recreation.
 */
package com.norvinia.time_and_attendance.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class MessageDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setMessage(arguments?.getString(messageKey))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity?.finish()
            }
            .create()
    }

    companion object {
        /**
         * The same key is used when writing and reading the argument.
         */
        private var messageKey = "message"

        fun newInstance(message: String): MessageDialog {
            val dialog = MessageDialog()

            val args = Bundle()
            args.putString(messageKey, message)
            dialog.setArguments(args)

            return dialog
        }
    }
}
