package com.norvinia.time_and_attendance.views

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.interfaces.Resettable
import org.json.JSONObject

class AuthWebViewClient(private var callback: (() -> Unit)?,
                        private val listener: Resettable) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        listener?.reset()

        // Hands the session credentials to the loaded page's script
        val data = JSONObject()
        data.put("gh_access_token", UserSession.accessToken)
        data.put("gh_signature", UserSession.signature)
        data.put("gh_authorization", UserSession.authorization)
        data.put("company_employee_id", GhModelEmployee.getCompanyEmployeeId())
        data.put("device", "Android")

        view?.evaluateJavascript("getAuthData(${data.toString()});", null)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        callback?.invoke()
    }
}
