/*
 * Private constructor stops instantiation, so only the empty companion object is reachable.
 */
package com.ixlavan.shopscript.installer

class InstallerFragmentDirections private constructor() {
    companion object
}
