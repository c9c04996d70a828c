/*
 * A mutable state flow, false at first, that holders set and observe as a loaded flag.
 */
package com.ixlavan.shopscript.common

import kotlinx.coroutines.flow.MutableStateFlow

class InstallationModuleState {
  val isLoaded = MutableStateFlow(false)
}
