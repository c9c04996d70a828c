/*
 * Draws the image into an offscreen bitmap, paints a mask bitmap over it, then copies the result
 * to the screen canvas. setMask picks the mask drawable and marks the mask stale. onSizeChanged
 * sizes the offscreen bitmap and canvas, and onDraw rebuilds the mask when it is stale. Mask
 * bitmaps are shared across instances through a weak cache keyed by size and resource id.
 */
package com.ixlavan.shopscript.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class MaskedImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    private var drawableRes = 0
    private lateinit var maskDrawable: Drawable
    private var maskInvalid = false
    private var mask: Bitmap? = null
    private var tmpBitmap: Bitmap? = null
    private lateinit var tmpCanvas: Canvas

    fun setMask(@DrawableRes drawableRes: Int?) {
        this.drawableRes = drawableRes ?: 0
        // A null, zero or unloadable resource falls back to a plain white ColorDrawable.
        val drawable = if (this.drawableRes != 0) {
            try {
                ContextCompat.getDrawable(context, this.drawableRes)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        maskDrawable = drawable ?: ColorDrawable(Color.WHITE)
        maskInvalid = true
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // maskDrawable is lateinit, so setMask must run before the first size change or this call
        // throws.
        mask = getOrCreateMask(w, h)
        tmpBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        tmpCanvas = Canvas(tmpBitmap!!)
    }

    override fun onDraw(canvas: Canvas) {
        if (maskInvalid) {
            mask = getOrCreateMask(width, height)
        }
        // The image is drawn into tmpCanvas rather than the screen canvas, so the mask can be laid
        // over it first.
        super.onDraw(tmpCanvas)
        tmpCanvas.drawBitmap(mask!!, 0f, 0f, null)
        canvas.drawBitmap(tmpBitmap!!, 0f, 0f, null)
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        super.setImageBitmap(bitmap)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (::tmpCanvas.isInitialized) tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        super.setImageDrawable(drawable)
    }

    private fun getOrCreateMask(w: Int, h: Int): Bitmap {
        val key = CacheKey(w, h, drawableRes)
        // The weak cache may drop a bitmap once no view holds it, and the mask is then rebuilt
        // from maskDrawable.
        var mask = bitmapCache[key]
        if (mask == null) {
            mask = maskDrawable.toBitmap(w, h)
            bitmapCache[key] = mask
        }
        maskInvalid = false
        return mask
    }

    private data class CacheKey(
        val w: Int,
        val h: Int,
        val i: Int,
    )

    companion object {
        private val bitmapCache = MutableWeakRefMap<CacheKey, Bitmap>()
    }
}
