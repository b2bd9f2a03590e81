/*
 * Handles replies to an employee-data refresh: a good reply is handed to the app's API handler,
 * the profile image is fetched, and the view is told loading has ended.
 */
package com.norvinia.time_and_attendance.presenter

import io.reactivex.functions.Consumer
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.network.ApiResponse
import com.norvinia.time_and_attendance.network.GhApi
import com.norvinia.time_and_attendance.network.error.ApiException
import com.norvinia.time_and_attendance.views.callbacks.LoadingCallback

class MainPresenter(mainActivityView: LoadingCallback) {
    var mainView: LoadingCallback = mainActivityView

    class SuccessHandler(private val presenter: MainPresenter, private val companyEmployeeId: String) :
        Consumer<Any> {
        override fun accept(o: Any?) {
            val res = o as ApiResponse
            // A reply without success == 1 or without data leaves the view unchanged; no callback
            // is made.
            if (res.isSuccess() && res.data != null) {
                try {
                    MyApplication.instance.ghApi.handleEmployeeResponse(companyEmployeeId, res)
                    GhApi.fetchProfileImage(companyEmployeeId, GhModelEmployee.faceid_image)
                    presenter.mainView.onLoadingEnd()
                } catch (e: ApiException) {
                    // An ApiException during handling puts the view back into its loading state
                    // instead of ending it.
                    presenter.mainView.onLoadingStart()
                }
            }

        }
    }

    object ErrorHandler : Consumer<Any> {
        /**
         * Errors are only printed; the view is not told.
         */
        override fun accept(o: Any?) {
            val throwable = o as Throwable
            throwable.printStackTrace()
        }
    }
}
