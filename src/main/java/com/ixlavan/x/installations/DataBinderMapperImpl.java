/*
 * Resolves the three layouts of this package to their binding classes. getDataBinder turns a
 * layout resource id into a small internal constant, checks that the root view carries the
 * expected "layout/<name>_0" tag, and builds the matching binding. getLayoutId maps such a tag
 * back to a layout id. convertBrIdToString names bindable ids, and collectDependencies lists two
 * further mappers.
 */
package com.ixlavan.x.installations;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.installations.databinding.FragInstallationListBindingImpl;
import com.ixlavan.x.installations.databinding.FragNoInstallationsBindingImpl;
import com.ixlavan.x.installations.databinding.RowInstallationListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGINSTALLATIONLIST = 1;

  private static final int LAYOUT_FRAGNOINSTALLATIONS = 2;

  private static final int LAYOUT_ROWINSTALLATIONLIST = 3;

  /**
   * Keyed by layout resource id; values start at 1 because SparseIntArray.get returns 0 for a
   * missing key, which the callers treat as unknown by testing for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.installations.R.layout.frag_installation_list, LAYOUT_FRAGINSTALLATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.installations.R.layout.frag_no_installations, LAYOUT_FRAGNOINSTALLATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.installations.R.layout.row_installation_list, LAYOUT_ROWINSTALLATIONLIST);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails with an exception rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGINSTALLATIONLIST: {
          // For example, R.layout.frag_installation_list looks up 1, and a root tagged
          // "layout/frag_installation_list_0" yields a FragInstallationListBindingImpl; any other
          // tag on a known layout throws IllegalArgumentException.
          if ("layout/frag_installation_list_0".equals(tag)) {
            return new FragInstallationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_installation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGNOINSTALLATIONS: {
          if ("layout/frag_no_installations_0".equals(tag)) {
            return new FragNoInstallationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_no_installations is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWINSTALLATIONLIST: {
          if ("layout/row_installation_list_0".equals(tag)) {
            return new RowInstallationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_installation_list is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids missing from the table return null.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is handled as a view array: an empty array returns null, and for a known
    // layout the first view's tag is only checked for null before null is returned.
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
    // Null or unknown tags give 0; for example "layout/row_installation_list_0" gives
    // R.layout.row_installation_list.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For instance 3 gives "viewModel"; an id absent from the table gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    return result;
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/frag_installation_list_0", com.ixlavan.x.installations.R.layout.frag_installation_list);
      sKeys.put("layout/frag_no_installations_0", com.ixlavan.x.installations.R.layout.frag_no_installations);
      sKeys.put("layout/row_installation_list_0", com.ixlavan.x.installations.R.layout.row_installation_list);
    }
  }
}
