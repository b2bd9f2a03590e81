/*
 * Copies the integer "notificationType" extra of an incoming intent into the "LoginInfo"
 * preferences store. Activities extending this class do so for each intent delivered through
 * onNewIntent.
 */
package com.norvinia.time_and_attendance.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.norvinia.time_and_attendance.application.MyApplication

open class BaseNotificationActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun handleNotificationIntent(intent: Intent) {
            val extras = intent.extras ?: return
            if (extras.containsKey("notificationType")) {
                // Intents without extras or without the key leave the stored value alone; a key
                // holding a non-int value stores 0.
                val notificationType = extras.getInt("notificationType", 0)
                MyApplication.requireInstance()
                    .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("notificationType", notificationType).commit()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        handleNotificationIntent(intent)
    }

}
