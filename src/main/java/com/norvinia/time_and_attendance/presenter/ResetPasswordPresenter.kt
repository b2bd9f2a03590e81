/*
 * Turns a password-reset reply into a message for the view: a localized reset-link text when the
 * status succeeded, otherwise the server's own message.
 */
package com.norvinia.time_and_attendance.presenter

import io.reactivex.functions.Consumer
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.network.ApiResponse
import com.norvinia.time_and_attendance.views.callbacks.TokenListener

class ResetPasswordPresenter(resetPasswordView: TokenListener) {

    internal var resetView: TokenListener = resetPasswordView
    class ResetResponseAction(private val presenter: ResetPasswordPresenter) : Consumer<Any> {
        override fun accept(o: Any) {
            val res = o as ApiResponse
            try {
                // The check ignores case, so "Succeeded" or "SUCCEEDED" also count; any other
                // status, including the empty default, shows res.message.
                if (res.status.compareTo("succeeded", ignoreCase = true) == 0) {
                    presenter.resetView.onTokenReceived(MyApplication.instance.getString(R.string.your_password_reset_link_text))
                } else {
                    presenter.resetView.onTokenReceived(res.message)
                }
            } catch (e: Exception) {
                // Exceptions from choosing or delivering the message are only printed.
                e.printStackTrace()
            }
        }
    }

    object ResetErrorAction : Consumer<Any> {
        /**
         * A failed request is only printed; the view gets no callback.
         */
        override fun accept(o: Any?) {
            val throwable = o as Throwable

            throwable.printStackTrace()
        }
    }
}
