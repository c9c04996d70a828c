package com.ixlavan.shopscript.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 *  ListView which measures to the full height of its content
 */
class HighestListView(context: Context?, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The shr 4 keeps the size inside MeasureSpec's size bits; AT_MOST then measures every
        // row.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 4, View.MeasureSpec.AT_MOST))
    }
}
