/*
 * Two Robolectric shadows let libGDX wallpaper code start under tests: one answers
 * AndroidGraphics' GL 2.0 check, and one answers the engine's preview query.
 */
package com.prisanex.wau.threed

import android.service.wallpaper.WallpaperService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no EGL, so libGDX's check for a GLES 2.0 config cannot run: this answers that there
 * is one. The GL view is made but its GL thread never draws. Needs
 * @Config(instrumentedPackages = ["com.badlogic.gdx.backends.android.AndroidGraphics"]).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
class ShadowAndroidGraphics {
    @Implementation
    protected fun checkGL20(): Boolean = true
}

/**
 * A wallpaper engine the test drives itself has no system connection to ask whether it is a preview.
 */
@Implements(WallpaperService.Engine::class)
class ShadowWallpaperEngine {
    /**
     * Returning false means code that branches on isPreview takes its non-preview path.
     */
    @Implementation
    protected fun isPreview(): Boolean = false
}
