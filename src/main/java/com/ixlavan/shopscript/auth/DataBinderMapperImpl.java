/*
 * Maps the module's three sign-in layouts to binding classes for the data-binding runtime. A
 * layout resource id is first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag must then match the expected layout tag before a binding is built, and unknown
 * layouts yield null. getLayoutId works in reverse, from tag to layout id, convertBrIdToString
 * names binding variables, and collectDependencies lists the mappers of other modules.
 */
package com.ixlavan.shopscript.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.auth.databinding.FragSignInBindingImpl;
import com.ixlavan.shopscript.auth.databinding.FragSignInExpressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGSIGNIN = 1;

  private static final int LAYOUT_FRAGSIGNINCODE = 2;

  private static final int LAYOUT_FRAGSIGNINEXPRESS = 3;

  /**
   * Keys are layout resource ids and values are the local constants 1 to 3. SparseIntArray.get
   * returns 0 for a missing key, which the > 0 checks below use to reject layouts from other
   * modules.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.auth.R.layout.frag_sign_in, LAYOUT_FRAGSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.auth.R.layout.frag_sign_in_code, LAYOUT_FRAGSIGNINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.auth.R.layout.frag_sign_in_express, LAYOUT_FRAGSIGNINEXPRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout not in the table gives 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant, so without it no binding class can be chosen, and the
      // method throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGSIGNIN: {
          // For example, a root tagged layout/frag_sign_in_0 yields FragSignInBindingImpl, and any
          // other tag on this layout throws IllegalArgumentException.
          if ("layout/frag_sign_in_0".equals(tag)) {
            return new FragSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIGNINCODE: {
          // frag_sign_in_code is one layout, laid out for x.auth's binding, which wins here too
          if ("layout/frag_sign_in_code_0".equals(tag)) {
            return new com.ixlavan.x.auth.databinding.FragSignInCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIGNINEXPRESS: {
          if ("layout/frag_sign_in_express_0".equals(tag)) {
            return new FragSignInExpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in_express is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array of roots yields null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Even for a known layout, this overload only checks the first view's tag and then returns
    // null.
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
    // A null tag, like an unknown one, gives 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give their names, and any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, sized for the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.barcode.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.view.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.installations.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names indexed by binding id, read by convertBrIdToString.
   */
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
    /**
     * Root tag string to layout resource id, read by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/frag_sign_in_0", com.ixlavan.shopscript.auth.R.layout.frag_sign_in);
      sKeys.put("layout/frag_sign_in_code_0", com.ixlavan.shopscript.auth.R.layout.frag_sign_in_code);
      sKeys.put("layout/frag_sign_in_express_0", com.ixlavan.shopscript.auth.R.layout.frag_sign_in_express);
    }
  }
}
