/*
 * Lets the user ask for a password reset by email. The submit handler rejects an empty or
 * malformed address with a dialog; a valid one shows the spinner and sends the request on the io
 * scheduler, with actions from ResetPasswordPresenter as subscriber. The presenter is built with
 * this fragment, which implements TokenListener. onTokenReceived closes the spinner and shows the
 * returned message. Every dialog goes through showAlertDialog, which posts the show to the UI
 * thread.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.GhApi
import com.norvinia.time_and_attendance.presenter.ResetPasswordPresenter
import com.norvinia.time_and_attendance.views.callbacks.TokenListener
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_reset_password.*

class ResetPasswordFragment : BaseSpinnerFragment(), TokenListener {

    // Created with the fragment itself, so the presenter holds this TokenListener for as long as
    // the fragment lives.
    private val presenter = ResetPasswordPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        back_to_login_edittext.setOnClickListener {
            findNavController().navigateUp()
        }

        submit_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val email = email_edittext_reset_password.text.toString()

                // An empty field or a malformed address gets its own prompt and never shows the
                // spinner or sends a request.
                if (email != "") {

                    if (CommonUtils.isValidEmail(email)) {
                        // The spinner stays up until onTokenReceived dismisses it.
                        showSpinner("", false)

                        // Only subscribeOn is set, with no observeOn, so the response and error
                        // actions may run off the main thread; showAlertDialog allows for this by
                        // posting to the UI thread.
                        GhApi.resetPassword(email)
                            .subscribeOn(Schedulers.io())
                            .subscribe(ResetPasswordPresenter.ResetResponseAction(presenter), ResetPasswordPresenter.ResetErrorAction)

                    } else {
                        showAlertDialog(
                            getString(R.string.request_result_title),
                            getString(R.string.please_enter_valid_email_text)
                        )
                    }
                } else {
                    showAlertDialog(getString(R.string.error_hint), getString(R.string.enter_email))
                }
            }
        })


        CommonUtils.logEvent("UI", "onViewCreated", "ResetPasswordFragment")
    }

    // The builder is set up on the calling thread; only create and show run on the UI thread.
    private fun showAlertDialog(title: String, msg: String) {
        val builder = AlertDialog.Builder(context!!)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(getString(R.string.ok), NoOpClickListener)
        activity!!.runOnUiThread {
            val alert = builder.create()
            // Touching outside does not close the dialog, so the user has to press OK.
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }

    // A plain AlertDialog button already closes the dialog, so OK needs no action of its own.
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // do nothing.
        }
    }

    // Closes the spinner opened in the submit handler before showing the result message.
    override fun onTokenReceived(message: String) {
        dismissSpinner()
        showAlertDialog(getString(R.string.request_result_title), message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
