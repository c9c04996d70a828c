/*
 * Customer record for the paged list, where id keys a row and equality compares all fields.
 */
package com.ixlavan.shopscript.cash

data class Customer (
        val id: Int,
        val name: String?,
        val photoUrl: String,
        val phone: String?,
        val email: String?,
)
