/*
 * Fills the four text views of a cart service row from the row item and the adapter. Setting
 * either variable, or a change in the adapter's selectedCurrency flow, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the bits under the lock, recomputes
 * only the texts those bits affect and writes them to the views. The bits are 0x1 for the currency
 * flow, 0x2 for the item, 0x4 for the adapter and 0x8 for a full invalidation. 0x10 and 0x20 exist
 * only inside one pass, to pick the service label format. Access to mDirtyFlags is synchronized on
 * this binding.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixlavan.shop.Currency;
import com.ixlavan.shopscript.cash.CartServicesAdapter;
import com.ixlavan.shopscript.cash.CurrencyController;
import com.ixlavan.shopscript.db.entity.CartServiceJoint;
import com.ixlavan.x.installations.DataBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

public class ViewCartServiceBindingImpl extends ViewCartServiceBinding {

    /**
     * Maps one view id to slot 5 of the bindings array, so mapBindings records that view even
     * though the constructor reads no slot beyond 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296415, 5);
    }

    public ViewCartServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 6 slots. The private constructor then
        // casts the slots it needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ViewCartServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 3 price, 2 quantity, 1 service, 4 sum, and slot 0 is the ConstraintLayout
        // root.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags that mapBindings used to locate these views.
        this.price.setTag(null);
        this.quantity.setTag(null);
        this.service.setTag(null);
        this.sum.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Sets bit 0x8, which lies inside both the 0xf and 0xa masks, so the first pass computes
        // every text and visibility.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x8 already covers every other input.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including a pending currency change, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 1 and 8 match the ids the setters pass to notifyPropertyChanged. Any other id returns
     * false so the caller knows it was not handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((CartServicesAdapter) variable);
        }
        else if (8 == variableId) {
            setItem((CartServiceJoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAdapter(@Nullable CartServicesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x4 is inside 0xf but not 0xa. An adapter change alone refreshes the currency
            // registration and the price and sum texts, and skips the quantity, label and
            // visibility work.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void setItem(@Nullable CartServiceJoint Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 is inside both 0xa and 0xf, so a new item refreshes every text and both
            // visibility calls.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the adapter's selectedCurrency flow, registered during executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeAdapterSelectedCurrency((MutableStateFlow<Currency>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdapterSelectedCurrency(MutableStateFlow<Currency> AdapterSelectedCurrency, int fieldId) {
        // Returning true makes the base class request a rebind. The 0x1 bit then reruns only the
        // 0xf block, which recomputes price and sum.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass uses one item and one adapter.
        CartServiceJoint item = mItem;
        CartServicesAdapter adapter = mAdapter;
        String regularPriceText = null;
        String sumText = null;
        String quantityText = null;
        String itemServiceVariantName = null;
        boolean isQuantityLessThan2 = false;
        boolean isItemServiceVariantNameEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {
            String itemServiceCurrency = null;
            double itemQuantity = 0;
            double itemCartItemPrice = 0;
            double itemServicePrimaryPrice = 0;
            // With a null item, the prices and quantity stay 0 and the currency stays null, so the
            // texts are computed from zeros.
            if (item != null) {
                itemServiceCurrency = item.serviceCurrency;
                itemQuantity = item.serviceQuantity;
                itemCartItemPrice = item.cartItemPrice;
                itemServicePrimaryPrice = item.servicePrimaryPrice;
            }

            MutableStateFlow<Currency> adapterSelectedCurrency = null;
            if (adapter != null) {
                adapterSelectedCurrency = adapter.selectedCurrency;
            }
            // Runs whenever the 0xf block runs, so the watched flow follows the current adapter.
            // With no adapter, null is passed for slot 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, adapterSelectedCurrency);

            if ((dirtyFlags & 0xaL) != 0) {
                quantityText = CurrencyController.Companion.quantityToString(itemQuantity);
                // For example, 1.0 gives true and 2.0 gives false. Fractional quantities below 2
                // also give true.
                isQuantityLessThan2 = itemQuantity < 2.0;
            }

            if (adapterSelectedCurrency != null) {
                // the value is read but not used by the texts below
                Currency quantityItemSelectedCurrency = adapterSelectedCurrency.getValue();
            }

            // a percentage price is a share of the cart item price
            String unitPriceText = CurrencyController.Companion.primaryToMoneyString((CurrencyController.Companion.isPriceAPercentage(itemServiceCurrency)
                    ? itemServicePrimaryPrice / 100 * itemCartItemPrice : itemServicePrimaryPrice) * 1.0);
            // Example: primary price 10, cart item price 250, quantity 3. As a percentage this
            // gives 10/100*250 = 25 per unit and 75 in total. Otherwise it gives 10 per unit and
            // 10*3 = 30 in total.
            sumText = CurrencyController.Companion.primaryToMoneyString((CurrencyController.Companion.isPriceAPercentage(itemServiceCurrency)
                    ? itemServicePrimaryPrice / 100 * itemCartItemPrice : itemServicePrimaryPrice) * itemQuantity);
            // The unit price fills the single argument of a string resource.
            regularPriceText = this.price.getResources().getString(2131951809, unitPriceText);

            // Adds a local bit to choose the label format: 0x20 for an empty variant name, 0x10
            // otherwise. A null variant name skips the equals check and so takes 0x10.
            if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    itemServiceVariantName = item.serviceVariantName;
                }
                if (itemServiceVariantName != null) {
                    isItemServiceVariantNameEmpty = itemServiceVariantName.equals("");
                }
                if (isItemServiceVariantNameEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        String serviceNameText = null;
        String serviceVariantNameText = null;
        // Reached only when one of the two local bits was set, which happens only when the 0xa
        // branch ran in this pass.
        if ((dirtyFlags & 0x30L) != 0) {
            String itemServiceName = null;
            if (item != null) {
                itemServiceName = item.serviceName;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // One-argument format: the service name alone.
                serviceNameText = this.service.getResources().getString(2131951815, itemServiceName);
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // Two-argument format: the service name and then the variant name.
                serviceVariantNameText = this.service.getResources().getString(2131951816, itemServiceName, itemServiceVariantName);
            }
        }

        String serviceText = null;
        if ((dirtyFlags & 0xaL) != 0) {
            // Picks the text built for the chosen bit. The other text stays null and is not used.
            serviceText = isItemServiceVariantNameEmpty ? serviceNameText : serviceVariantNameText;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // Rewritten on any tracked change, including a currency change with no new item.
            TextViewBindingAdapter.setText(this.price, regularPriceText);
            TextViewBindingAdapter.setText(this.sum, sumText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The same flag drives both price and quantity, so they switch together at the
            // quantity-of-2 threshold.
            DataBinding.bindGone(this.price, isQuantityLessThan2);
            DataBinding.bindGone(this.quantity, isQuantityLessThan2);
            TextViewBindingAdapter.setText(this.quantity, quantityText);
            TextViewBindingAdapter.setText(this.service, serviceText);
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
