/*
 * Declares an internal Callable<Unit> whose call always throws NotImplementedError.
 */
package com.ixlavan.shopscript.db.dao

import java.util.concurrent.Callable

@Suppress
internal class NotificationGroupCallable : Callable<Unit> {
  override fun call(): Unit = throw NotImplementedError()
}
