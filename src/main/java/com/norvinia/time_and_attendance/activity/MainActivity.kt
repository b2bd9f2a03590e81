/*
 * Routes app launch by reading the is_login flag from the LoginInfo preferences. When the flag is
 * set, it restores the UserSession, starts punch syncing and periodic sync, and loads the employee
 * from ghApi when online or from the local database when offline. When the flag is missing or
 * false, it calls the presenter view's onLoadingStart, which here opens LoginActivity, while
 * onLoadingEnd opens BottomNavigationActivity. Both handlers finish this activity.
 */
package com.norvinia.time_and_attendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.database.LocalDataRepository
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.presenter.MainPresenter
import com.norvinia.time_and_attendance.views.callbacks.LoadingCallback
import io.reactivex.android.schedulers.AndroidSchedulers

class MainActivity : BaseNotificationActivity(), LoadingCallback {
    private val presenter = MainPresenter(this)

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // handle notification from getIntent
        if (getIntent() != null) {
            handleNotificationIntent(getIntent())
        }
        CommonUtils.logEvent("UI", "onCreate", "MainActivity")

        val isLogin = MyApplication.instance.getSharedPreferences(
            "LoginInfo", Context.MODE_PRIVATE
        ).getBoolean("is_login", false)
        // is_login defaults to false, so a fresh install with no stored preferences takes the
        // login path.
        if (isLogin) {
            UserSession.loadFromPreferences()
            MyApplication.instance.punchManager.syncPunches()
            MyApplication.instance.workScheduler.schedulePeriodicSync()
            val employeeId = UserSession.companyEmployeeId
            // With no companyEmployeeId nothing in this method moves on, so the activity stays on
            // activity_main.
            if (employeeId != null) {
                if (MyApplication.instance.networkUtil.isConnected()) {
                    // The response is observed on the main thread and handed to MainPresenter's
                    // handlers together with the employee id; this method itself does not navigate
                    // on the online path.
                    MyApplication.instance.ghApi.getEmployeeData(employeeId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            MainPresenter.SuccessHandler(presenter, employeeId),
                            MainPresenter.ErrorHandler
                        )
                } else {
                    // offline mode, load employee data from the local database
                    val localDataRepository = LocalDataRepository()
                    // The fetch task is started and onLoadingEnd is called right away, without
                    // using anything the task returns.
                    LocalDataRepository.AsyncTasks.FetchEmployeeTask(localDataRepository.employeeDao)
                        .execute(employeeId)
                    presenter.mainView.onLoadingEnd()
                }
            }
        } else {
            presenter.mainView.onLoadingStart()
        }
    }

    override fun onLoadingStart() {
        CommonUtils.logEvent("UI", "startLoginActivity", "MainActivity")
        startActivity(Intent(this@MainActivity, LoginActivity::class.java))
        // finish removes this activity so Back does not return to it.
        finish()
    }

    override fun onLoadingEnd() {
        CommonUtils.logEvent("UI", "startBottomNavigationActivity", "MainActivity")
        startActivity(Intent(this@MainActivity, BottomNavigationActivity::class.java))
        finish()
    }
}
