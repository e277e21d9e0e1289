/*
 * Paints a tiled background over the view: a bitmap decoded from resources, or one supplied later,
 * is wrapped in a BitmapDrawable that repeats in both directions. After the normal draw, the
 * drawable is stretched to the view's full bounds and painted.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import app.DrawableResources

class EditorCutoutBgView : View {
    private var cutoutDrawable: BitmapDrawable? = null
    private val viewName = "EditorCutoutBgView"
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val bitmap = BitmapFactory.decodeResource(context.resources, DrawableResources.cutoutBackground)
        cutoutDrawable = BitmapDrawable(
            context.resources,
            bitmap
        )
        cutoutDrawable?.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    /**
     * Bounds are set on every draw so the tiling follows the current size; the tile is painted
     * after super.draw, over the view's own background and content.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        cutoutDrawable?.run {
            this.setBounds(0, 0, width, height)
            this.draw(canvas!!)
       }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Replaces the tiled drawable with the new bitmap, tiles it again and redraws.
     */
    fun setCutoutBackgroundBitmap(bitmap: Bitmap?) {
        cutoutDrawable = BitmapDrawable(
            context.resources,
            bitmap
        )
        cutoutDrawable?.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        invalidate()
    }
}
