/*
 * Configures a Ktor request as a POST to the client's urlBase plus the push-notification enable
 * path, with clientId sent as the form field client_id.
 */
package com.ixlavan.shop

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters

internal class EnablePushesRequestBlock constructor(
    private val client: ShopScriptApiClient,
    private val clientId: String) : Function1<HttpRequestBuilder, Unit> {

    override fun invoke(builder: HttpRequestBuilder) {
        builder.method = HttpMethod.Post
        // Plain concatenation, so a urlBase ending in a slash yields a double slash.
        builder.url(client.urlBase + "/api.php/shop.pushnotification.enable")
        builder.body = FormDataContent(
            Parameters.build {
                append("client_id", clientId)
            }
        )
    }
}
