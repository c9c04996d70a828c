/*
 * A block for the exception builder that records the helper as the API module and the captured
 * throwable as the cause of the IxlavanException.
 */
package com.ixlavan.oauth

import com.ixlavan.api.IxlavanException

internal class InstallationAuthFailure(
    private val helper: OAuthHelper,
    private val e: Throwable,
) : suspend (IxlavanException.Builder) -> Unit {
    override suspend fun invoke(builder: IxlavanException.Builder) {
        builder.withApiModule(helper)
        builder.withCause(e)
    }
}
