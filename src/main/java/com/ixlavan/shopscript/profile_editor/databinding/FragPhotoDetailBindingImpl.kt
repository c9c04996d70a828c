/*
 * Binds a photo-detail layout to a PhotoDetailFragment so that tapping the image button calls the
 * fragment's onCloseClick. The constructor maps the views under the root, then invalidateAll marks
 * everything dirty and requests a rebind. setFragment stores the fragment, sets dirty bit 0x1 and
 * requests a rebind. executeBindings takes the dirty flags under the lock and installs one reused
 * OnClickListenerImpl that points at the fragment. A null fragment leaves the listener null, which
 * clears the button's click handler.
 */
package com.ixlavan.shopscript.profile_editor.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.github.chrisbanes.photoview.PhotoView
import com.ixlavan.shopscript.profile_editor.PhotoDetailFragment

class FragPhotoDetailBindingImpl : FragPhotoDetailBinding {
    /**
     * Bit 0x1 marks a fragment change and 0x2 a full rebind; the value stays -1 only until the
     * constructor's invalidateAll runs.
     */
    var mDirtyFlags: Long = -1
    /**
     * Cached so that later bindings reuse one listener and only change which fragment it points
     * at.
     */
    var mFragmentOnCloseClickAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 3, null, sViewsWithIds))

    /**
     * Slot 2 is filled through the sViewsWithIds entry; slots 0 and 1 are cast to the layout and
     * the button.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, bindings[1] as ImageButton, bindings[0] as ConstraintLayout, bindings[2] as PhotoView) {
        imageButton.tag = null
        layout.tag = null
        root.setTag(2131296539, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 5, the fragment, is accepted; any other id returns false so the caller
        // knows it was not handled.
        if (5 == variableId) {
            fragment = variable as PhotoDetailFragment?
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false
    }

    override fun setFragment(fragment: PhotoDetailFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a change made during binding sets
            // new bits and gets another pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = mFragment
        var fragmentOnCloseClickAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        // The mask 0x3 covers both bits: after setFragment the flags are 0x1, and 0x1 and 0x3
        // gives 1, so the listener is updated.
        if (dirtyFlags and 0x3 != 0L) {
            if (fragment != null) {
                fragmentOnCloseClickAndroidViewViewOnClickListener = mFragmentOnCloseClickAndroidViewViewOnClickListener
                if (fragmentOnCloseClickAndroidViewViewOnClickListener == null) {
                    fragmentOnCloseClickAndroidViewViewOnClickListener = OnClickListenerImpl()
                    mFragmentOnCloseClickAndroidViewViewOnClickListener = fragmentOnCloseClickAndroidViewViewOnClickListener
                }
                fragmentOnCloseClickAndroidViewViewOnClickListener.value = fragment
            }
        }
        if (dirtyFlags and 0x3 != 0L) {
            imageButton.setOnClickListener(fragmentOnCloseClickAndroidViewViewOnClickListener)
        }
    }

    class OnClickListenerImpl : View.OnClickListener {
        var value: PhotoDetailFragment? = null

        override fun onClick(view: View) {
            // The listener is attached only after value has been set to a non-null fragment.
            value!!.onCloseClick(view)
        }
    }

    companion object {
        val sViewsWithIds: SparseIntArray
        // views
        init {
            sViewsWithIds = SparseIntArray()
            // Maps this view id to binding slot 2, which the constructor casts to the PhotoView.
            sViewsWithIds.put(2131296867, 2)
        }
    }
}
