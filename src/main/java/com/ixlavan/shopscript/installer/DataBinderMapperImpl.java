/*
 * Maps this module's layout resources to their binding classes for the data binding runtime. A
 * layout resource id is first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag is then checked before FragInstallerBindingImpl is built. getLayoutId works in
 * the other direction, from a tag string back to the layout id. InnerBrLookup gives names for
 * bindable property ids, and collectDependencies lists the mappers of the libraries and modules
 * this one builds on.
 */
package com.ixlavan.shopscript.installer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.installer.databinding.FragInstallerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local number for frag_installer. It must stay above 0 because the lookup table returns 0 for a
   * layout it does not hold.
   */
  private static final int LAYOUT_FRAGINSTALLER = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.installer.R.layout.frag_installer, LAYOUT_FRAGINSTALLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown layout id, so any layout other than
    // frag_installer skips the switch and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGINSTALLER: {
          // The root tag must name this exact layout variant; a view tagged for any other layout
          // is rejected with an exception rather than bound.
          if ("layout/frag_installer_0".equals(tag)) {
            return new FragInstallerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_installer is invalid. Received: " + tag);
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
    // Reverse lookup from tag string to layout id; a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that InnerBrLookup does not contain.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the libraries and modules this one depends on, returned so that their layouts and
    // property ids can be resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Property names indexed by id, with 0 reserved for the _all entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appName");
      sKeys.put(2, "installation");
      sKeys.put(3, "isInstalling");
      sKeys.put(4, "selected");
      sKeys.put(5, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/frag_installer_0", com.ixlavan.shopscript.installer.R.layout.frag_installer);
    }
  }
}
