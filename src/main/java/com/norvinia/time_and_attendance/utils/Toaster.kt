/*
 * Wraps a short toast in a Runnable, shown with the given activity as context each time run
 * executes.
 */
package com.norvinia.time_and_attendance.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

class Toaster {

    class ToastRunnable(private val context: FragmentActivity, private val text: String) : Runnable {
        override fun run() {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
