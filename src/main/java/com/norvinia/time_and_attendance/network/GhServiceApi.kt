/*
 * Declares the server endpoints as Retrofit POST calls with form-encoded bodies, each returning an
 * RxJava Single of ApiResponse. The {id} paths take an employee id, and the Authorization header
 * expects the "Bearer ..." value that GhApi builds.
 */
package com.norvinia.time_and_attendance.network

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface GhServiceApi {
    @POST("/secure/auth/employee/")
    @FormUrlEncoded
    fun login(@FieldMap fields: Map<String, String>): Single<ApiResponse>

    @POST("/auth/passwordresetrequest/format/json")
    @FormUrlEncoded
    fun requestPasswordReset(@FieldMap fields: Map<String, String>): Single<ApiResponse>

    @POST("/time/punch/employee/{id}")
    @FormUrlEncoded
    fun getEmployeeData(
        @Path("id") id: String?,
        @FieldMap fields: Map<String, String>,
        @Header("Authorization") authorization: String
    ): Single<ApiResponse>

    @POST("/ai/face/image/{id}")
    @FormUrlEncoded
    fun uploadFaceImage(
        @Path("id") id: String?,
        @FieldMap fields: Map<String, String>,
        @Header("Authorization") authorization: String
    ): Single<ApiResponse>

    /**
     * Takes no path id, so the punch is described only by its fields, such as those from
     * GhApi.buildPunchParams.
     */
    @POST("/secure/time/employee/punch/")
    @FormUrlEncoded
    fun submitPunch(
        @FieldMap fields: Map<String, String>,
        @Header("Authorization") authorization: String
    ): Single<ApiResponse>
}
