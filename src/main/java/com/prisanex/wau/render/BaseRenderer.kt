/*
 * Subclasses override only the libGDX callbacks they need: create comes first, then resize and
 * render repeatedly, and dispose last.
 */
package com.prisanex.wau.render

import com.badlogic.gdx.ApplicationListener

/**
 * libGDX 渲染基类，各回调默认不做任何事
 */
open class BaseRenderer : ApplicationListener {

    override fun create() {
    }

    override fun resize(width: Int, height: Int) {
    }

    override fun render() {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun dispose() {
    }
}
