/*
 * Maps the response view layout's id plus the tag on its root view to the binding class for it,
 * and answers the reverse lookups from tag to layout id and from binding id to property name. A
 * global layout id is first turned into a local number; only a known id whose root carries the
 * exact expected tag yields FragmentResponseViewBindingImpl, while a missing or wrong tag throws.
 * collectDependencies lists three further mappers.
 */
package com.ixlavan.shopscript.view.error;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.view.error.databinding.FragmentResponseViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbered from 1 because SparseIntArray.get returns 0 for absent keys, which getDataBinder
   * reads as an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTRESPONSEVIEW = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.view.error.R.layout.fragment_response_view, LAYOUT_FRAGMENTRESPONSEVIEW);
  }

  /**
   * For example, the fragment_response_view id gives local number 1, the root tag must then equal
   * layout/fragment_response_view_0, and the binding is built on that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTRESPONSEVIEW: {
          if ("layout/fragment_response_view_0".equals(tag)) {
            return new FragmentResponseViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_response_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // Unknown and null tags both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids beyond 4 have no entry, so null comes back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "installation");
      sKeys.put(3, "selected");
      sKeys.put(4, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_response_view_0", com.ixlavan.shopscript.view.error.R.layout.fragment_response_view);
    }
  }
}
