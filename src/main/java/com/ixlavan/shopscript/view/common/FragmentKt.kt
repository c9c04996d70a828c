package com.ixlavan.shopscript.view.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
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

/**
 * Call only while the view exists. A child host's nav controller outlives the fragment's view, so
 * the listener is removed with the view instead of piling up one per view.
 */
fun Fragment.addViewOnDestinationChangedListener(
    navController: NavController,
    listener: NavController.OnDestinationChangedListener
) {
    navController.addOnDestinationChangedListener(listener)
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) navController.removeOnDestinationChangedListener(listener)
    })
}
