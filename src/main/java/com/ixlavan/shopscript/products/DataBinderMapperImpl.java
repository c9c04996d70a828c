/*
 * Maps this module's layout ids and binding tags to data-binding classes. getDataBinder for a
 * single view translates the layout id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag, and builds FragNewProductBindingImpl for frag_new_product. getLayoutId does the reverse
 * lookup from tag string to layout id, and convertBrIdToString maps binding variable ids to their
 * names. collectDependencies returns four further mappers.
 */
package com.ixlavan.shopscript.products;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.products.databinding.FragNewProductBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above zero, because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as not this module's layout.
   */
  private static final int LAYOUT_FRAGNEWPRODUCT = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.products.R.layout.frag_new_product, LAYOUT_FRAGNEWPRODUCT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id is not frag_new_product, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from frag_new_product without a tag cannot be checked, so it fails with
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGNEWPRODUCT: {
          // Only this exact tag string is accepted; any other tag on a frag_new_product root
          // throws IllegalArgumentException that includes the received value.
          if ("layout/frag_new_product_0".equals(tag)) {
            return new FragNewProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_new_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no first view to read a tag from, so null is returned before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For this module's layout only the first view's tag is checked; after that check the method
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null or unknown tag yields 0, the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP
    // uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry, such as 1 or 2, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.spa.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.view.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys and names must stay in step with the BR constants, e.g. 12 maps to viewModel in both;
     * ids 1, 2, 7, 8 and 9 have no entry in either.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(3, "click");
      sKeys.put(4, "drawable");
      sKeys.put(5, "fragment");
      sKeys.put(6, "installation");
      sKeys.put(10, "selected");
      sKeys.put(11, "text");
      sKeys.put(12, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This tag must equal the one getDataBinder checks, so that getLayoutId and getDataBinder
      // agree on frag_new_product.
      sKeys.put("layout/frag_new_product_0", com.ixlavan.shopscript.products.R.layout.frag_new_product);
    }
  }
}
