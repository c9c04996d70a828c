/*
 * Maps this module's two data-bound layouts to their binding classes and translates between layout
 * tags, layout ids and bindable names. A layout resource id is first turned into a local number,
 * then the view's tag is checked against the expected root tag before the matching binding is
 * built. Layouts of other modules fall through with null, and collectDependencies lists the
 * mappers of other modules.
 */
package com.ixlavan.shopscript.spa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.spa.databinding.DialogActionsBindingImpl;
import com.ixlavan.shopscript.spa.databinding.ViewActionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGACTIONS = 1;

  private static final int LAYOUT_VIEWACTION = 2;

  /**
   * Keyed by layout resource id; SparseIntArray.get yields 0 for an absent key, which is why the
   * local numbers start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.spa.R.layout.dialog_actions, LAYOUT_DIALOGACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.spa.R.layout.view_action, LAYOUT_VIEWACTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so it is rejected with an
      // exception rather than given a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGACTIONS: {
          // Only an exact match of the root tag is accepted; any other tag for this layout throws.
          if ("layout/dialog_actions_0".equals(tag)) {
            return new DialogActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTION: {
          if ("layout/view_action_0".equals(tag)) {
            return new ViewActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_action is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout here is bound from several root views, so after the tag check this overload
    // returns null for every layout.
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
    // Reverse of the lookup below: an unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.pos.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "drawable");
      sKeys.put(3, "fragment");
      sKeys.put(4, "installation");
      sKeys.put(5, "selected");
      sKeys.put(6, "text");
      sKeys.put(7, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_actions_0", com.ixlavan.shopscript.spa.R.layout.dialog_actions);
      sKeys.put("layout/view_action_0", com.ixlavan.shopscript.spa.R.layout.view_action);
    }
  }
}
