/*
 * Always rethrows the given error unchanged and ignores the message.
 */
package com.ixlavan.oauth

internal class PatchFailureHandler {
   suspend operator fun invoke(message: String, error: Throwable): Nothing {
      throw error
   }
}
