/*
 * Declares no navigation actions and cannot be instantiated.
 */
package com.ixlavan.x.pos

class PosSettingsFragmentDirections private constructor() {

    companion object

}
