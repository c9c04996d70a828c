/*
 * No navigation actions are defined here, and the private constructor prevents instances.
 */
package com.ixlavan.shopscript.order_list

class OrderSearchFragmentDirections private constructor() {
    companion object {

    }
}
