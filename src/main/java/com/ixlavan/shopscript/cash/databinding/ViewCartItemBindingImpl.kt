/*
 * Binds one shopping-cart entry (CartItemJoint) to a row of image, text and button views, and
 * redraws it when the item, fragment, view model or selected currency changes. Each setter stores
 * its value, ORs a bit into mDirtyFlags and calls requestRebind. executeBindings later takes and
 * clears those bits under the lock, then updates only the views whose inputs changed. The currency
 * StateFlow is registered as observable slot 0 inside executeBindings, so its changes come back
 * through onFieldChange as bit 0x1. Clicks on the add, remove and status views go through three
 * OnClickListener callbacks into _internalCallbackOnClick, which calls the view model or opens a
 * SkuSelectionDialogFragment.
 */
package com.ixlavan.shopscript.cash.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.cash.CurrencyController
import com.ixlavan.shopscript.cash.ShoppingCartFragment
import com.ixlavan.shopscript.cash.ShoppingCartViewModel
import com.ixlavan.shopscript.cash.SkuSelectionDialogFragment
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.view.common.HighestListView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Views come out of the bindings array by index. Slot 0 is the ConstraintLayout row, slot 10 is
 * the HighestListView found through sViewsWithIds, and the other slots go to the base class in its
 * parameter order.
 */
class ViewCartItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewCartItemBinding(bindingComponent, root, bindings[7] as ImageButton, bindings[5] as ImageButton, bindings[1] as ShapeableImageView, bindings[0] as ConstraintLayout, bindings[8] as TextView, bindings[3] as TextView, bindings[6] as TextView, bindings[10] as HighestListView, bindings[4] as TextView, bindings[2] as ImageButton, bindings[9] as TextView), OnClickListener.Listener {

    /**
     * mapBindings fills an 11-slot array, one more than the highest index (10) that the private
     * constructor reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    // 0x1: currency flow, 0x2: item, 0x4: fragment, 0x8: view model, 0x10: all
    @JvmField
    var mDirtyFlags: Long

    /**
     * Each of the three callbacks forwards to _internalCallbackOnClick with its own id. Id 2 sits
     * on btnRemove, id 1 on status and id 3 on btnAdd, as attached in executeBindings.
     */
    @JvmField
    val mCallback2: OnClickListener

    @JvmField
    val mCallback1: OnClickListener

    @JvmField
    val mCallback3: OnClickListener

