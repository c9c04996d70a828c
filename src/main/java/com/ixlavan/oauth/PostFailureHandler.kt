/*
 * Rethrows the error unchanged; the Nothing return type tells callers it never returns.
 */
package com.ixlavan.oauth

internal class PostFailureHandler {
   suspend operator fun invoke(message: String, error: Throwable): Nothing {
      throw error
   }
}
