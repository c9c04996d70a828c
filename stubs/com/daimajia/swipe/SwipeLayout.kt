// Stand-in for SwipeLayout (com.daimajia.swipe:library), which no registry serves: the product
// row. Its last child (the surface) slides left under a horizontal drag and uncovers the first
// child (the delete button); close() slides it back.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Only drags to the left, and reads no swipe attributes; the library's layout also offers other
 * drag edges and show modes.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val surface get() = getChildAt(childCount - 1)
    private val openOffset get() = -(if (childCount > 1) getChildAt(0).width else 0).toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startTranslation = surface?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val surface = surface ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                surface.translationX = (startTranslation + event.x - downX).coerceIn(openOffset, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (surface.translationX < openOffset / 2) {
                    surface.animate().translationX(openOffset).start()
                } else {
                    close(true, true)
                }
            }
        }
        return true
    }

    /**
     * This stub ignores notify and has no swipe listeners; in the library, notify decides whether
     * closing is reported to its listeners.
     */
    fun close(smooth: Boolean, notify: Boolean) {
        val surface = surface ?: return
        if (smooth) surface.animate().translationX(0f).start() else surface.translationX = 0f
    }
}
