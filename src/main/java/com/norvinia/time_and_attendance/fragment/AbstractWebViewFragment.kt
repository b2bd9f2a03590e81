/*
 * Builds a WebView screen for subclasses, which supply the page address through url and the
 * browser hooks through chromeClient, and loads that page with a Basic Authorization header taken
 * from UserSession. onCreateView inflates the layout, shows the inherited inline spinner, turns on
 * JavaScript and gives an AuthWebViewClient a loadError callback. That callback hides the spinner
 * and the WebView, shows the error view and brings back the action bar. Web contents debugging is
 * on only when the app is built debuggable.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.views.AuthWebViewClient

abstract class AbstractWebViewFragment : BaseSpinnerFragment() {

    var webView: WebView? = null

    abstract val url: String

    abstract val chromeClient: WebChromeClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The cast throws if activity is anything other than an AppCompatActivity, null included.
        val activity = this.activity as AppCompatActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(
                    (inflater.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        val rootView = inflater.inflate(R.layout.gh_webview, container, false)
        spinnerLayout = rootView.findViewById(R.id.spinner)
        webView = rootView.findViewById(R.id.webview)
        showSpinnerLayout()
        // The abstract getter is read once, so AuthWebViewClient and loadUrl get the same address.
        val url = url

        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        val errorView = rootView.findViewById<LinearLayout>(R.id.error_view)
        // The error view starts hidden, and only loadError shows it.
        errorView.visibility = View.GONE

        val loadError : () -> Unit = {
            hideSpinnerLayout()
            webView!!.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            activity.supportActionBar?.show()

        }
        webView!!.webViewClient = AuthWebViewClient(loadError, this, url)

        webView!!.webChromeClient = chromeClient

        // Load a URL
        val headers: MutableMap<String, String> = HashMap()
        // The value is "Basic " followed by UserSession.authorization exactly as stored, with no
        // encoding done here.
        headers["Authorization"] = "Basic " + UserSession.authorization
        webView!!.loadUrl(url, headers)
        return rootView
    }
}
