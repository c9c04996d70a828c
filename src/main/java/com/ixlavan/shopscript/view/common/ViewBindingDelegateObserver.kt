/*
 * Adapts a plain lambda into a LiveData Observer that forwards each changed value to the lambda.
 * Equality and hash are based on the wrapped lambda, so two wrappers around one lambda count as
 * the same observer.
 */
package com.ixlavan.shopscript.view.common

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ViewBindingDelegateObserver(private val function: (value: Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(
        value: Any?
    ) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
