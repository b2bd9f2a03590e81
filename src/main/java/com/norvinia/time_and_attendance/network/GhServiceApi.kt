package com.norvinia.time_and_attendance.network

import a.b.j
import d.c.d_2
import d.c.e
import d.c.i
import d.c.o
import d.c.s

/**
 * Authorization arguments are full header values; GhApi passes "Bearer " plus the device token.
 * Login and password reset take no authorization.
 */
interface GhServiceApi {
    @o(a = "/secure/auth/employee/")
    @e
    fun login(@d_2 fields: Map<String, String>): j<ApiResponse>

    @o(a = "/auth/passwordresetrequest/format/json")
    @e
    fun requestPasswordReset(@d_2 fields: Map<String, String>): j<ApiResponse>

    @o(a = "/time/punch/employee/{id}")
    @e
    fun getEmployeeData(
        @s(a = "id") id: String?,
        @d_2 fields: Map<String, String>,
        @i(a = "Authorization") authorization: String
    ): j<ApiResponse>

    @o(a = "/ai/face/image/{id}")
    @e
    fun uploadFaceImage(
        @s(a = "id") id: String?,
        @d_2 fields: Map<String, String>,
        @i(a = "Authorization") authorization: String
    ): j<ApiResponse>

    @o(a = "/secure/time/employee/punch/")
    @e
    fun submitPunch(
        @d_2 fields: Map<String, String>,
        @i(a = "Authorization") authorization: String
    ): j<ApiResponse>
}
