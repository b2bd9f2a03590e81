/*
 * Shows the page at url in a WebView under a toolbar that has a title and a back button. The
 * caller sets url, title and backClickListener before the view is created, and onCreateView reads
 * them once. The inline spinner stays up until a page finishes loading. The page is zoomed for
 * reading, web debugging follows the debuggable flag, and each opened url is logged through
 * CommonUtils.logEvent.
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
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import com.norvinia.time_and_attendance.R2
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils

class ViewUrlFragment : BaseSpinnerFragment() {

    /**
     * Read only in onCreateView, so changing it later does not reload the page.
     */
    var url = ""
    var title = ""
    var backClickListener : View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (inflater.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        val rootView = inflater.inflate(R.layout.fragment_viewurl, container, false)
        val webview: WebView = rootView.findViewById(R.id.webview)
        spinnerLayout = rootView.findViewById(R.id.spinner)
        showSpinnerLayout()
        val titleText: TextView = rootView.findViewById(R2.Id.toolbar_title)
        titleText.text = title

        val backBtn: Button = rootView.findViewById(R2.Id.back_to_login)
        backBtn.setOnClickListener{
            // A tap throws if no backClickListener was set, because of the non-null assertion.
            backClickListener!!.onClick(it)
        }

        // Enable Javascript
        val webSettings = webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        // A text zoom of 200 draws text at twice the default size of 100 percent.
        webSettings.textZoom = 200

        // Force links and redirects to open in the WebView instead of in a browser
        webview.webViewClient = object : WebViewClient() {
            // This is the only place that hides the spinner; it can run again for later pages,
            // where hiding again does nothing.
            override fun onPageFinished(view: WebView?, url: String?) {
               hideSpinnerLayout()
            }
        }
        webview.webChromeClient = WebChromeClient()

        // Load a URL
        webview.loadUrl(url)
        CommonUtils.logEvent("UI", "onCreateView url: $url", "ViewUrlFragment")
        return rootView
    }
}
