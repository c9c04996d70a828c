/*
 * A callback that passes an authorization code response to a suspended coroutine and uses a shared
 * boolean flag so the continuation is resumed no more than once.
 */
package com.ixlavan.oauth

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class CodeResponseCallback(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<OAuthHelper.CodeResponse>,
) : (OAuthHelper.CodeResponse) -> Unit {
    override fun invoke(codeResponse: OAuthHelper.CodeResponse) {
        // Resume only once, even if the callback fires again
        if (!resumed.element) {
            // The flag is set before resuming, so any later call sees it already true and never
            // resumes the continuation a second time.
            resumed.element = true
            continuation.resume(codeResponse)
        }
    }
}
