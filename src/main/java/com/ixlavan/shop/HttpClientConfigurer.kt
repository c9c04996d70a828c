/*
 * Configures the Ktor client to throw on non-success responses and handle JSON bodies through
 * Gson.
 */
package com.ixlavan.shop

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature

object HttpClientConfigurer : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.expectSuccess = true
        config.install(JsonFeature, JsonFeatureConfigurer)
    }

}
