/*
 * Gives JavaScript in a WebView one call that opens the left drawer of the assigned DrawerLayout.
 * The context must be an AppCompatActivity, because the call casts to it before opening the
 * drawer. If drawerLayout is unset, the call opens nothing.
 */
package com.norvinia.time_and_attendance.helpers

import android.content.Context
import android.view.Gravity
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

class DrawerBridge(mContext: Context) {

    private val context: Context? = mContext
    var drawerLayout: DrawerLayout? = null

    /**
     * JavaScript interface calls do not arrive on the main thread, so the drawer is opened through
     * runOnUiThread.
     */
    @JavascriptInterface
    fun showDrawerMenu() {
        (context as AppCompatActivity).runOnUiThread{
            // Show the drawer attached to the left edge
            this.drawerLayout?.openDrawer(Gravity.LEFT)
        }
    }

}
