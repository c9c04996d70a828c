/*
 * One payment line item with id, optional name, price and quantity.
 */
package com.ixlavan.x.pos

class PosPaymentItem(val id: String, val name: String?, val price: Float, val quantity: Float)
