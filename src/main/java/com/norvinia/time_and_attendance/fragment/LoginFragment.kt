/*
 * Shows the email and password login form, checks the input locally, and then calls GhApi.login on
 * an IO thread. Success and error are handed to LoginPresenter actions, and the fragment passes
 * itself to that presenter, whose results come back through onAuthResult and onAuthSucceeded.
 * While a request runs, a spinner shows and the form is disabled; only the error path enables it
 * again. Tapping a terms or privacy link inside the text opens a ViewUrlFragment in the child
 * fragment manager. Its back button calls onClick here, which pops that child back stack.
 */
package com.norvinia.time_and_attendance.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.norvinia.time_and_attendance.activity.BottomNavigationActivity
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.GhApi
import com.norvinia.time_and_attendance.presenter.LoginPresenter
import com.norvinia.time_and_attendance.presenter.LoginPresenter.LoginErrorAction
import com.norvinia.time_and_attendance.presenter.LoginPresenter.LoginSuccessAction
import com.norvinia.time_and_attendance.utils.SpanUtils.ClearSelectionSpan
import com.norvinia.time_and_attendance.views.callbacks.AuthCallback
import io.reactivex.schedulers.Schedulers

class LoginFragment : BaseSpinnerFragment(), View.OnClickListener, AuthCallback {

