package com.ixlavan.x.installations

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import coil.transform.CircleCropTransformation

/**
 * An installation's icon in the list: its logo image, or the drawn gradient or letter icon.
 */
class InstallationIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setIcon(icon: Installation.Icon) {
        if (icon is Installation.Icon.ImageIcon) {
            load(icon.thumb) { transformations(CircleCropTransformation()) }
        } else {
            setImageDrawable(InstallationIconDrawable(context, icon))
        }
    }
}
