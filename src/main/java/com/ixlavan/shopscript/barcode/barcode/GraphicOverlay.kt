package com.ixlavan.shopscript.barcode.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.color.MaterialColors

/**
 * Marks the corners of the QR code found in the camera image over the preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(this@GraphicOverlay, com.google.android.material.R.attr.colorPrimary)
    }
    private var points: List<Pair<Float, Float>> = emptyList()

    /** [points] are fractions of the image's width and height. */
    fun setPoints(points: List<Pair<Float, Float>>) {
        this.points = points
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = resources.displayMetrics.density * 8
        points.forEach { (x, y) -> canvas.drawCircle(x * width, y * height, radius, paint) }
    }
}
