/*
 * Pairs a MediaPlayer made on first use with the Surface of a TextureView, whichever of the two
 * appears first. The texture listener builds or tears down the Surface and hands it to any
 * existing player, while player() hands any existing Surface to a new player. Callers set the
 * source, volume and looping, then call prepareAsync, and start once preparation is done. start
 * only acts on a player that already exists, so it does nothing before any setter has run.
 */
package com.prisanex.wau.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays a local video file on its own surface. The player is made on first use and released when
 * the view leaves the window.
 */
class VideoPreviewView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {

    /**
     * Null until the first setter call, and null again after the view is detached.
     */
    private var player: MediaPlayer? = null
    /**
     * Wraps the current surface texture; null while no texture is available.
     */
    private var surface: Surface? = null

    init {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // A new texture gets its own Surface, passed on at once if a player already
                // exists.
                surface = Surface(texture)
                player?.setSurface(surface)
            }

            // The player is detached before the Surface is released, so it is not left pointing at
            // a released surface. Returning true lets the view release the texture itself.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                player?.setSurface(null)
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }
    }

    // The surface may already exist when the player is made, or come later through the listener.
    private fun player(): MediaPlayer = player ?: MediaPlayer().also {
        player = it
        surface?.let { s -> it.setSurface(s) }
    }

    fun setDataSource(path: String) {
        player().setDataSource(path)
    }

    fun setVolume(left: Float, right: Float) {
        player().setVolume(left, right)
    }

    fun setLooping(looping: Boolean) {
        player().isLooping = looping
    }

    /**
     * The listener is set before prepareAsync starts, so the prepared callback cannot fire
     * unobserved.
     */
    fun prepareAsync(listener: MediaPlayer.OnPreparedListener) {
        player().setOnPreparedListener(listener)
        player().prepareAsync()
    }

    fun start() {
        player?.start()
    }

    /**
     * The player is released and cleared before super, so a later setter call builds a fresh
     * player. The Surface stays under the control of the texture listener.
     */
    override fun onDetachedFromWindow() {
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }
}
