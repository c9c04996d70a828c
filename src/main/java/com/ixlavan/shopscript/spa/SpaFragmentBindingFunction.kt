package com.ixlavan.shopscript.spa

import android.view.View

import com.ixlavan.shopscript.spa.databinding.FragSpaBinding

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * This is a reusable (View) -> FragSpaBinding reference to FragSpaBinding.bind, for code that
 * expects a binding factory function.
 */
internal object SpaFragmentBindingFunction : FunctionReferenceImpl(1, FragSpaBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/ixlavan/shopscript/spa/databinding/FragSpaBinding;", 0), (View) -> FragSpaBinding {
    override operator fun invoke(view: View): FragSpaBinding {
        return FragSpaBinding.bind(view)
    }
}
