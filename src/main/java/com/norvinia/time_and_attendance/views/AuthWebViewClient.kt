/*
 * On every finished page load, resets the listener and then, only if the page shares scheme, host
 * and port with trustedUrl, passes session credentials and the employee id to the page by calling
 * its getAuthData function. A load error runs the optional callback.
 */
package com.norvinia.time_and_attendance.views

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.interfaces.Resettable
import org.json.JSONObject

class AuthWebViewClient(private var callback: (() -> Unit)?,
                        private val listener: Resettable,
                        private val trustedUrl: String) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // The reset runs before the origin check, so it happens on every finished load, including
        // pages that get no data.
        listener.reset()

        // Hands the session credentials to the loaded page's script, only on the origin that was
        // loaded: a page reached by a link or a redirect elsewhere gets nothing
        if (!sameOrigin(url, trustedUrl)) return
        val data = JSONObject()
        data.put("gh_access_token", UserSession.accessToken)
        data.put("gh_signature", UserSession.signature)
        data.put("gh_authorization", UserSession.authorization)
        data.put("company_employee_id", GhModelEmployee.getCompanyEmployeeId())
        data.put("device", "Android")

        // The JSON object's text is a valid script object literal, so it becomes the call's single
        // argument; the null callback discards whatever the script returns.
        view?.evaluateJavascript("getAuthData(${data.toString()});", null)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        callback?.invoke()
    }

    private fun sameOrigin(url: String?, other: String): Boolean {
        val page = Uri.parse(url ?: return false)
        val trusted = Uri.parse(other)
        return page.scheme == trusted.scheme && page.host == trusted.host && page.port == trusted.port
    }
}
