/*
 * Clips child drawing to the rounded outline of a GradientDrawable background. setBackground and
 * onSizeChanged only mark the clip path stale, and dispatchDraw rebuilds it lazily from the
 * current width, height and corner radius before it clips the canvas and draws the children.
 */
package com.ixlavan.shopscript.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

class ClippingFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Set by setBackground and on resize so the path is rebuilt on the next draw, when width and height are
     * known.
     */
    private var requireInit = false

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        if (requireInit) {
            clipPath.reset()
            // Only a GradientDrawable with a nonzero corner radius adds a shape; any other
            // background leaves the path empty after reset, so no clip is applied.
            when (val background = background) {
                is GradientDrawable -> {
                    val cornerRadius = background.cornerRadius
                    if (cornerRadius != 0f) {
                        clipPath.addRoundRect(
                            RectF(
                                0f,
                                0f,
                                width.toFloat(),
                                height.toFloat()
                            ),
                            cornerRadius,
                            cornerRadius,
                            Path.Direction.CW
                        )
                    }
                }
            }
            requireInit = false
        }
        // Skipping an empty path leaves children unclipped rather than clipping them away
        // entirely.
        if (!clipPath.isEmpty) canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        requireInit = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        requireInit = true
    }
}
