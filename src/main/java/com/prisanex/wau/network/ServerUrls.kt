package com.prisanex.wau.network

/**
 * Wallpaper server endpoints.
 */
object ServerUrls {
    private const val BASE_URL = "https://feeds.example"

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

    val hdApiUrl: String = "https://hd.example"
}
