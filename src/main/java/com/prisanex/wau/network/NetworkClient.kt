package com.prisanex.wau.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Shared HTTP client with a helper that fetches a response body as text.
 */
object NetworkClient {

    /**
     * Built on first access and shared by every call.
     */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Blocks until the whole body is read; returns null on a non-2xx status, a missing body or any
     * exception.
     */
    fun fetchBody(url: String): String? {
        val request = Request.Builder().url(url).build()
        return try {
            // The response is closed whatever its status, so no connection is left open.
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
