/*
 * Declares a private function type taking installations and an optional error.
 */
package com.ixlavan.x.installations

private class UpdateInstallationsCallback : (List<Installation>, Throwable?) -> Unit {
    override fun invoke(installations: List<Installation>, error: Throwable?) {

    }
}
