/*
 * Creates the binding for the barcode module's single layout from a view's tag, and answers
 * layout-id and variable-name lookups for the data-binding runtime. getDataBinder turns the
 * framework layout id into a local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root tag
 * before building a FragSignInQrBindingImpl. getLayoutId and convertBrIdToString read the two
 * inner tables, and collectDependencies adds the base adapters mapper.
 */
package com.ixlavan.shopscript.barcode;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.barcode.databinding.FragSignInQrBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module to their generated bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so any layout not in the table goes straight
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGSIGNINQR: {
          // The tag must match exactly; a root with any other tag throws IllegalArgumentException.
          if ("layout/frag_sign_in_qr_0".equals(tag)) {
            return new FragSignInQrBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in_qr is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Never builds a binding: it returns null for an empty array and for every layout, after
    // throwing if the first view of a known layout has no tag.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids other than 0 through 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static final int LAYOUT_FRAGSIGNINQR = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.barcode.R.layout.frag_sign_in_qr, LAYOUT_FRAGSIGNINQR);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "installation");
      sKeys.put(2, "selected");
      sKeys.put(3, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/frag_sign_in_qr_0", com.ixlavan.shopscript.barcode.R.layout.frag_sign_in_qr);
    }
  }
}
