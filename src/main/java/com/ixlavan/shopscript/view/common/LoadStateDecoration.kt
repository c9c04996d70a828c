/*
 * Reserves a band below the last adapter item and draws a centred count text there, using count
 * alone or count with totalCount. Callers set count, totalCount and isEmpty, and onDraw reads them
 * on every pass, so changes show on the next redraw. The text style and the vertical offset are
 * fixed once in init.
 */
package com.ixlavan.shopscript.view.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.TextDrawableHelper
import com.google.android.material.resources.TextAppearance
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.dpToPx

/**
 * ItemDecoration which adds empty space at the end of items list. Purpose of this space
 * is place there text info about how many items loaded.
 *
 */
class LoadStateDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val countNofM_res = R.plurals.count_N_of_M
    private val count_res = R.plurals.count

    private val height: Int = dpToPx(context, 32)
    private val tempRect = Rect()
    private val textOffset: Float
    private val textHelper: TextDrawableHelper

    var count: Int = 0
    var totalCount: Int = 0

    /** Set while the list shows its empty state, which draws no count. */
    var isEmpty: Boolean = false

    init {
        val helper = TextDrawableHelper(null)
        val appearance = TextAppearance(context, R.style.TextAppearance_Material3_BodyMedium)
        helper.setTextAppearance(appearance, context)
        // Distance from the band's bottom up to the text baseline: a height of 84 px and a text
        // size of 42 px give -(42 - 21) = -21, so the baseline sits 21 px above the bottom.
        textOffset = -(height / 2 - appearance.textSize / 2)
        textHelper = helper
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(0, 0, 0, 0)
        // Adapter positions start at 0, so adding 1 equals itemCount only for the last item, and
        // only that item gets the band.
        val position = parent.getChildAdapterPosition(view) + 1
        if (state.itemCount == position) outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (isEmpty || (((parent.adapter?.itemCount) ?: 0) > 0) != true) {
            return // empty adapter
        }

        canvas.save()

        val lastChild = parent.getChildAt(parent.childCount - 1)
        if (lastChild != null) {
            parent.getDecoratedBoundsWithMargins(lastChild, tempRect)
        }

        val count = count
        val total = totalCount
        val r = parent.context.resources
        // Equal counts use the single-number plural; otherwise the plural form is picked by total.
        val text = when (count == total) {
            true -> r.getQuantityString(count_res, count, count)
            else -> r.getQuantityString(countNofM_res, total, count, total)
        }
        val th = textHelper
        val textWidth = th.getTextWidth(text)
        canvas.drawText(text, (canvas.width - textWidth) / 2, tempRect.bottom + textOffset, th.textPaint)


        canvas.restore()
    }
}
