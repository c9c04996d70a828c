/*
 * Callable whose call always throws NullPointerException instead of returning a value.
 */
package com.ixlavan.shopscript.db.dao

import java.util.concurrent.Callable

internal class UnusedCallable : Callable<Any?> {
	public override fun call(): Any? {
		throw NullPointerException()
	}
}
