/*
 * Wraps SharedPreferences by file name and caches each instance, so repeated calls for a name
 * reuse one object. A null or empty name falls back to the package name plus "_preferences".
 * Writers use apply(), so a change is visible in memory at once and reaches disk later. getLong
 * also accepts longs that were stored as strings.
 */
package com.callanex.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.callanex.AppInitializer

object SharedPrefs {
    /**
     * Holds one entry per distinct name and is never cleared; it is accessed only while
     * synchronized on itself.
     */
    private val cache = HashMap<String, SharedPreferences>()

    private fun getPreferences(name: String?): SharedPreferences {
        synchronized(cache) {
            // Both null and "" skip this branch and resolve to "<package>_preferences".
            if (!TextUtils.isEmpty(name)) {
                return cache.getOrPut(name!!) {
                    AppInitializer.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE)
                }
            }
            val defaultName = AppInitializer.getAppContext().packageName + "_preferences"
            return cache.getOrPut(defaultName) {
                AppInitializer.getAppContext().getSharedPreferences(defaultName, Context.MODE_PRIVATE)
            }
        }
    }

    /**
     * Lets Java callers leave out the trailing name and use the default file.
     */
    @JvmOverloads
    fun putLong(key: String, value: Long, name: String? = null) {
        val sp = getPreferences(name)
        val editor = sp.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long, name: String? = null): Long {
        val sp = getPreferences(name)
        return try {
            // If the key holds a value of another type, this throws and the fallback below runs; a
            // missing key just returns defaultValue.
            sp.getLong(key, defaultValue)
        } catch (e: Exception) {
            // The value may have been stored as a string
            try {
                // A stored "42" gives 42. A non-numeric string such as "4x", or a value that is
                // not a string either, throws here and yields defaultValue.
                sp.getString(key, null)!!.toLong()
            } catch (e2: Exception) {
                defaultValue
            }
        }
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null, name: String? = null): String? {
        return getPreferences(name).getString(key, defaultValue)
    }

    @JvmOverloads
    fun putString(key: String, value: String, name: String? = null) {
        val sp = getPreferences(name)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int, name: String? = null): Int {
        // Unlike getLong, a value stored under another type is not caught here and throws to the
        // caller.
        return getPreferences(name).getInt(key, defaultValue)
    }

    @JvmOverloads
    fun putInt(key: String, value: Int, name: String? = null) {
        val sp = getPreferences(name)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, name: String? = null) {
        val sp = getPreferences(name)
        val editor = sp.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
