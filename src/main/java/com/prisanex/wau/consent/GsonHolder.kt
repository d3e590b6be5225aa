/*
 * All JSON goes through the one Gson instance held here, so parsing and output share Gson's
 * default settings.
 */
package com.prisanex.wau.consent

import com.google.gson.Gson

/**
 * One shared Gson for parsing and writing JSON.
 */
object GsonHolder {

    private val gson = Gson()

    /**
     * Throws JsonSyntaxException on malformed JSON; null for empty input.
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    /**
     * A null obj gives the text "null".
     */
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
