/*
 * Drives login from server replies: a login reply fills UserSession and, when the account has
 * exactly one access, starts an employee-data request whose reply decides the outcome. Every
 * failure goes through onLoginError. On success the session is saved to the "LoginInfo"
 * preferences, punch syncing and periodic sync are started, and the view is told last.
 */
package com.norvinia.time_and_attendance.presenter

import io.reactivex.functions.Consumer
import android.content.Context
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.user.UserAccess
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.punch.PunchManager
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.network.ApiResponse
import com.norvinia.time_and_attendance.network.GhApi
import com.norvinia.time_and_attendance.network.WorkScheduler
import com.norvinia.time_and_attendance.network.error.ApiException
import com.norvinia.time_and_attendance.views.callbacks.AuthCallback

class LoginPresenter(internal val loginView: AuthCallback) {

    /**
     * The session is cleared before the view is told, so a failed step leaves no half-loaded
     * session; message may be null.
     */
    internal fun onLoginError(message: String?) {
        UserSession.clear()
        loginView.onAuthResult(message ?: "")
    }

    /**
     * Handles the login reply; o must be an ApiResponse, and data must be a string-keyed map for
     * UserSession to load.
     */
    class LoginSuccessAction(private val presenter: LoginPresenter) : Consumer<Any> {
        override fun accept(o: Any?) {
            val res = o as ApiResponse

            if (res.isSuccess() && res.data != null) {
                val data = res.data
                try {
                    UserSession.loadFromData(data as Map<String, Any>)
                    // Only a single access continues; with zero or, say, two accesses the login
                    // fails with the server's msg.
                    if (UserSession.accessCount == 1) {
                        val access: UserAccess = UserSession.accesses[0]
                        // The employee reply is observed on the main thread, so both follow-up
                        // handlers and the view callbacks they reach run there.
                        GhApi.getEmployeeData(access.company_employee_id)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                FetchEmployeeSuccessAction(
                                    presenter,
                                    access
                                ),
                                FetchEmployeeErrorAction(presenter)
                            )
                    } else {
                        presenter.onLoginError(res.msg)
                    }
                } catch (e: Exception) {
                    // Any failure while casting or loading the data, or starting the request,
                    // becomes a generic server error.
                    e.printStackTrace()
                    presenter.onLoginError(MyApplication.instance.getString(R.string.server_error))
                }

            } else {
                // A reply without success == 1 or without data fails with the server's msg, which
                // may be empty.
                presenter.onLoginError(res.msg)
            }
        }

    }

    /**
     * Turns a failed login request into a generic server error for the view, then prints the
     * trace.
     */
    class LoginErrorAction(private val presenter: LoginPresenter) : Consumer<Any> {
        override fun accept(o: Any?) {
            val throwable = o as Throwable
            presenter.onLoginError(MyApplication.instance.getString(R.string.server_error))
            throwable.printStackTrace()
        }
    }

    /**
     * Same handling for a failed employee-data request; onLoginError also clears the session the
     * login reply loaded.
     */
    class FetchEmployeeErrorAction(private val presenter: LoginPresenter) : Consumer<Any> {
        override fun accept(o: Any?) {
            val throwable = o as Throwable
            presenter.onLoginError(MyApplication.instance.getString(R.string.server_error))
            throwable.printStackTrace()
        }
    }

    class FetchEmployeeSuccessAction(
        private val presenter: LoginPresenter,
        private val access: UserAccess
    ) : Consumer<Any> {
        override fun accept(o: Any?) {
            val res = o as ApiResponse
            if (res.isSuccess() && res.data != null) {
                // Only an ApiException from these steps becomes a login error carrying its
                // message.
                try {
                    MyApplication.instance.ghApi.handleEmployeeResponse(
                        access.company_employee_id,
                        res
                    )
                    GhApi.fetchProfileImage(access.company_employee_id, GhModelEmployee.faceid_image)
                    //액세스 권한 검토
                    if (GhModelEmployee.tabBarOptions != null && GhModelEmployee.tabBarOptions!!.size > 0) {
                        //로그인 성공.
                        val prefs = MyApplication.instance.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE)
                        // The values come from UserSession as loaded from the login reply, except
                        // company_employee_id, which comes from the chosen access.
                        val editor = prefs.edit()
                        editor.putBoolean("is_login", true)
                        editor.putString("company_employee_id", access.company_employee_id)
                        editor.putString("entity_id", UserSession.entityId)
                        editor.putString("entity_type", UserSession.entityType)
                        editor.putString("fname", UserSession.firstName)
                        editor.putString("lname", UserSession.lastName)
                        editor.putString("gh_access_token", UserSession.accessToken)
                        editor.putString("gh_signature", UserSession.signature)
                        editor.putString("gh_authorization", UserSession.authorization)
                        editor.putString("deviceBearerToken", UserSession.deviceBearerToken)
                        // commit writes synchronously, so the saved login is stored before the
                        // view is told of success.
                        editor.commit()

                        UserSession.companyEmployeeId = access.company_employee_id
                        PunchManager.syncPunches()
                        WorkScheduler.schedulePeriodicSync()

                        presenter.loginView.onAuthSucceeded()
                    } else {
                        // No tab bar options, null or empty, means access denied even though the
                        // login reply itself succeeded.
                        presenter.onLoginError(MyApplication.instance.getString(R.string.access_denied_text))
                    }
                } catch (e: ApiException) {
                    presenter.onLoginError(e.message)
                }
            } else {
                // A failed or empty employee reply gets its own message rather than the server's
                // msg.
                presenter.onLoginError(MyApplication.instance.getString(R.string.failed_to_fetch_employee_data_text))
            }
        }
    }

}
