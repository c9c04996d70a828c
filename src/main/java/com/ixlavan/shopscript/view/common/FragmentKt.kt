package com.ixlavan.shopscript.view.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Call only while the view exists. The block restarts whenever the view lifecycle reaches state,
 * and is cancelled when the lifecycle drops below it.
 */
fun Fragment.repeatOnLifecycle(
    state: Lifecycle.State,
    context: CoroutineContext = lifecycleScope.coroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewLifecycleOwner.lifecycleScope.launch(context) {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, block)
    }
}
