package com.ixlavan.x.installations

import com.ixlavan.x.common.InstallationInterface
import java.util.Calendar

/**
 * An installation of the account as the app shows and uses it.
 */
class Installation(installation: InstallationInterface) : com.ixlavan.api.Installation {
    override val id: String = installation.id.orEmpty()
    val name: String = installation.name.orEmpty()
    val domain: String = installation.domain.orEmpty()
    val url: String = installation.url.orEmpty()
    override val urlBase: String = url.trimEnd('/')

    /** The URL without its scheme and trailing slash. */
    val displayUrl: String = urlBase.substringAfter("://")
    val cloudExpireDate: Calendar? = installation.cloudExpireDate
    val cloudPlanId: String? = installation.cloudPlanId
    val isInsecure: Boolean = url.startsWith("http://")

    /**
     * The logo's largest picture, else its text on its gradient, else its text (or the name's
     * initials) on the default circle.
     */
    val icon: Icon = installation.logo.let { logo ->
        val thumb = logo?.thumbs?.maxByOrNull { it.key.substringBefore("x").toIntOrNull() ?: 0 }?.value
        val text = logo?.text ?: name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }
        when {
            thumb != null -> Icon.ImageIcon(thumb)
            logo?.from != null && logo.to != null ->
                Icon.GradientIcon(logo.from, logo.to, logo.textColor ?: "#FFFFFF", logo.angle, text, logo.twoLine)
            else -> Icon.AutoIcon(text)
        }
    }

    /** Equal by what it shows and reaches, so a reload of the same installation is no change. */
    private val values get() = listOf(id, name, domain, url, cloudExpireDate, cloudPlanId, icon)

    override fun equals(other: Any?) = other is Installation && other.values == values

    override fun hashCode() = values.hashCode()

    sealed class Icon {
        abstract val text: String
        abstract val twoLine: Boolean

        data class AutoIcon(override val text: String) : Icon() {
            override val twoLine: Boolean
                get() = false
        }

        data class GradientIcon(
            val from: String,
            val to: String,
            val textColor: String,
            val angle: Float,
            override val text: String,
            override val twoLine: Boolean,
        ) : Icon()

        data class ImageIcon(val thumb: String) : Icon() {
            override val text: String
                get() = ""
            override val twoLine: Boolean
                get() = false
        }
    }
}
