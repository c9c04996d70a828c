// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves: an image
// view that the photo screen's layout inflates. The code only sets its drawable.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle)
