/*
 * A Callable whose call never returns normally and always throws NullPointerException.
 */
package com.ixlavan.shopscript.db.dao

import java.util.concurrent.Callable

internal class ProductDaoCallable19 : Callable<Any> {
  override fun call(): Any = throw NullPointerException()
}
