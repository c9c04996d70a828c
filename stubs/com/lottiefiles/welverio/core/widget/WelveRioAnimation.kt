// Stand-in for the animation view of the renamed dotLottie player (com.lottiefiles.welverio),
// which no registry serves and whose renderer is not rebuilt: a plain view that the payment
// screen's layout inflates in the animation's place.
package com.lottiefiles.welverio.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class WelveRioAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
