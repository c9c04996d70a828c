/*
 * Defines no navigation actions; the class has only an empty companion object.
 */
package com.ixlavan.shopscript.orders

class NewOrderFragmentDirections private constructor() {

    companion object
}
