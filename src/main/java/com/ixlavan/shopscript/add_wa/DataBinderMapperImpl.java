/*
 * Resolves data bindings for this module's single layout, frag_add_ixlavan_new, building
 * FragAddIxlavanNewBindingImpl only when the root view is tagged "layout/frag_add_ixlavan_new_0".
 * Lookups run in three directions: resource id to local constant for getDataBinder, tag to
 * resource id for getLayoutId, and BR number to name for convertBrIdToString. collectDependencies
 * names seven mappers from other modules.
 */
package com.ixlavan.shopscript.add_wa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.add_wa.databinding.FragAddIxlavanNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This must be nonzero, because 0 is SparseIntArray's answer for an unknown layout and is read
   * below as a layout this module does not own.
   */
  private static final int LAYOUT_FRAGADDWEBASYSTNEW = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.add_wa.R.layout.frag_add_ixlavan_new, LAYOUT_FRAGADDWEBASYSTNEW);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For any other layout id the lookup yields 0, and the method returns null without reading the
    // tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged root is required before matching, so a null tag throws RuntimeException even
      // though the layout id was recognised.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGADDWEBASYSTNEW: {
          if ("layout/frag_add_ixlavan_new_0".equals(tag)) {
            return new FragAddIxlavanNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_add_ixlavan_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guards the views[0] read. Past the tag check there is no case for several roots, so
    // null comes back.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only 0, 5, 6, 10 and 12 are registered, so convertBrIdToString(1) gives null here, even
    // though the app's BR names 1 as adapter.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 7 equals the seven add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.barcode.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(5, "fragment");
      sKeys.put(6, "installation");
      sKeys.put(10, "selected");
      sKeys.put(12, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/frag_add_ixlavan_new_0", com.ixlavan.shopscript.add_wa.R.layout.frag_add_ixlavan_new);
    }
  }
}
