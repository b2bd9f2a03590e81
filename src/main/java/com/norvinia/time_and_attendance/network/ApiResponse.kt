/*
 * Gson model of the server's common reply: a numeric success flag, an untyped data payload and
 * three text fields.
 */
package com.norvinia.time_and_attendance.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiResponse {
    @Expose
    @SerializedName("success")
    private var success = 0

    /**
     * Any value other than 1, including the default 0 when the field is absent, counts as failure.
     */
    fun isSuccess(): Boolean {
        return success == 1
    }

    @Expose
    @SerializedName("data")
    var data: Any? = null

    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("msg")
    var msg = ""
    @Expose
    @SerializedName("message")
    var message = ""

}
