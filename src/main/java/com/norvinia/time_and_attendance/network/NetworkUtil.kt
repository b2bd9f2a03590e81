/*
 * Reports device connectivity through the system ConnectivityManager.
 */
package com.norvinia.time_and_attendance.network

import android.content.Context
import android.net.ConnectivityManager
import com.norvinia.time_and_attendance.application.MyApplication

object NetworkUtil {
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Returns false until initConnectivityManager has run, and also whenever no network is active.
     */
    fun isConnected(): Boolean =
        connectivityManager?.activeNetworkInfo?.isConnected ?: false

    fun initConnectivityManager() {
        connectivityManager = MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
