/*
 * Declares one callback that invalidates a list, taking a reload flag.
 */
package com.ixlavan.shopscript.spa

interface ListInvalidator {
	fun invalidateList(reload: Boolean)
}
