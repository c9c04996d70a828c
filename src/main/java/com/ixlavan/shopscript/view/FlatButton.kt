/*
 * Builds a centred vertical button with an ImageView above a TextView, both tinted by one
 * ColorStateList read from XML attributes. All styling is done once in init. After that, only the
 * text property keeps the label in step, while icon and tint stay as the values read at
 * construction.
 */
package com.ixlavan.shopscript.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

class FlatButton(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    var icon: Drawable? = null

    val textView = TextView(context)

    lateinit var tint: ColorStateList

    /**
     * The setter updates the label, so assigning text in init from the attribute is what puts the
     * XML text on screen.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            textView.text = value
        }

    init {

        val iconView = ImageView(context)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.FlatButton,
            0,
            0
        ).run {
            icon = getDrawable(R.styleable.FlatButton_flatButtonIcon)
            text = getText(R.styleable.FlatButton_flatButtonText) ?: ""
            // A missing tint attribute falls back to red, and a missing ripple colour falls back
            // to blue.
            tint = getColorStateList(R.styleable.FlatButton_flatButtonTint)
                ?: ColorStateList.valueOf(Color.RED)
            val rippleClr = getColorStateList(R.styleable.FlatButton_flatButtonRippleColor)
                ?: ColorStateList.valueOf(Color.BLUE)

            // recycle releases the TypedArray, so every attribute read must come before this call.
            recycle()

            iconView.setImageResource(2131231059)
            iconView.setImageDrawable(icon)

            ImageViewCompat.setImageTintList(iconView, tint)

            textView.setTextAppearance(2132017707)
            textView.setTextColor(tint)
            textView.gravity = Gravity.CENTER

            addView(iconView)
            addView(textView)

            gravity = Gravity.CENTER

            orientation = VERTICAL

            // The ColorDrawable of the ripple colour's default is the content layer, and with a
            // null mask the ripple is bounded by that content.
            background = RippleDrawable(
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131100506)),
                ColorDrawable(rippleClr.defaultColor),
                null
            )

            // Being focusable and clickable lets the layout itself take presses, which gives the
            // ripple its pressed state.
            isFocusable = true
            isClickable = true
            setWillNotDraw(false)
        }
    }
}
