/*
 * Maps this module's layout resources to their binding classes for the data-binding framework. A
 * layout id is first turned into a small local case number. The view's tag is then checked against
 * the single tag string that layout carries, and the matching binding class is built around the
 * view. The same tag strings also map back to layout ids, and integer property ids map back to
 * their names. Layouts outside this module fall through to null, and collectDependencies returns
 * the other mappers. All tables are filled once in static initialisers and only read afterwards.
 */
package com.ixlavan.shopscript.cash;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.cash.databinding.FragCashInputBindingImpl;
import com.ixlavan.shopscript.cash.databinding.FragCouponBindingImpl;
import com.ixlavan.shopscript.cash.databinding.FragDiscountBindingImpl;
import com.ixlavan.shopscript.cash.databinding.FragPaymentBindingImpl;
import com.ixlavan.shopscript.cash.databinding.FragShoppingCartBindingImpl;
import com.ixlavan.shopscript.cash.databinding.FragSkuSelectionBindingImpl;
import com.ixlavan.shopscript.cash.databinding.ViewCartItemBindingImpl;
import com.ixlavan.shopscript.cash.databinding.ViewCartServiceBindingImpl;
import com.ixlavan.shopscript.cash.databinding.ViewCustomerListItemBindingImpl;
import com.ixlavan.shopscript.cash.databinding.ViewPaymentButtonBindingImpl;
import com.ixlavan.shopscript.cash.databinding.ViewPaymentItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are this module's R.layout ids and values are the case numbers 1 to 11 used by the
     * switch in getDataBinder. The capacity of 11 matches the number of entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        // Case numbers must stay nonzero and unique, because SparseIntArray.get returns 0 for an
        // absent key and getDataBinder reads 0 as "not one of ours". A new layout needs an entry
        // here, a case in the switch and a tag in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_cash_input, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_coupon, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_discount, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_payment, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_shopping_cart, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.frag_sku_selection, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.view_cart_item, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.view_cart_service, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.view_customer_list_item, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.view_payment_button, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.cash.R.layout.view_payment_item, 11);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // Example: R.layout.frag_coupon maps to 2, so case 2 builds FragCouponBindingImpl if the
        // tag is "layout/frag_coupon_0".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Any layout of another module gives 0 here, skips every check and ends at the final
        // return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // On a known layout a missing tag is an error, not a fall-through to null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The literal is the receiver of equals, so a tag that is not that exact
                    // String fails the test and leads to the IllegalArgumentException below.
                    if ("layout/frag_cash_input_0".equals(tag)) {
                        return new FragCashInputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_cash_input is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/frag_coupon_0".equals(tag)) {
                        return new FragCouponBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_coupon is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/frag_discount_0".equals(tag)) {
                        return new FragDiscountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_discount is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/frag_payment_0".equals(tag)) {
                        return new FragPaymentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_payment is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/frag_shopping_cart_0".equals(tag)) {
                        return new FragShoppingCartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_shopping_cart is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/frag_sku_selection_0".equals(tag)) {
                        return new FragSkuSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_sku_selection is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/view_cart_item_0".equals(tag)) {
                        return new ViewCartItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_item is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/view_cart_service_0".equals(tag)) {
                        return new ViewCartServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_service is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/view_customer_list_item_0".equals(tag)) {
                        return new ViewCustomerListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_customer_list_item is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/view_payment_button_0".equals(tag)) {
                        return new ViewPaymentButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_payment_button is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/view_payment_item_0".equals(tag)) {
                        return new ViewPaymentItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_payment_item is invalid. Received: " + tag);
                }
            }
        }
        // Each case either returns or throws, so only unknown layout ids reach this line.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a null tag still throws for a known
            // layout.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so this overload returns null for every input that does not
            // throw.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // This is the reverse of the tag test in getDataBinder: "layout/frag_payment_0" gives
        // R.layout.frag_payment, and any other string gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids outside 0 to 10. For example, 7 gives
        // "paymentType".
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds fresh instances of the seven mappers, and the capacity matches that
        // count.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
        result.add(new com.ixlavan.shopscript.products.DataBinderMapperImpl());
        result.add(new com.ixlavan.shopscript.spa.DataBinderMapperImpl());
        result.add(new com.ixlavan.shopscript.view.DataBinderMapperImpl());
        result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
        result.add(new com.ixlavan.x.pos.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keys are exactly the tag strings compared in getDataBinder, so a tag renamed there must be
     * renamed here too.
     */
    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/frag_cash_input_0", com.ixlavan.shopscript.cash.R.layout.frag_cash_input);
            sKeys.put("layout/frag_coupon_0", com.ixlavan.shopscript.cash.R.layout.frag_coupon);
            sKeys.put("layout/frag_discount_0", com.ixlavan.shopscript.cash.R.layout.frag_discount);
            sKeys.put("layout/frag_payment_0", com.ixlavan.shopscript.cash.R.layout.frag_payment);
            sKeys.put("layout/frag_shopping_cart_0", com.ixlavan.shopscript.cash.R.layout.frag_shopping_cart);
            sKeys.put("layout/frag_sku_selection_0", com.ixlavan.shopscript.cash.R.layout.frag_sku_selection);
            sKeys.put("layout/view_cart_item_0", com.ixlavan.shopscript.cash.R.layout.view_cart_item);
            sKeys.put("layout/view_cart_service_0", com.ixlavan.shopscript.cash.R.layout.view_cart_service);
            sKeys.put("layout/view_customer_list_item_0", com.ixlavan.shopscript.cash.R.layout.view_customer_list_item);
            sKeys.put("layout/view_payment_button_0", com.ixlavan.shopscript.cash.R.layout.view_payment_button);
            sKeys.put("layout/view_payment_item_0", com.ixlavan.shopscript.cash.R.layout.view_payment_item);
        }
    }

    /**
     * Holds the eleven property ids 0 to 10 with their names; this is the only source
     * convertBrIdToString reads.
     */
    public static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(11);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "click");
            sKeys.put(3, "drawable");
            sKeys.put(4, "fragment");
            sKeys.put(5, "installation");
            sKeys.put(6, "item");
            sKeys.put(7, "paymentType");
            sKeys.put(8, "selected");
            sKeys.put(9, "text");
            sKeys.put(10, "viewModel");
        }
    }
}
