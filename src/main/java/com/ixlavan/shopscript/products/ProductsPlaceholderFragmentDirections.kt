/*
 * Non-instantiable holder whose empty companion declares no navigation actions.
 */
package com.ixlavan.shopscript.products

class ProductsPlaceholderFragmentDirections private constructor() {
    companion object {
    }
}
