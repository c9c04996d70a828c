/*
 * Binds a CartItemJoint to a read-only payment row showing the photo, product and SKU names,
 * quantity, unit price and line total in the selected currency. There is no click handling; the
 * adapter variable only decides whether the CurrencyController currency flow is observed. Setters
 * set bits in mDirtyFlags and schedule a rebind. executeBindings takes and clears them, registers
 * the currency flow as observable slot 0, and refreshes only the views tied to the bits set.
 * Currency changes come back through onFieldChange as bit 0x1, so price and sum are worked out
 * again.
 */
package com.ixlavan.shopscript.cash.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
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
import com.ixlavan.shopscript.cash.PaymentListAdapter
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.view.common.HighestListView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Slot 0 is the row layout, and slot 7 is the HighestListView found through sViewsWithIds.
 */
class ViewPaymentItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewPaymentItemBinding(bindingComponent, root, bindings[1] as ShapeableImageView, bindings[0] as ConstraintLayout, bindings[5] as TextView, bindings[2] as TextView, bindings[4] as TextView, bindings[7] as HighestListView, bindings[3] as TextView, bindings[6] as TextView) {

    /**
     * Eight slots, one more than the highest index (7) the constructor reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds))

    // 0x1: currency flow, 0x2: item, 0x4: adapter, 0x8: all
    @JvmField
    var mDirtyFlags: Long

    /**
     * Ids 1 and 8 go to the typed setters; unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            1 -> setAdapter(variable as PaymentListAdapter?)
            8 -> setItem(variable as CartItemJoint?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x4 is inside the 0xF mask. A new adapter therefore recomputes price and sum, and
     * registers or drops the currency flow.
     */
    override fun setAdapter(Adapter: PaymentListAdapter?) {
        mAdapter = Adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Slot 0 is the currency flow, and a true result makes the base class schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeAdapterCurrency(`object` as MutableStateFlow<Currency?>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeAdapterCurrency(
        AdapterCurrency: MutableStateFlow<Currency?>?,
        fieldId: Int
    ): Boolean {
        // Only fieldId 0 sets the currency bit; other ids return false.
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
     * 0x8 is the all bit and passes both the 0xF and 0xA masks.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun executeBindings() {
        var saveFlags: Long
        // Taking and clearing under the lock means bits set during binding cause another pass
        // instead of being lost.
        synchronized(this) {
            saveFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val saveItem = mItem
        val saveAdapter = mAdapter
        var imageUrl: String? = null
        var skuName: String? = null
        var viewType = 0
        var name: String? = null
        var isTypeZero = false
        var sumText: String? = null
        var priceText: String? = null
        var priceGone = false
        var quantityText: String? = null
        // 0xF covers currency, item, adapter and all.
        if ((saveFlags and 0xFL) != 0L) {
            // 0xA covers item and all, the only bits that reread the item's display fields.
            val itemFlags = saveFlags and 0xAL
            if (itemFlags != 0L) {
                if (saveItem != null) {
                    imageUrl = saveItem.imageUrl
                    skuName = saveItem.skuName
                    viewType = saveItem.viewType
                    name = saveItem.name
                }
                // A null item leaves viewType at 0, so it gets the type-0 background.
                isTypeZero = viewType == 0
                if (itemFlags != 0L) {
                    // These are local branch bits: 0x200 marks type 0 and 0x100 any other type.
                    if (isTypeZero) {
                        saveFlags = saveFlags or 0x200L
                    } else {
                        saveFlags = saveFlags or 0x100L
                    }
                }
            }
            var itemQuantity = 0.0
            var primaryPrice = 0.0
            var unitName: String? = null
            // unitName is the stock unit name only when stockUnitId is non-zero and the name
            // exists. Otherwise it is empty, or null when there is no item.
            if (saveItem != null) {
                itemQuantity = saveItem.quantity
                unitName = ""
                if (saveItem.stockUnitId != 0) {
                    val stockUnitName = saveItem.stockUnitName
                    if (stockUnitName != null) {
                        unitName = stockUnitName
                    }
                }
                primaryPrice = saveItem.primaryPrice
            }
            // With no adapter, slot 0 is unregistered and currency is null, so the sum falls back
            // to defaultFormat.
            val selectedCurrency = if (saveAdapter != null) CurrencyController.selectedCurrency else null
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedCurrency as Flow<Any>?)
            if ((saveFlags and 0xAL) != 0L) {
                // The price is hidden below 2 units: a quantity of 1 hides it, while 2.5 shows it.
                priceGone = itemQuantity < 2.0
                // The quantity-with-unit text is passed as the format argument of a string
                // resource.
                quantityText = quantity.resources.getString(2131951812, CurrencyController.quantityToStringWithUnit(unitName, itemQuantity))
            }
            var convertedPrice = 0.0
            // The price is converted with the controller's current currency whether or not an
            // adapter is set, and stays 0 when none is selected. Example: a quantity of 4 at a
            // converted 1.25 gives a total of 5.0.
            val currentCurrency = CurrencyController.selectedCurrency.value
            if (currentCurrency != null) {
                convertedPrice = with(Currency) { currentCurrency.convertFromPrimary(primaryPrice) }
            }
            val currency = selectedCurrency?.value
            val total = itemQuantity * convertedPrice
            val priceString = CurrencyController.moneyPrimaryToString(primaryPrice, currency, unitName)
            sumText = if (currency != null) with(Currency) { currency.formatWithCurrency(total, CurrencyController.numberFormat) } else null
            if (sumText == null) {
                sumText = CurrencyController.defaultFormat(total)
            }
            priceText = price.resources.getString(2131951809, priceString)
        }
        val notTypeZeroFlags = saveFlags and 0x100L
        var isTypeOne = false
        // Among non-zero types, bit 0x20 marks type 1 and bit 0x10 the rest.
        if (notTypeZeroFlags != 0L) {
            if (saveItem != null) {
                viewType = saveItem.viewType
            }
            isTypeOne = viewType == 1
            if (notTypeZeroFlags != 0L) {
                if (isTypeOne) {
                    saveFlags = saveFlags or 0x20L
                } else {
                    saveFlags = saveFlags or 0x10L
                }
            }
        }
        val notTypeOneFlags = saveFlags and 0x10L
        var typeDrawable: Drawable? = null
        // Type 2 gets one drawable and any other value the other. Bits 0x80 and 0x40 only record
        // the choice.
        if (notTypeOneFlags != 0L) {
            val isTypeTwo = viewType == 2
            if (notTypeOneFlags != 0L) {
                saveFlags = saveFlags or if (isTypeTwo) 0x80L else 0x40L
            }
            typeDrawable = AppCompatResources.getDrawable(itemLayout.context, if (isTypeTwo) 2131230868 else 2131230874)
        }
        // Type 1 takes its own drawable here. Without bit 0x100 (type 0, or no item change) the
        // drawable is cleared.
        if ((saveFlags and 0x100L) != 0L) {
            if (isTypeOne) {
                typeDrawable = AppCompatResources.getDrawable(itemLayout.context, 2131230879)
            }
        } else {
            typeDrawable = null
        }
        val itemChangedFlags = saveFlags and 0xAL
        // Type 0 uses its dedicated drawable and the other types use typeDrawable. With no item
        // change, the value is null and not applied.
        val backgroundDrawable: Drawable? = if (itemChangedFlags != 0L) {
            if (isTypeZero) AppCompatResources.getDrawable(itemLayout.context, 2131230873) else typeDrawable
        } else {
            null
        }
        // Item-based views change only on the item or all bits, so a currency change leaves the
        // image and names alone.
        if (itemChangedFlags != 0L) {
            DataBinding.loadImage(image, imageUrl)
            itemLayout.background = backgroundDrawable
            com.ixlavan.x.installations.DataBinding.bindGone(price, priceGone)
            TextViewBindingAdapter.setText(product, name)
            TextViewBindingAdapter.setText(quantity, quantityText)
            TextViewBindingAdapter.setText(sku, skuName)
        }
        // Price and sum also depend on the currency and the adapter, so they refresh on any bit in
        // 0xF.
        if ((saveFlags and 0xFL) != 0L) {
            TextViewBindingAdapter.setText(price, priceText)
            TextViewBindingAdapter.setText(sum, sumText)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            // Only the list view, slot 7, is located through this id map.
            sViewsWithIds.put(2131296975, 7)
        }
    }

    init {
        // -1 marks everything dirty until invalidateAll narrows it to 0x8.
        mDirtyFlags = -0x1
        // Reset the tags of the bound views now that mapBindings has located them.
        image.setTag(null)
        itemLayout.setTag(null)
        price.setTag(null)
        product.setTag(null)
        quantity.setTag(null)
        sku.setTag(null)
        sum.setTag(null)
        // Stores this binding on the root view under that tag key.
        root.setTag(2131296539, this)
        // Schedules the first full binding.
        invalidateAll()
    }
}
