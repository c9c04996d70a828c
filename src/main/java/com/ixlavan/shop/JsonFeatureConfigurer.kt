/*
 * Installs a Gson serializer, set up by GsonConfigurer, as Ktor's JSON feature serializer.
 */
package com.ixlavan.shop

import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature

object JsonFeatureConfigurer : (JsonFeature.Config) -> Unit {

    override fun invoke(config: JsonFeature.Config) {
        config.serializer = GsonSerializer(GsonConfigurer)
    }

}
