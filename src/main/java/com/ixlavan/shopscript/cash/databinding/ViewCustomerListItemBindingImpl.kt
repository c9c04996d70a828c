/*
 * Binds a Customer to a row showing name, phone, email and photo, and makes the whole row
 * selectable. Setting the item or the fragment sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears the bits and updates only what they cover. Tapping the row
 * writes this customer into the fragment's view model and pops the navigator back stack. No
 * observables are registered, so data reaches the row only through setItem.
 */
package com.ixlavan.shopscript.cash.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.ixlavan.shopscript.cash.Customer
import com.ixlavan.shopscript.cash.CustomerFragment
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.common.DataBinding

/**
 * Slot 0 is the row layout and slot 1 the photo. Slots 2 to 4 are the text views, in the order the
 * base class expects.
 */
class ViewCustomerListItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewCustomerListItemBinding(bindingComponent, root, bindings[4] as TextView, bindings[1] as ShapeableImageView, bindings[0] as ConstraintLayout, bindings[2] as TextView, bindings[3] as TextView), OnClickListener.Listener {

    /**
     * Five slots are mapped, and no id map is passed.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    // 0x1: item, 0x2: fragment, 0x4: all
    @JvmField
    var mDirtyFlags: Long

    /**
     * This is attached to itemLayout with source id 1, the only source, so the click handler
     * ignores sourceId.
     */
    @JvmField
    val mCallback4: OnClickListener

    /**
     * The item and fragment are read at tap time. If no fragment is set, the tap does nothing.
     */
    override fun _internalCallbackOnClick(view: View, sourceId: Int) {
        val item = mItem
        val fragment = mFragment
        if (fragment != null) {
            fragment.viewModel.customer.value = item!!
            fragment.cashRegNavigator?.popBackStack()
        }
    }

    /**
     * Ids 8 and 5 go to the typed setters; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            8 -> setItem(variable as Customer?)
            5 -> setFragment(variable as CustomerFragment?)
            else -> return false
        }
        return true
    }

    override fun setItem(Item: Customer?) {
        mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    /**
     * The fragment is read only on click, so a fragment-only change (bit 0x2) updates no views.
     */
    override fun setFragment(fragment: CustomerFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Replacing the flags with 0x4 both refreshes the item views and attaches the click listener
     * again.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Always false, since this row registers no observables.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var saveFlags: Long
        synchronized(this) {
            saveFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val saveItem = mItem
        // 0x5 covers the item and all bits.
        val itemFlags = saveFlags and 0x5L
        var Item_phone: String? = null
        var Item_photo_url: String? = null
        var Item_name: String? = null
        var Item_email: String? = null
        // A null item leaves all four strings null, which clears the texts and passes null to
        // loadImage.
        if (itemFlags != 0L && saveItem != null) {
            Item_phone = saveItem.phone
            Item_photo_url = saveItem.photoUrl
            Item_name = saveItem.name
            Item_email = saveItem.email
        }
        if (itemFlags != 0L) {
            TextViewBindingAdapter.setText(email, Item_email)
            DataBinding.loadImage(image, Item_photo_url)
            TextViewBindingAdapter.setText(name, Item_name)
            TextViewBindingAdapter.setText(phone, Item_phone)
        }
        // Only a full invalidate attaches the listener.
        if ((saveFlags and 0x4L) != 0L) {
            itemLayout.setOnClickListener(mCallback4)
        }
    }

    init {
        // -1 marks everything dirty until invalidateAll below narrows it to 0x4 and schedules the
        // first binding.
        mDirtyFlags = -0x1
        email.setTag(null)
        image.setTag(null)
        itemLayout.setTag(null)
        name.setTag(null)
        phone.setTag(null)
        root.setTag(2131296539, this)
        // listeners
        mCallback4 = OnClickListener(this, 1)
        invalidateAll()
    }
}
