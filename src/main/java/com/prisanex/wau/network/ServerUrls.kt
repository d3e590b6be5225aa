package com.prisanex.wau.network

/**
 * Wallpaper server endpoints.
 */
object ServerUrls {
    /**
     * The one setting for every content host: the system property "wau.server" (scheme, host and
     * port, e.g. "http://127.0.0.1:8080") stands in for each default host when it is set.
     */
    fun host(defaultHost: String): String = System.getProperty("wau.server") ?: defaultHost

    private val BASE_URL = host("https://feeds.example")

    /**
     * Each URL ends in "?" so callers append query parameters directly.
     */
    val trendingUrl: String = "$BASE_URL/trending/v2?"
    val premiumUrl: String = "$BASE_URL/premium/v2?"
    val feedUrl: String = "$BASE_URL/feed?"
    /**
     * Fixed query: offset 0, limit 50, sort_by 0.
     */
    private val premiumDefaultUrl: String = "$BASE_URL/premium/v2?offset=0&limit=50&sort_by=0"

    val hdApiUrl: String = host("https://hd.example")
}
