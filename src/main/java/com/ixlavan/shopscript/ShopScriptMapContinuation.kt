/*
 * Holds the suspended state of ShopScriptMapCollector.emit: label and result record where emit
 * stopped and what it resumed with, and invokeSuspend calls emit again with this same object. The
 * file-level suppression is what allows extending the standard library's internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixlavan.shopscript

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ShopScriptMapContinuation(
    private val owner: ShopScriptMapCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so emit reuses it
        label = label or Int.MIN_VALUE
        val continuation: ShopScriptMapContinuation =
            this
        return owner.emit(element = null, continuation = continuation)
    }
}
