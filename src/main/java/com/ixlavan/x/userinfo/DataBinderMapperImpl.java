/*
 * Turns the user info layout into its binding. getDataBinder maps the layout id to a local number,
 * checks the root view's tag, and builds FragUserInfoBindingImpl. getLayoutId goes from that tag
 * back to the layout id, and convertBrIdToString names the binding variable ids. Layouts missing
 * from the table get null or 0.
 */
package com.ixlavan.x.userinfo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.userinfo.databinding.FragUserInfoBindingImpl;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGUSERINFO = 1;


  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Local numbers start at 1 because 0 is what SparseIntArray.get returns for a layout that is
    // not in the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.userinfo.R.layout.frag_user_info, LAYOUT_FRAGUSERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view of this layout without its tag cannot be checked, so this throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGUSERINFO: {
          // Only this exact tag builds the binding; any other tag on this layout throws
          // IllegalArgumentException.
          if ("layout/frag_user_info_0".equals(tag)) {
            return new FragUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_user_info is invalid. Received: " + tag);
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
    // With several root views, only the first one's tag is checked, and null comes back for every
    // layout id.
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
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // Id 12 is the layout's viewModel variable; there is no fragment variable here, and any
      // other id gives null.
      sKeys.put(12, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The key is the same tag string that getDataBinder checks, so the two lookups agree on
      // which tag belongs to this layout.
      sKeys.put("layout/frag_user_info_0", com.ixlavan.x.userinfo.R.layout.frag_user_info);
    }
  }
}
