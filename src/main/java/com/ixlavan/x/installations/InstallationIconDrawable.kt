/*
 * Draws an installation's icon as a gradient-filled circle with the icon text in uppercase on top,
 * either on one line or split into two. draw relies on fields that only onBoundsChange sets: the
 * circle's center, radius and size, the gradient shader, the rotation, the text color and the text
 * size, all chosen by icon kind. The circle is drawn through iconMatrix inside save and restore,
 * but the text is not, so a rotation turns only the gradient. Alpha and color filter go to both
 * paints alike.
 */
package com.ixlavan.x.installations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.LazyThreadSafetyMode
import kotlin.math.min

class InstallationIconDrawable(context: Context, val icon: Installation.Icon) : Drawable() {

    private val locale = context.resources.configuration.locales[0]
    private val iconMatrix = Matrix()
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Created on first use without synchronization; onBoundsChange and drawText both read it.
     */
    private val textPaint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
        }
    }
    /**
     * These stay zero until onBoundsChange runs, so draw before that paints nothing visible.
     */
    private var r = 0f
    private var cx: Float = 0f
    private var cy: Float = 0f
    private var size: Float = 0f

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(iconMatrix)
        canvas.drawCircle(cx, cy, r, gradientPaint)
        canvas.restore()
        val icon = this.icon
        if (icon.twoLine) {
            // For odd lengths the upper line gets the shorter half: "ABCDE" gives "AB" and "CDE".
            val left = icon.text.substring(0 until icon.text.length / 2)
            drawText(canvas, left, 1)
            val right = icon.text.substring(icon.text.length / 2 until icon.text.length)
            drawText(canvas, right, 2)
        } else {
            drawText(canvas, icon.text, 0)
        }
    }

    // mode: 0 = single centered line, 1 = upper line, 2 = lower line
    fun drawText(canvas: Canvas, text: String, mode: Int) {
        // Uppercased with the first locale of the resources configuration captured at
        // construction.
        val text = text.uppercase(locale)
        val textWidth = textPaint.measureText(text)
        val metrics = textPaint.fontMetrics
        // Ascent is negative, so subtracting it lowers the baseline to center the glyphs, vAdjust
        // nudges up by a tenth, and mode 1 adds 0.6 of it to sit higher while mode 2 subtracts it
        // to sit lower.
        val textHeight = metrics.ascent
        val vAdjust = textHeight / 10
        when (mode) {
            0 -> canvas.drawText(
                text,
                (size - textWidth) / 2,
                (size - textHeight) / 2 + vAdjust,
                textPaint
            )

            1 -> canvas.drawText(
                text,
                (size - textWidth) / 2,
                (size - textHeight) / 2 + 0.6f * textHeight + vAdjust,
                textPaint
            )

            2 -> canvas.drawText(
                text,
                (size - textWidth) / 2,
                (size - textHeight) / 2 - 0.6f * textHeight + vAdjust,
                textPaint
            )
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Half of left plus half of right is the horizontal midpoint: bounds 0..48 give cx 24; cy
        // is found the same way.
        val left = bounds.left / 2f
        cx = left + (bounds.right / 2f)

        val bottom = bounds.top / 2f
        cy = bottom + (bounds.bottom / 2f)
        // The smaller side sets the diameter so the circle fits inside non-square bounds.
        val width = min(bounds.width(), bounds.height()).toFloat()
        r = width / 2f
        size = width

        val icon = this.icon
        if (icon is Installation.Icon.AutoIcon) {
            gradientPaint.shader = LinearGradient(
                0.0f,
                0.0f,
                size,
                0.0f,
                intArrayOf(0xFFFF0078.toInt(), 0xFFFF5900.toInt()),
                null,
                Shader.TileMode.MIRROR
            )
            textPaint.color = Color.WHITE
            iconMatrix.reset()
        } else if (icon is Installation.Icon.GradientIcon) {
            gradientPaint.shader = LinearGradient(
                0.0f,
                size,
                0.0f,
                0.0f,
                intArrayOf(Color.parseColor(icon.from), Color.parseColor(icon.to)),
                null,
                Shader.TileMode.MIRROR
            )
            // An unparseable textColor falls back to white instead of throwing.
            textPaint.color = runCatching { Color.parseColor(icon.textColor) }.getOrDefault(
                Color.WHITE)
            // Rotates the vertical gradient by angle degrees around the center of the size square.
            iconMatrix.setRotate(icon.angle, size / 2, size / 2)
        }

        // Shorter texts get smaller factors; with size 48 a three-letter text gets 9 * 48 / 32 =
        // 13.5 px.
        val size = when (icon.text.length) {
            3 -> 9
            4 -> 10
            else -> 12
        }
        textPaint.textSize = size * this.size / 32
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        gradientPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        gradientPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Both intrinsic dimensions report this value, so the default size is square.
     */
    private var intrinsicSize = 16

    override fun getIntrinsicWidth(): Int {
        return intrinsicSize
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicSize
    }
}
