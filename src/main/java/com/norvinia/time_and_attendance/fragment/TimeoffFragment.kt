/*
 * Shows the mobile time-off page in a WebView. The page URL carries the employee id and the device
 * time zone. The built view is kept in a companion field and is reused while UserSession reports
 * the time-off page as built; onDestroy releases it. A new view gets a DrawerBridge exposed to
 * JavaScript as "Android". The chrome client opens a content picker for file inputs, with the
 * result returned in onActivityResult, and shows native dialogs for JS alert and confirm.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.helpers.DrawerBridge
import kotlinx.android.synthetic.main.activity_bottom_navigation.*
import java.util.TimeZone

/**
 * WebView wrapper for the mobile time-off page that forwards
 * <input type="file"> requests to a content picker.
 */
class TimeoffFragment : AbstractWebViewFragment() {

    /** Pending callback of an <input type="file"> request. */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Always 0; onActivityResult handles only results with this code.
     */
    private var fileChooserRequestCode = 0
    override val url: String
        get() {
            // A zone ID such as "America/New_York", inserted into the query as it is.
            val timezone = TimeZone.getDefault().id
            return "https://time.staging.example/mobile/timeoff?" +
                    "company_employee_id=${GhModelEmployee.getCompanyEmployeeId()}&" +
                    "timezone=$timezone"
        }

    /**
     * On a cache hit the cached view is returned as it is: no new bridge is added and nothing is
     * logged.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This cache is separate from the other fragments and is gated on isTimeoffPageBuilt.
        if (cachedView != null && UserSession.isTimeoffPageBuilt) return cachedView

        // The superclass builds the view and its webView, which the bridge setup below relies on.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Expose DrawerBridge to JavaScript as "Android".
        val drawerLayout = (activity as BottomNavigationActivity).drawer_layout
        // The bridge receives this activity's drawer layout, so a cached view stays bound to the
        // activity that built it.
        DrawerBridge(context!!).apply { this.drawerLayout = drawerLayout }
            .also { bridge -> webView!!.addJavascriptInterface(bridge, "Android") }

        CommonUtils.logEvent("UI", "onCreateView url: $url", "TimeoffFragment")
        // The cache is written before the page is marked built, so a later call finds both
        // conditions true together.
        cachedView = view
        UserSession.markTimeoffPageBuilt()
        return view
    }

    /**
     * The getter builds a new client on each access; a pending callback is kept in the fragment's
     * field, not in the client.
     */
    override val chromeClient: WebChromeClient
        get() = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Cancel any previous pending callback.
                this@TimeoffFragment.filePathCallback?.onReceiveValue(null)
                // Stored so that onActivityResult can hand the chosen files to the page.
                this@TimeoffFragment.filePathCallback = filePathCallback

                // Open a generic content picker.
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")

                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(contentSelectionIntent, fileChooserRequestCode)
                // Returning true tells WebView that the app will answer filePathCallback.
                return true
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The dialog cannot be cancelled, so the JsResult is always settled through OK.
                AlertDialog.Builder(context!!)
                    .setMessage(message)
                    .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            result?.confirm()
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show()

                return true // Prevent default implementation
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Both buttons settle the JsResult and the dialog cannot be cancelled, so the
                // page's confirm() always gets an answer.
                AlertDialog.Builder(context!!)
                    .setMessage(message)
                    .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            result?.confirm()
                        }
                    })
                    .setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Cancel makes the page's confirm() return false.
                            result?.cancel()
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show()

                return true // Prevent default implementation
            }
        }

    // --- Result from file picker --- //

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // If the pick is cancelled, parseResult gives null, so the page learns that no file was
        // chosen.
        if (requestCode == fileChooserRequestCode) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
            )
            // Cleared so that the next chooser does not cancel a callback that was already
            // answered.
            filePathCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing the companion field means the next instance builds a fresh page, even if
     * UserSession still says the page is built.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The cached view holds this activity and its drawer bridge: it is released with the
        // fragment, so a recreated activity builds a fresh page.
        cachedView = null
    }

    /**
     * Shared by all TimeoffFragment instances and separate from the other fragments' caches.
     */
    companion object {
        private var cachedView: View? = null
    }
}