  /**
   * The presenter is created once per fragment and shared by both the success and error actions of
   * every login subscription.
   */
  private val presenter = LoginPresenter(this)

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_login, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    // Each link is found by searching the shown text for its localized string, using the first
    // occurrence. If that string starts at index 10 and is 16 characters long, the span covers 10
    // to 26, with the end exclusive.
    val privacyTextView = requireView().findViewById<TextView>(R.id.privacy_term)
    val links = arrayOf(
      Pair(getString(R.string.terms_of_service_link), TermsLinkListener(this)),
      Pair(getString(R.string.privacy_policy_link), PrivacyLinkListener(this))
    )
    val spannableString = SpannableString(privacyTextView.text)
    for (link in links) {
      val clickableSpan = ClearSelectionSpan(link)
      val startIndexOfLink = privacyTextView.text.toString().indexOf(link.first, 0)
      spannableString.setSpan(
        clickableSpan,
        startIndexOfLink,
        startIndexOfLink + link.first.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    // LinkMovementMethod is what sends taps on the spans to their listeners, so the links only
    // respond with it set.
    privacyTextView.setMovementMethod(LinkMovementMethod.getInstance())
    privacyTextView.setText(spannableString, TextView.BufferType.SPANNABLE)

    // Navigate to Forgot Password
    val navOptions =
      navOptions {
        // Forward navigation slides in from the right, and popping back reverses the direction.
        anim {
          enter = R.anim.slide_in_right
          exit = R.anim.slide_out_left
          popEnter = R.anim.slide_in_left
          popExit = R.anim.slide_out_right
        }
      }
    requireView().findViewById<TextView>(R.id.fogot_password_edittext)
      .setOnClickListener {
        NavHostFragment.findNavController(this@LoginFragment)
          .navigate(R.id.resetPassword, null, navOptions)
      }

    // set focus on username
    requireView().findViewById<EditText>(R.id.email_edittext_login).requestFocus()
    requireView().findViewById<Button>(R.id.login_button_login).setOnClickListener(View.OnClickListener {
      val username = requireView().findViewById<EditText>(R.id.email_edittext_login).text.toString()
      val password = requireView().findViewById<EditText>(R.id.password_edittext_login).text.toString()
      val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      //Find the currently focused view, so we can grab the correct window token from it.
      val view: View? = activity?.currentFocus
      imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

      // The empty check runs before the email format check, so a blank username gets the
      // missing-fields message rather than the invalid-email one.
      if (username == "" || password == "") {
        showAlert(
          getString(R.string.request_result_title),
          getString(R.string.missing_username_password_text)
        )
      } else if (!CommonUtils.isValidEmail(username)){
        showAlert(
          getString(R.string.request_result_title),
          getString(R.string.please_enter_valid_email_text)
        )
      } else {
        showSpinner("", false)
        // The form is disabled so that no second request can be sent while one is running.
        // onAuthResult enables it again, but onAuthSucceeded does not.
        setFormEnabled(this, false)
        // No observeOn is applied here, so the presenter actions may run off the main thread. For
        // this reason, the callbacks below post their UI work through runOnUiThread.
        GhApi.login(username, password)
          .subscribeOn(Schedulers.io())
          .subscribe(LoginSuccessAction(presenter), LoginErrorAction(presenter))
      }
    })
    CommonUtils.logEvent("UI", "onViewCreated", "LoginFragment")
  }


  // callbacks from login presenter
  override fun onAuthResult(errorMessage: String) {
    // Spinner and form changes are posted to the main thread because this callback can arrive on
    // the IO thread.
    activity!!.runOnUiThread {
      dismissSpinner()
      setFormEnabled(this, true)
    }
    // showAlert posts its own dialog work to the UI thread, so it is called directly here.
    showAlert(
      getString(R.string.request_result_title),
      errorMessage
    )
  }

  /**
   * On success, the spinner layout is hidden and the main screen starts. The login form stays
   * disabled behind it.
   */
  override fun onAuthSucceeded() {
    CommonUtils.logEvent("UI", "gotoNextScreen", "LoginFragment")
    super.hideSpinnerLayout()

    val intent = Intent(activity, BottomNavigationActivity::class.java)
    startActivity(intent)
  }

  // callbacks from view url fragment
  override fun onClick(v: View?) {
    // back from the embedded view url fragment
    childFragmentManager.popBackStack()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The title comes from the same string resource that was used to find this link in the text, so
   * the page title matches the tapped words.
   */
  private inner class TermsLinkListener(fragment: LoginFragment) : View.OnClickListener {
    private var fragment: LoginFragment? = fragment
    override fun onClick(textView: View) {
      val title = fragment?.getString(R.string.terms_of_service_link)
      openWebPage(fragment!!, "https://vendor.example/site/terms-of-service", title!!)
    }

  }

  private inner class PrivacyLinkListener(fragment: LoginFragment) : View.OnClickListener {
    private var fragment: LoginFragment? = fragment
    override fun onClick(textView: View) {
      val title = fragment?.getString(R.string.privacy_policy_link)
      openWebPage(fragment!!, "https://vendor.example/site/privacy-policy", title!!)
    }
  }

  // start embedded web browser
  private fun openWebPage(
    fragment: LoginFragment,
    url: String,
    title: String
  ) {
    CommonUtils.logEvent("UI", "showUrl url: $url", "LoginFragment")
    val viewUrlFragment =
      ViewUrlFragment()
    // The web page is placed in the child fragment manager, which is why onClick pops
    // childFragmentManager and not the parent's back stack.
    val fragmentManager = fragment.childFragmentManager
    val transaction =
      fragmentManager.beginTransaction()
    viewUrlFragment.url = url // show the webpage from this url
    viewUrlFragment.title = title
    // The fragment registers itself as the back listener, and this sends the page's back press to
    // onClick above.
    viewUrlFragment.backClickListener = fragment
    // The login_view container is replaced, and the transaction is added to the back stack under
    // the title, so popping it shows the login form again.
    transaction.replace(R.id.login_view, viewUrlFragment).addToBackStack(title)
    transaction.commit()
  }

  companion object {
    /**
     * Enables or disables the login form
     * @param fragment
     * @param enabled
     */
    private fun setFormEnabled(fragment: LoginFragment, enabled: Boolean) {
      // requireView makes this valid only while the fragment's view exists.
      fragment.requireView().findViewById<EditText>(R.id.email_edittext_login).isEnabled = enabled
      fragment.requireView().findViewById<EditText>(R.id.password_edittext_login).isEnabled = enabled
      fragment.requireView().findViewById<Button>(R.id.login_button_login).isEnabled = enabled
    }
  }

  private fun showAlert(title: String, message: String) {
    // The builder is set up on the calling thread. The dialog is created and shown on the UI
    // thread.
    val builder =
      AlertDialog.Builder(context!!)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(getString(R.string.ok), DialogInterface.OnClickListener { dialogInterface, i -> })
    activity!!.runOnUiThread(java.lang.Runnable {
      val alertDialog = builder.create()
      // The dialog cannot be dismissed by tapping outside it, so the user must press OK.
      alertDialog.setCanceledOnTouchOutside(false)
      alertDialog.show()
    })
  }
}
