/*
 * Declares a view model whose subclasses expose the window width size class as a nullable mutable
 * state flow.
 */
package com.ixlavan.shopscript.view.common

import androidx.window.core.layout.WindowWidthSizeClass
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

abstract class AdaptedActivityViewModel : ViewModel() {

    abstract val windowWidthSizeClass: MutableStateFlow<WindowWidthSizeClass?>
}
