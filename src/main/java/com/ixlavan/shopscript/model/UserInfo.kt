/*
 * Holds a user's name, an optional email and a picture value as one immutable snapshot.
 */
package com.ixlavan.shopscript.model

data class UserInfo(
    val username: String,
    val email: String?,
    val userpic: String
)
