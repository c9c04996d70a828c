/*
 * Lets a fragment declare `val binding by viewBinding(X::bind)`, passing itself and the bind
 * factory to FragmentViewBindingProperty.
 */
package com.ixlavan.shopscript.view.common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingProperty<T> {
    return FragmentViewBindingProperty(this, viewBindingFactory)
}
