/*
 * Callable whose call always throws NullPointerException and never returns normally.
 */
package com.ixlavan.shopscript.db.dao

import java.util.concurrent.Callable

internal class AccessCodeDao_Impl9 : Callable<Any?> {
  public override fun call(): Unit {
    throw NullPointerException()
  }
}
