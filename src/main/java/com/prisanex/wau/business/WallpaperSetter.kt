/*
 * Sets the static system wallpaper through WallpaperManager. The file variants decode the image
 * with BitmapFactory and pass the bitmap to the matching bitmap variant, and the WithFlags pair,
 * for API 24 and up, lets the caller choose which wallpaper to set.
 */
package com.prisanex.wau.business

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.annotation.RequiresApi
import java.io.IOException

/**
 * Each call returns whether the wallpaper was set: false when the file does not decode or the
 * wallpaper service fails with an IOException.
 */
object WallpaperSetter {

    fun setWallpaperFromFile(context: Context, filepath: String): Boolean {
        // decodeFile yields null for a missing or undecodable file; the image is decoded at full
        // size.
        val bitmap = BitmapFactory.decodeFile(filepath) ?: return false
        return setWallpaper(context, bitmap)
    }

    fun setWallpaper(context: Context, bitmap: Bitmap): Boolean {
        val manager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        try {
            manager.setBitmap(bitmap)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setWallpaperFromFileWithFlags(context: Context, filepath: String, which: Int): Boolean {
        val bitmap = BitmapFactory.decodeFile(filepath) ?: return false
        return setWallpaperWithFlags(context, bitmap, which)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setWallpaperWithFlags(context: Context, bitmap: Bitmap, which: Int): Boolean {
        val manager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        try {
            // A null crop hint uses the whole bitmap, true allows backup, and which selects the
            // system or lock wallpaper.
            manager.setBitmap(bitmap, null, true, which)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
