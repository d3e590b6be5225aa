/*
 * Draws a layered scene with libGDX. Static image layers become scaled sprites that shift with
 * sensor tilt, and atlas layers become looping animations drawn over the whole view. Layers arrive
 * through setLayers, the shared LayerCache list or a serialized file. loadLayers turns them into
 * textures, and render moves and draws them each frame. create must run before resize and render,
 * because it sets the batch and sensor helper that both use, and dispose releases them.
 */
package com.prisanex.wau.render

import android.content.Context
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.cache.LayerCache
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

/**
 *
 * 渲染效果
 */
open class LayerRenderer(var context: Context) : BaseRenderer() {

    /**
     * 批量绘制器
     */
    lateinit var batch: SpriteBatch

    /**
     * 传感 [SensorHelper] 控制器
     */
    lateinit var sensorHelper: SensorHelper

    /**
     * 视图高度 [height]
     */
    private var height = 0

    /**
     * 视图宽度 [width]
     */
    private var width = 0

    /**
     * 图层缩放比例 [scale]
     */
    private var scale = 0f

    /**
     * 图层 x 轴偏移值 [offsetX]
     */
    private var offsetX = 0f

    /**
     * 图层 y 轴偏移值 [offsetY]
     */
    private var offsetY = 0f

    /**
     * 图层内间距 [marginX]
     */
    private var marginX = 0f

    /**
     * 图层内间距 [marginY]
     */
    private var marginY = 0f

    /**
     * 是否需要更新图层
     */
    @Volatile
    private var needsLoad = false

    /**
     * 时间基准 [time]
     */
    private var time: Float = 0.0f

    /**
     * 解析图层后存储集合 [layers]
     */
    private var layers = CopyOnWriteArrayList<LayerInfo>()

    /**
     * 静态效果 [Sprite] 集合
     */
    private val sprites = CopyOnWriteArrayList<Sprite>()

    /**
     * 动态效果 [Animation] 集合
     */
    private val animations = CopyOnWriteArrayList<Animation<TextureAtlas.AtlasRegion>>()

    /**
     * 初始化
     */
    override fun create() {
        super.create()

        // Registration starts the sensor updates; render reads x and y from them each frame, and
        // dispose unregisters.
        this.sensorHelper = SensorHelper()
        this.sensorHelper.register(context)

        this.batch = SpriteBatch()
    }

    /**
     * 窗体变化
     *
     * @param width 宽度
     * @param height 高度
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)

        // 只在尺寸发生变化时执行操作
        if (width != this.width || height != this.height) {
            this.width = width
            this.height = height

            // Layers are taken from the list already held, then from the shared LayerCache list,
            // then from the file.
            if (layers.isNotEmpty()) {
                loadLayers(layers)
            } else if (LayerCache.layers != null && LayerCache.layers!!.isNotEmpty()) {
                layers.addAll(LayerCache.layers!!)
                // Clearing the cache means its list is taken only once.
                LayerCache.layers = null
                loadLayers(layers)
            } else {
                // The file is read off the render thread; setLayers only raises needsLoad, so the
                // textures are built later in render.
                BackgroundTasks.execute(true) {
                    try {
                        // 后台读取缓存记录
                        val list = FileChecker.readObject("layers.obj", context) as List<LayerInfo>
                        setLayers(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 设置渲染图层
     *
     * @param layers 带设置图层
     */
    fun setLayers(layers: List<LayerInfo>?) {
        // A null list is ignored and keeps the current layers.
        layers ?: return
        this.layers.clear()
        this.layers.addAll(layers)
        // The field is volatile, so a flag set from the background read is seen by the render
        // thread.
        this.needsLoad = true
    }

    /**
     * 销毁所有效果资源
     */
    fun disposeAll() {
        sprites.forEach { it.texture.dispose() }
        animations.forEach { animation -> animation.keyFrames.forEach { it.texture.dispose() } }
        sprites.clear()
        animations.clear()
    }

    /**
     * 加载渲染图层
     *
     * @param layers 带设置图层
     */
    fun loadLayers(layers: List<LayerInfo>) {
        // Earlier resources are released first, so a reload replaces the layer set instead of
        // adding to it.
        disposeAll()
        layers.forEachIndexed { index, layer ->
            if (layer.type == 2) {
                // Type 2 layers are single static images; every other type is loaded as an atlas
                // animation.
                val texture = Texture(Gdx.files.absolute(layer.effectZipPath))
                val region = TextureRegion(texture)
                val sprite = Sprite(region)

                if (index == 0) {
                    val w = texture.width
                    val h = texture.height
                    // Scale, offsets and margins come only from layer 0 and are shared by later
                    // sprites. For example, a 1000x2000 texture in a 1080x1920 view gives max(1.2,
                    // 2.7) = 2.7, offsetX = (2700-1080)/2 = 810, offsetY = 1740, marginX = 56.7
                    // and marginY = 121.8.
                    scale = max(height / (h * 0.8f), width / (w * 0.4f))
                    offsetX = (sprite.width * scale - width) / 2.0f
                    offsetY = (sprite.height * scale - height) / 2.0f
                    marginX = offsetX * 0.1f * 0.7f
                    marginY = offsetY * 0.1f * 0.7f
                }

                // With the origin at the bottom-left, the scaled image grows up and to the right,
                // and the negative offsets center it on the view.
                sprite.setOrigin(0.0f, 0.0f)
                sprite.setScale(scale)
                sprite.setPosition(-offsetX, -offsetY)
                sprites.add(sprite)
            } else {
                val atlas = TextureAtlas(Gdx.files.absolute(layer.effectAtlasPath), Gdx.files.absolute(layer.effectDir))
                val anim = Animation(0.1f, atlas.regions)
                animations.add(anim)
            }
        }
    }

    override fun dispose() {
        super.dispose()
        disposeAll()
        this.batch.dispose()
        this.sensorHelper.unregister()
    }

    override fun render() {
        super.render()

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // Loading waits for a non-zero size because the scale math divides by the view dimensions.
        if (needsLoad) {
            if (height != 0 && width != 0) {
                loadLayers(layers)
                needsLoad = false
            }
        }

        // Later layers move less. With three sprites the density is 0.2, so the tilt factors are
        // 1, 0.8 and 0.6.
        val density = 0.6f / sprites.size
        val xVal = sensorHelper.x
        val yVal = sensorHelper.y

        sprites.forEachIndexed { index, sprite ->
            sprite.setPosition(
                - offsetX + marginX * xVal * (1f - index * density),
                - offsetY + marginY * yVal * (1f - index * density)
            )
        }

        batch.begin()

        sprites.forEach {
            it.draw(batch)
        }

        // Animations are drawn after the sprites, so they cover them, stretched to the full view.
        animations.forEach {
            val key = it.getKeyFrame(time, true)
            batch.draw(key, 0f, 0f, width.toFloat(), height.toFloat())
        }

        this.time += Gdx.graphics.deltaTime

        batch.end()
    }
}
