/*
 * Draws a parallax preview with libGDX. Static preview images become scaled, faded sprites that
 * shift with sensor tilt, and atlas previews become looping full-view animations. setLayers only
 * stores the list and raises needsLoad. render builds the textures once resize has supplied a
 * non-zero size, then moves, fades and draws them each frame. create must precede resize and
 * render, since it sets the batch and sensor helper that render and dispose rely on.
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
import com.prisanex.wau.business.util.DisplayUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

/**
 *
 * 平行效果
 */
class ParallaxRenderer(private val context: Context) : BaseRenderer() {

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

    private val maxLayers = DisplayUtils.dpToPx(context, 3.0f)

    /**
     * 图层透明度
     */
    private var alpha: Float = 1.0f

    /**
     * 设置渲染图层
     *
     * @param layers 带设置图层
     */
    fun setLayers(layers: List<LayerInfo>) {
        // No GPU resources are touched here; render rebuilds them on its next frame.
        this.layers.clear()
        this.layers.addAll(layers)
        this.needsLoad = true
    }

    override fun create() {
        super.create()
        this.batch = SpriteBatch()
        this.sensorHelper = SensorHelper()
        this.sensorHelper.register(this.context)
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
        // Previous textures are disposed first, so a reload replaces the layer set.
        disposeAll()
        layers.forEachIndexed { index, layer ->
            if (layer.type == 2) {
                // A failing static layer is logged and skipped while the loop continues. If it was
                // layer 0, scale and offsets keep their earlier values.
                try {
                    val texture = Texture(Gdx.files.absolute(layer.previewPath))
                    val region = TextureRegion(texture)
                    val sprite = Sprite(region)

                    if (index == 0) {
                        val w = texture.width
                        val h = texture.height
                        // For example, a 1000x2000 texture in a 1080x1920 view gives max(1.2,
                        // 1.35) = 1.35, offsetX = 135, offsetY = 390, marginX = 9.45 and marginY =
                        // 27.3.
                        scale = max(height / (h * 0.8f), width / (w * 0.8f))
                        offsetX = (sprite.width * scale - width) / 2.0f
                        offsetY = (sprite.height * scale - height) / 2.0f
                        marginX = offsetX * 0.1f * 0.7f
                        marginY = offsetY * 0.1f * 0.7f
                    }

                    // A bottom-left origin combined with negative offsets centers the scaled
                    // image.
                    sprite.setOrigin(0.0f, 0.0f)
                    sprite.setScale(scale)
                    sprite.setPosition(-offsetX, -offsetY)
                    sprites.add(sprite)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val atlas = TextureAtlas(Gdx.files.absolute(layer.previewAtlasPath), Gdx.files.absolute(layer.previewDir))
                // Each atlas region is one frame lasting 0.1 seconds.
                val anim = Animation(0.1f, atlas.regions)
                animations.add(anim)
            }
        }
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // Only the size is stored here. Loaded sprites keep the scale from their last load until
        // setLayers raises needsLoad again.
        this.height = height
        this.width = width
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    override fun dispose() {
        super.dispose()
        disposeAll()
        this.batch.dispose()
        this.sensorHelper.unregister()
    }

    fun setAlpha(alpha: Float) {
        // The value is applied to every sprite at draw time but not to the animations.
        this.alpha = alpha
    }

    override fun render() {
        super.render()

        // A clear color with alpha 0 leaves undrawn pixels transparent.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // Loading happens on the render thread, and only once a non-zero size exists for the scale
        // math.
        if (needsLoad) {
            if (height != 0 && width != 0) {
                loadLayers(layers)
                needsLoad = false
            }
        }

        val xVal = sensorHelper.x
        val yVal = sensorHelper.y
        // The tilt factor drops by density per index. With four sprites the density is 0.15,
        // giving factors of 1, 0.85, 0.7 and 0.55.
        val density = 0.6f / sprites.size
        sprites.forEachIndexed { index, sprite ->
            sprite.setPosition(
                - offsetX + marginX * xVal * (1f - index * density),
                - offsetY + marginY * yVal * (1f - index * density)
            )
        }

        batch.begin()

        sprites.forEach {
            // Alpha is reapplied every frame, so a setAlpha call shows on the next draw.
            it.setAlpha(alpha)
            it.draw(batch)
        }

        // Animations loop on the accumulated time and are drawn over the sprites, stretched to the
        // view.
        animations.forEach {
            val key = it.getKeyFrame(time, true)
            batch.draw(key, 0f, 0f, width.toFloat(), height.toFloat())
        }

        this.time += Gdx.graphics.deltaTime

        batch.end()
    }
}
