/*
 * Describes one installation by id and URL base, plus optional name, domain, expiry text and icon.
 * The icon is one of three forms: plain auto text, image thumbnails keyed by resolution and scale,
 * or a gradient with text, colors and angle.
 */
package com.ixlavan.shopscript.model

import kotlin.comparisons.compareBy

data class Installation(
    override val id: String,
    val name: String?,
    val domain: String?,
    override val urlBase: String,
    val cloudExpireDate: String?,
    val icon: Icon?
) : com.ixlavan.api.Installation {

    sealed class Icon {

        data class AutoIcon(
            val text: String?
        ) : Icon()

        data class ImageIcon(
            val thumbs: Map<ResolutionKey, String>?
        ) : Icon() {
            data class ResolutionKey(
                val resolution: Int,
                val scale: Int
            ) : Comparable<ResolutionKey> {
                override fun compareTo(other: ResolutionKey): Int =
                    compare(this, other)

                /**
                 * Keys sort by resolution first, and scale breaks ties, so (48,2) comes before
                 * (96,1).
                 */
                companion object : Comparator<ResolutionKey> by compareBy({ it.resolution }, { it.scale })
            }

            companion object {
                val ThumbRegex = """(\d+)x\d+(?:@(\d+)x)?""".toRegex()
            }
        }

        data class GradientIcon(
            val text: String?,
            val twoLine: Boolean,
            val textColor: String?,
            val from: String?,
            val to: String?,
            val angle: Int
        ) : Icon()

        companion object
    }
}
