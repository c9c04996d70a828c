// Stand-in for the animation view of the renamed dotLottie player (com.lottiefiles.welverio),
// which no registry serves and whose renderer is not rebuilt: a plain view that the payment
// screen's layout inflates in the animation's place. It draws nothing; load() reads the
// animation's length (frames over frame rate) from its asset, and play() tells the listeners that
// the animation completed once that time has passed.
package com.lottiefiles.welverio.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lottiefiles.welverio.core.model.Config
import com.lottiefiles.welverio.core.util.WelveRioEventListener
import com.lottiefiles.welverio.core.util.WelveRioSource
import org.json.JSONObject

class WelveRioAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val listeners = mutableListOf<WelveRioEventListener>()
    private var config: Config? = null
    private var durationMs = 0L
    private val complete = Runnable { listeners.toList().forEach { it.onComplete() } }

    fun load(config: Config) {
        this.config = config
        val source = config.source as? WelveRioSource.Asset ?: return
        val json = JSONObject(context.assets.open(source.assetPath).bufferedReader().use { it.readText() })
        val frames = json.optDouble("op", 0.0) - json.optDouble("ip", 0.0)
        val frameRate = json.optDouble("fr", 0.0)
        durationMs = if (frameRate > 0) (frames / frameRate * 1000 / config.speed).toLong() else 0L
        if (config.autoplay) play()
    }

    fun play() {
        removeCallbacks(complete)
        postDelayed(complete, durationMs)
    }

    fun addEventListener(listener: WelveRioEventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: WelveRioEventListener) {
        listeners.remove(listener)
    }
}
