package com.ixlavan.shop

import io.ktor.client.request.HttpRequestBuilder

internal class DoGetEmptyRequestBlock: Function1<HttpRequestBuilder, Unit> {

    /**
     * Leaves the builder untouched, so the caller's method, URL and body stand.
     */
    override fun invoke(request: HttpRequestBuilder) {
    }
}