    /**
     * Ids 12, 5 and 8 go to the matching typed setter. Any other id returns false, so the caller
     * knows the variable does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as ShoppingCartViewModel?)
            5 -> setFragment(variable as ShoppingCartFragment?)
            8 -> setItem(variable as CartItemJoint?)
            else -> return false
        }
        return true
    }

    /**
     * Each setter works in the same order: store the field, set its bit under the lock, notify
     * with the same id setVariable uses, then schedule a rebind. Bit 0x8 makes executeBindings
     * register or drop the currency flow again.
     */
    override fun setViewModel(ViewModel: ShoppingCartViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * The handler reads the item, fragment and view model when the click happens, not when the row
     * was bound. Source 1 opens the SKU picker for this item on the fragment's child fragment
     * manager, and sources 2 and 3 pass the item, which may be null, to the view model. If the
     * fragment or view model is not set, the click does nothing.
     */
    override fun _internalCallbackOnClick(view: View, sourceId: Int) {
        when (sourceId) {
            1 -> {
                val item = mItem
                val fragment = mFragment
                if (fragment != null) {
                    val dialog = SkuSelectionDialogFragment()
                    dialog.productJoint = null
                    dialog.cartItemJoint = item!!
                    dialog.show(fragment.childFragmentManager, "SkuSelection")
                }
            }
            2 -> {
                val item = mItem
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onDecrease(item)
                }
            }
            3 -> {
                val item = mItem
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onIncrese(item)
                }
            }
        }
    }

    /**
     * The fragment is read only on status clicks. Bit 0x4 is outside every mask in
     * executeBindings, so a fragment-only change runs a pass that leaves all views as they are.
     */
    override fun setFragment(fragment: ShoppingCartFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * The base class calls this when a registered observable changes, and slot 0 is the currency
     * flow. A true result makes the base class schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeViewModelCurrency(`object` as MutableStateFlow<Currency?>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelCurrency(
        ViewModelCurrency: MutableStateFlow<Currency?>?,
        fieldId: Int
    ): Boolean {
        // Only fieldId 0 sets the currency bit; any other id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setItem(Item: CartItemJoint?) {
        mItem = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(8)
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
     * This replaces the flags rather than ORing them. Bit 0x10 passes both the 0x1B and 0x12
     * masks, and it is the only bit that attaches the click listeners.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Taking and clearing the flags in one locked step means a setter that runs during binding
        // sets new bits and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val item = mItem
        val viewModel = mViewModel
        var imageUrl: String? = null
        var skuName: String? = null
        var viewType = 0
        var name: String? = null
        var isTypeZero = false
        var sumText: String? = null
        var priceText: String? = null
        var priceGone = false
        var quantityText: String? = null
        // 0x1B covers currency, item, view model and all, so a fragment-only change skips the
        // price and sum work.
        if ((dirtyFlags and 0x1BL) != 0L) {
            // 0x12 covers item and all. Only these reread the item's display fields.
            val itemFlags = dirtyFlags and 0x12L
            if (itemFlags != 0L) {
                if (item != null) {
                    imageUrl = item.imageUrl
                    skuName = item.skuName
                    viewType = item.viewType
                    name = item.name
                }
                // With no item, viewType stays 0, so a null item is treated as type 0.
                isTypeZero = viewType == 0
                if (itemFlags != 0L) {
                    // Bit 0x400 marks type 0 and bit 0x200 any other type. They live only in the
                    // local copy and choose the background below.
                    if (isTypeZero) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
            }
            var itemQuantity = 0.0
            var primaryPrice = 0.0
            var unitName: String? = null
            // With no item, quantity and price stay 0 and unitName stays null. With an item,
            // unitName is the stock unit name only when stockUnitId is non-zero and the name
            // exists; otherwise it is the empty string.
            if (item != null) {
                itemQuantity = item.quantity
                unitName = ""
                if (item.stockUnitId != 0) {
                    val stockUnitName = item.stockUnitName
                    if (stockUnitName != null) {
                        unitName = stockUnitName
                    }
                }
                primaryPrice = item.primaryPrice
            }
            // The currency flow is observed only while a view model is set. Passing null drops
            // slot 0, and currency changes then stop refreshing this row.
            val selectedCurrency = if (viewModel != null) CurrencyController.selectedCurrency else null
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedCurrency as Flow<Any>?)
            if ((dirtyFlags and 0x12L) != 0L) {
                // The price view is hidden for quantities below 2: 1.5 hides it, while 2.0 shows
                // it.
                priceGone = itemQuantity < 2.0
                quantityText = CurrencyController.quantityToStringWithUnit(unitName, itemQuantity)
            }
            var convertedPrice = 0.0
            // Conversion reads the controller's current currency even when no view model is set.
            // With no currency selected, the converted price and so the total stay 0.
            val currentCurrency = CurrencyController.selectedCurrency.value
            if (currentCurrency != null) {
                convertedPrice = with(Currency) { currentCurrency.convertFromPrimary(primaryPrice) }
            }
            val currency = selectedCurrency?.value
            // Example: a quantity of 3 at a converted price of 2.5 gives a total of 7.5.
            val total = itemQuantity * convertedPrice
            val priceString = CurrencyController.moneyPrimaryToString(primaryPrice, currency, unitName)
            sumText = if (currency != null) with(Currency) { currency.formatWithCurrency(total, CurrencyController.numberFormat) } else null
            // With no view model, currency is null and the total is shown through defaultFormat.
            if (sumText == null) {
                sumText = CurrencyController.defaultFormat(total)
            }
            priceText = price.resources.getString(2131951809, priceString)
        }
        val notTypeZeroFlags = dirtyFlags and 0x200L
        var isTypeOne = false
        // For a non-zero type, bit 0x40 marks type 1 and bit 0x20 every other value.
        if (notTypeZeroFlags != 0L) {
            if (item != null) {
                viewType = item.viewType
            }
            isTypeOne = viewType == 1
            if (notTypeZeroFlags != 0L) {
                if (isTypeOne) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
        }
        val notTypeOneFlags = dirtyFlags and 0x20L
        var typeDrawable: Drawable? = null
        // Type 2 picks one drawable and any other value, such as 5, picks the other. Bits 0x100
        // and 0x80 only record which one was chosen.
        if (notTypeOneFlags != 0L) {
            val isTypeTwo = viewType == 2
            if (notTypeOneFlags != 0L) {
                dirtyFlags = dirtyFlags or if (isTypeTwo) 0x100L else 0x80L
            }
            typeDrawable = AppCompatResources.getDrawable(itemLayout.context, if (isTypeTwo) 2131230868 else 2131230874)
        }
        // Type 1 takes its own drawable here. Without bit 0x200 (type 0, or no item change) the
        // drawable is cleared.
        if ((dirtyFlags and 0x200L) != 0L) {
            if (isTypeOne) {
                typeDrawable = AppCompatResources.getDrawable(itemLayout.context, 2131230879)
            }
        } else {
            typeDrawable = null
        }
        val itemChangedFlags = dirtyFlags and 0x12L
        // Outcome by type: 0 uses its dedicated drawable, 1 uses the one set just above, and 2 and
        // others use the one picked under 0x20. When the item did not change, no background is
        // applied.
        val backgroundDrawable: Drawable? = if (itemChangedFlags != 0L) {
            if (isTypeZero) AppCompatResources.getDrawable(itemLayout.context, 2131230873) else typeDrawable
        } else {
            null
        }
        // Listeners are attached only on a full invalidate, which init runs once. They read the
        // current item at click time, so they never need to be attached again.
        if ((dirtyFlags and 0x10L) != 0L) {
            btnAdd.setOnClickListener(mCallback3)
            btnRemove.setOnClickListener(mCallback2)
            status.setOnClickListener(mCallback1)
        }
        // Item-based views update only on the item or all bits, so a currency change does not
        // reload the image.
        if (itemChangedFlags != 0L) {
            DataBinding.loadImage(image, imageUrl)
            itemLayout.background = backgroundDrawable
            com.ixlavan.x.installations.DataBinding.bindGone(price, priceGone)
            TextViewBindingAdapter.setText(product, name)
            TextViewBindingAdapter.setText(quantity, quantityText)
            TextViewBindingAdapter.setText(sku, skuName)
        }
        // Price and sum depend on the currency as well as the item, so they refresh on any bit in
        // 0x1B.
        if ((dirtyFlags and 0x1BL) != 0L) {
            TextViewBindingAdapter.setText(price, priceText)
            TextViewBindingAdapter.setText(sum, sumText)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            // Maps the list view's id to slot 10, which the constructor reads as the
            // HighestListView.
            sViewsWithIds.put(2131296975, 10)
        }
    }

    init {
        // -1 marks every bit dirty until invalidateAll narrows the flags to 0x10.
        mDirtyFlags = -0x1
        // Reset the tags of the bound views now that mapBindings has located them.
        btnRemove.setTag(null)
        btnAdd.setTag(null)
        product.setTag(null)
        status.setTag(null)
        quantity.setTag(null)
        image.setTag(null)
        sum.setTag(null)
        itemLayout.setTag(null)
        price.setTag(null)
        sku.setTag(null)
        // Stores this binding on the root view under that tag key.
        root.setTag(2131296539, this)
        // listeners
        mCallback2 = OnClickListener(this, 2)
        // The second argument is the sourceId that comes back to _internalCallbackOnClick.
        mCallback1 = OnClickListener(this, 1)
        mCallback3 = OnClickListener(this, 3)
        // Schedules the first full binding, which also attaches the listeners.
        invalidateAll()
    }
}
