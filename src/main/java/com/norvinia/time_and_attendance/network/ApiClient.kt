/*
 * Builds Retrofit instances for a given base URL that share one OkHttp client, decode JSON with
 * Gson and return calls as RxJava 2 types.
 */
package com.norvinia.time_and_attendance.network

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply {
            // At level NONE the interceptor logs neither requests nor bodies.
            setLevel(HttpLoggingInterceptor.Level.NONE)
        })
        .build()

    /**
     * Each call makes a new Retrofit with its own single-thread callback executor; only the shared
     * client is reused.
     */
    fun buildRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(Executors.newSingleThreadExecutor())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }

}
