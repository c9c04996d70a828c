/*
 * A status read with Gson, with display styling; only name, style and color are public.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class State(
    @SerializedName("icon") private val icon: String,
    @SerializedName("id") private val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("style") val style: Style,
) {
    class Style(
        @SerializedName("color") val color: String,
        @SerializedName("font-style") private val fontStyle: String
    )
}
