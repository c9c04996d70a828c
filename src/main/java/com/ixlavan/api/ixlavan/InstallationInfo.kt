package com.ixlavan.api.ixlavan

/**
 * What the account server tells about one of the account's installations. Only its logo is read:
 * the installation cache keeps it as Gson JSON in installations.icon.
 */
class InstallationInfo {

    /**
     * An uploaded image in several sizes (thumbs keyed like "96x96@2x"), else the text drawn on a
     * circle with a gradient (from, to, angle, textColor), else the text on the default circle.
     */
    data class Logo(
        val text: String?,
        val twoLine: Boolean,
        val textColor: String?,
        val from: String?,
        val to: String?,
        val angle: Float,
        val thumbs: Map<String, String>?,
    )
}
