package com.prisanex.wau.business

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.annotation.RequiresApi
import java.io.IOException

object WallpaperSetter {

    fun setWallpaperFromFile(context: Context, filepath: String) {
        val bitmap = BitmapFactory.decodeFile(filepath)
        setWallpaper(context, bitmap)
    }

    fun setWallpaper(context: Context, bitmap: Bitmap) {
        val manager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        try {
            // An IOException is only logged, so callers get no signal that the wallpaper wasn't
            // set.
            manager.setBitmap(bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    @RequiresApi(24)
    fun setWallpaperFromFileWithFlags(context: Context, filepath: String, which: Int) {
        val bitmap = BitmapFactory.decodeFile(filepath)
        setWallpaperWithFlags(context, bitmap, which)
    }

    @RequiresApi(24)
    fun setWallpaperWithFlags(context: Context, bitmap: Bitmap, which: Int) {
        val manager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        try {
            // A null crop hint uses the whole bitmap, true allows backup, and which selects the
            // system and/or lock screen flags.
            manager.setBitmap(bitmap, null, true, which)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
