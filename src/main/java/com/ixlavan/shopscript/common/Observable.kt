/*
 * A generic class with no members, so its instances hold no state.
 */
package com.ixlavan.shopscript.common

class Observable<T> {
}
