/*
 * Gathers stateless helpers for checking email syntax, sending breadcrumb lines and user details
 * to Crashlytics, computing a Base64 HMAC-SHA256 of a string, and reading the device's Android ID.
 * Each helper that calls Crashlytics catches IllegalStateException itself, so callers need no
 * handling for it.
 */
package com.norvinia.time_and_attendance.helpers

import android.provider.Settings
import android.util.Base64

import com.crashlytics.android.Crashlytics
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.user.UserSession

import java.nio.charset.Charset

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CommonUtils {

    fun isValidEmail(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Joins the fields with pipes and adds a literal trailing 0. For example, ("Notification",
     * "send", "X") becomes "Notification|send|X|0".
     */
    fun logEvent(category : String, action: String, label: String){
        val key = String.format(
            "%s|%s|%s|%s", category, action, label, 0L
        )
        try {
            Crashlytics.log(key)
        } catch (e : IllegalStateException){
            // If Crashlytics instance is not available.
        }
    }

    /**
     * Reads UserSession, so it should run after the session fields are filled. The user name is
     * first and last name joined by one space.
     */
    fun initCrashlytics(){
        try {
            Crashlytics.setUserIdentifier(UserSession.companyEmployeeId)
            var userName = UserSession.firstName
            userName += " " + UserSession.lastName
            Crashlytics.setUserName(userName)
            Crashlytics.setString("ServerURL", "https://app-test.example")
            Crashlytics.setString("AIURL", "https://ml-test.example")
        } catch (e : IllegalStateException){
            // If Crashlytics instance is not available.
        }
    }

    /**
     * Keys the MAC with the UTF-8 bytes of key. It returns the 32-byte digest as a single
     * unwrapped Base64 line of 44 characters. Any exception gives an empty string instead.
     */
    fun hmacSha256(key: String, data: String): String {
        var hash: String
        try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA256")
            sha256_HMAC.init(secret_key)

            val bytes = sha256_HMAC.doFinal(data.toByteArray(Charset.forName("UTF-8")))
            hash = Base64.encodeToString(bytes, Base64.NO_WRAP)

        } catch (e: Exception) {
            hash = ""
            e.printStackTrace()
        }
        return hash
    }

    /**
     * Goes through MyApplication.instance's ContentResolver, so the application instance must
     * already exist.
     */
    fun getAndroidId():String {
        return Settings.Secure.getString(MyApplication.instance.contentResolver,
            Settings.Secure.ANDROID_ID)
    }

}
