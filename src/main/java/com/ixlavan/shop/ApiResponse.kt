/*
 * The common shape of a list response: a total count and the items.
 */
package com.ixlavan.shop

interface ApiResponse<out T : Any> {
    val count: Int
    val data: List<T>
}
