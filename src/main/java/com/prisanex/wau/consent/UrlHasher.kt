/*
 * The same URL always gives the same name, so a file downloaded earlier can be found by hashing
 * its URL again; instances come only from create.
 */
package com.prisanex.wau.consent

import java.security.MessageDigest

/**
 * Names local files after remote addresses: the hex MD5 of the URL plus the URL's file extension,
 * for example "http://h/v/clip.mp4?x=1" gives "<32 hex digits>.mp4".
 */
class UrlHasher private constructor() {

    fun hash(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
        val name = digest.joinToString("") { "%02x".format(it) }
        // The query and fragment are cut off first, so "a.mp4?x=1" gives "mp4", and dots earlier
        // in the path or host are not counted.
        val lastSegment = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val extension = lastSegment.substringAfterLast('.', "")
        return if (extension.isEmpty()) name else "$name.$extension"
    }

    companion object {
        @JvmStatic
        fun create(): UrlHasher = UrlHasher()
    }
}
