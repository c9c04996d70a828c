package com.ixlavan.api

/**
 * An installation whose APIs the [ApiModule]s call: its id (for authorization codes) and its URL.
 */
interface Installation {
    val id: String
    val urlBase: String
}
