/*
 * Maps this module's data-binding layouts to their generated binding classes, so the data-binding
 * runtime can build a binding from an inflated view. getDataBinder turns a global layout resource
 * id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view
 * carries the expected layout tag, and constructs the matching BindingImpl. Ids it does not know
 * yield null. getLayoutId and convertBrIdToString work the other way: from a layout tag to its
 * layout id, and from a property id to its name. collectDependencies lists the mappers of the
 * modules this one relies on.
 */
package com.ixlavan.x.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.auth.databinding.FragIntroWelcomeBindingImpl;
import com.ixlavan.x.auth.databinding.FragSignInCodeBindingImpl;
import com.ixlavan.x.auth.databinding.FragSignInPhoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGINTROWELCOME = 1;

  private static final int LAYOUT_FRAGSIGNINCODE = 2;

  private static final int LAYOUT_FRAGSIGNINPHONE = 3;

  /**
   * Keys are R.layout ids, values the local constants 1 to 3. The values start at 1 because a
   * missing key reads as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.auth.R.layout.frag_intro_welcome, LAYOUT_FRAGINTROWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.auth.R.layout.frag_sign_in_code, LAYOUT_FRAGSIGNINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.x.auth.R.layout.frag_sign_in_phone, LAYOUT_FRAGSIGNINPHONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the check below treats any layout outside
    // this module as unknown and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. Its absence is an error, not a null result,
      // because a known layout without the tag cannot be matched to a binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGINTROWELCOME: {
          // The tag must match exactly. A known layout with another tag throws
          // IllegalArgumentException with the tag it received rather than returning null.
          if ("layout/frag_intro_welcome_0".equals(tag)) {
            return new FragIntroWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_intro_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIGNINCODE: {
          if ("layout/frag_sign_in_code_0".equals(tag)) {
            return new FragSignInCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSIGNINPHONE: {
          if ("layout/frag_sign_in_phone_0".equals(tag)) {
            return new FragSignInPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in_phone is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array gives null before any lookup. For a known layout the first view must carry a
    // tag, but the method returns null for every layout here.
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
    // A null tag gives 0, as does any tag not listed in InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library base adapters plus two other modules' mappers; capacity 3 matches the three
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Property ids and names; 3 is viewModel, matching BR.viewModel in another module's numbering.
     * Id 0, "_all", stands for a change to the whole object.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "installation");
      sKeys.put(2, "selected");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys, keyed by the tag string on a layout's root
   * view.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/frag_intro_welcome_0", com.ixlavan.x.auth.R.layout.frag_intro_welcome);
      sKeys.put("layout/frag_sign_in_code_0", com.ixlavan.x.auth.R.layout.frag_sign_in_code);
      sKeys.put("layout/frag_sign_in_phone_0", com.ixlavan.x.auth.R.layout.frag_sign_in_phone);
    }
  }
}
