package com.ixlavan.shopscript.auth

/**
 * Signs the account out; with waAccount the WAID session ends too.
 */
interface AuthInterface {
    fun signOut(waAccount: Boolean)
}
