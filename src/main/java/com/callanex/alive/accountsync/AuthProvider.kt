/*
 * A content provider with no storage behind it. onCreate reports success, type lookups, inserts
 * and queries return null, and update and delete report zero rows affected.
 */
package com.callanex.alive.accountsync

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class AuthProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Returning true marks the provider as loaded even though it holds no data.
        return true
    }

    override fun delete(
            uri : Uri,
            selection : String?,
            selectionArgs: Array<String>?
    ): Int {
        return 0
    }
    override fun getType(uri : Uri): String? {
        return null
    }
    override fun insert(
            uri : Uri,
            values: ContentValues?
    ): Uri? {
        return null
    }

    override fun query(
            uri : Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
    ) : Cursor? {
        // A null cursor gives callers no rows, so they must null-check before reading.
        return null
    }
    override fun update(
            uri : Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
