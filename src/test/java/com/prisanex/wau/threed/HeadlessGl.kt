/*
 * Implements GL20 as a dynamic proxy, so that libGDX code can run its shader, mesh and texture
 * setup without a real GPU. Every GL call lands in invoke. It answers the queries that shader
 * compilation and attribute lookup make, and it records each texture upload and each draw. run
 * builds a headless application, installs the proxy as Gdx.gl and Gdx.gl20, runs the block and
 * then always exits the application. A draw can only report its first vertex if a buffer pointer
 * for attribute 0 was set before it; without one, the coordinates come back as NaN.
 */
package com.prisanex.wau.threed

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.graphics.GL20
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

/**
 * A GL20 for libGDX's headless backend: shaders compile, handles are nonzero, and it records the
 * textures uploaded ("WxH") and, per draw call, the index count and the first vertex's position.
 */
class HeadlessGl : InvocationHandler {
    /**
     * One "WxH" entry per glTexImage2D call, built from its width and height arguments (index 3
     * and 4).
     */
    val textures = ArrayList<String>()
    /**
     * Per glDrawElements call: the index count (argument 1), then the x and y of the first vertex
     * read from the last position buffer.
     */
    val draws = ArrayList<Triple<Int, Float, Float>>()
    /**
     * The list order fixes the attribute locations, so a_position is location 0. That is why only
     * pointers for attribute 0 are captured.
     */
    private val attributes = listOf("a_position", "a_color", "a_texCoord0")
    /**
     * Only client-side Buffer pointers are kept, so draws that use VBO offsets (an Int in argument
     * 5) leave this unchanged.
     */
    private var position: Buffer? = null
    /**
     * The buffer's position when the pointer was set: counted in floats for a FloatBuffer and in
     * bytes for a ByteBuffer.
     */
    private var offset = 0

    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        val a = args ?: emptyArray()
        when (method.name) {
            "glGetShaderiv", "glGetProgramiv" -> (a[2] as IntBuffer).put(0, when (a[1]) {
                GL20.GL_ACTIVE_ATTRIBUTES -> attributes.size
                GL20.GL_ACTIVE_UNIFORMS -> 0
                else -> 1
            })
            "glGetActiveAttrib" -> return attributes[a[1] as Int]
            "glGetAttribLocation" -> return attributes.indexOf(a[1])
            "glTexImage2D" -> textures += "${a[3]}x${a[4]}"
            "glVertexAttribPointer" -> if (a[0] == 0 && a[5] is Buffer) {
                position = a[5] as Buffer
                offset = position!!.position()
            }
            "glDrawElements" -> draws += Triple(a[1] as Int, coordinate(0), coordinate(1))
        }
        // Default results: every int-returning call gives 1, so generated handles are nonzero, but
        // glGetError gives 0, meaning no error; booleans give false and strings give "".
        return when (method.returnType) {
            Int::class.javaPrimitiveType -> if (method.name == "glGetError") 0 else 1
            Boolean::class.javaPrimitiveType -> false
            String::class.java -> ""
            else -> null
        }
    }

    /**
     * Reads coordinate i of the first vertex. A FloatBuffer is indexed in floats from the offset.
     * A ByteBuffer is read as 4-byte floats in native order on a duplicate, so the caller's buffer
     * keeps its order and position; with offset 8, i = 1 reads bytes 12 to 15.
     */
    private fun coordinate(i: Int): Float = when (val b = position) {
        is FloatBuffer -> b.get(offset + i)
        is ByteBuffer -> b.duplicate().order(ByteOrder.nativeOrder()).getFloat(offset + 4 * i)
        else -> Float.NaN
    }

    companion object {
        /**
         * Runs the block with the headless backend up (natives, files, graphics) and this GL as Gdx.gl.
         */
        fun run(block: (HeadlessGl) -> Unit) {
            // The proxy is installed after the application is built, so it is what Gdx.gl holds
            // while the block runs.
            val app = HeadlessApplication(object : ApplicationAdapter() {})
            val gl = HeadlessGl()
            Gdx.gl = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java), gl) as GL20
            Gdx.gl20 = Gdx.gl
            try {
                block(gl)
            } finally {
                // Exiting in finally stops the backend even when an assertion in the block fails.
                app.exit()
            }
        }
    }
}
