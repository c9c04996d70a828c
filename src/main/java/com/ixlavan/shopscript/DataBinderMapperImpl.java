/*
 * Routes data-binding requests for the app module. A layout resource id is turned into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, and only activity_main maps to one; it is built as
 * ActivityMainBindingImpl when the root view's tag matches. getLayoutId runs the other way, from
 * tag to resource id, and convertBrIdToString turns a BR number into its name. collectDependencies
 * lists sixteen mappers from other modules, whose layouts this class does not resolve itself.
 */
package com.ixlavan.shopscript;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.databinding.ActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local number for activity_main. It must stay above 0, because 0 is what the lookup returns for
   * an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, so any layout other than activity_main skips
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag's value is checked, not just its presence: a view tagged with any other string
          // is rejected with IllegalArgumentException rather than bound.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null here, before views[0] is read, which would otherwise throw.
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
    // There is no case for several root views, so past the tag check this returns null for every
    // layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_0" gives R.layout.activity_main, while any other tag, or
    // null, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key: 12 gives "viewModel", and 13 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 16 matches the sixteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.add_wa.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.barcode.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.cash.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.installer.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.products.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.profile_editor.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.spa.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.view.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.view.error.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.pos.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.userinfo.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "appName");
      sKeys.put(3, "click");
      sKeys.put(4, "drawable");
      sKeys.put(5, "fragment");
      sKeys.put(6, "installation");
      sKeys.put(7, "isInstalling");
      sKeys.put(8, "item");
      sKeys.put(9, "paymentType");
      sKeys.put(10, "selected");
      sKeys.put(11, "text");
      sKeys.put(12, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", com.ixlavan.shopscript.R.layout.activity_main);
    }
  }
}
