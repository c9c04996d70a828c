/*
 * Shows one intro slide picked by the number passed to the constructor. It sets a title and body
 * text from fixed string resources, then loads an SVG illustration from the app's assets into the
 * image view. The image is loaded in a coroutine tied to the view lifecycle, so the work is
 * cancelled when the view is destroyed. Any slide number outside 1..4 throws
 * IllegalArgumentException.
 */
package com.ixlavan.shopscript.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.CrossfadeTransition
import com.ixlavan.shopscript.common.getLocale
import com.ixlavan.shopscript.intro.databinding.FragSlideBinding
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class SlideFragment(private val slideNumber: Int) : Fragment(R.layout.frag_slide) {
    private val binding: FragSlideBinding by viewBinding(FragSlideBinding::bind)
    private val imageLoader: ImageLoader by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only 1 through 4 map to resources, and any other number throws here, before the text or
        // image is set.
        binding.title.setText(
            when (slideNumber) {
                1 -> R.string.slide_1_title
                2 -> R.string.slide_2_title
                3 -> R.string.slide_3_title
                4 -> R.string.slide_4_title
                else -> throw IllegalArgumentException()
            })

        binding.text.setText(
            when (slideNumber) {
                1 -> R.string.slide_1_text
                2 -> R.string.slide_2_text
                3 -> R.string.slide_3_text
                4 -> R.string.slide_4_text
                else -> throw IllegalArgumentException()
            })

        viewLifecycleOwner.lifecycleScope.launch {
            // For example, slide 2 with language "de" first looks for "slide-2-de.svg" in the
            // intro_slides asset folder, then falls back to "slide-2.svg". A null listing counts
            // as no localized file.
            val language = getLocale(requireContext().resources).language
            val resLocalizedName = "slide-$slideNumber-$language.svg"
            val resName = "slide-$slideNumber.svg"
            val assets = requireContext().assets
            // Prefer a slide localized for the current language, fall back to the generic one
            val resPath =
                if (assets.list("intro_slides")?.contains(resLocalizedName) == true) {
                    "intro_slides/$resLocalizedName"
                } else {
                    "intro_slides/$resName"
                }
            // The whole file is read into memory, and use closes the stream even if reading fails.
            // If the fallback file is missing, open throws.
            val svgData = requireContext().assets.open(resPath).use { stream -> stream.readBytes() }
            val request = ImageRequest.Builder(requireContext())
                .data(svgData)
                .target(binding.imageView)
                .scale(Scale.FILL)
                .transitionFactory(CrossfadeTransition.Factory())
                .build()
            // The raw bytes go to the injected loader, which decodes them and crossfades the
            // result into the view, scaled to fill it.
            imageLoader.execute(request)
        }
    }

    companion object
}
