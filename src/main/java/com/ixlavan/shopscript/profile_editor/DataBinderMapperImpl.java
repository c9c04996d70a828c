/*
 * Maps this module's layouts to binding objects for androidx data binding. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local number. The root view's tag is
 * then checked before the matching Impl binding is built, and layouts not in the lookup return
 * null. getLayoutId and convertBrIdToString translate in the reverse direction using the two
 * nested tables, and collectDependencies lists the mappers of other modules that this one relies
 * on.
 */
package com.ixlavan.shopscript.profile_editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.profile_editor.databinding.FragPhotoDetailBindingImpl;
import com.ixlavan.shopscript.profile_editor.databinding.FragProfileEditorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGPHOTODETAIL = 1;

  private static final int LAYOUT_FRAGPROFILEEDITOR = 2;

  /**
   * Keys are R.layout ids and values are the local constants above. SparseIntArray.get yields 0
   * for an absent key, so local numbers start at 1 and 0 means the layout is not this module's.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.profile_editor.R.layout.frag_photo_detail, LAYOUT_FRAGPHOTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlavan.shopscript.profile_editor.R.layout.frag_profile_editor, LAYOUT_FRAGPROFILEEDITOR);
  }

  /**
   * Example: frag_photo_detail maps to 1, and a root tagged layout/frag_photo_detail_0 yields a
   * FragPhotoDetailBindingImpl. A null tag throws RuntimeException, and any other tag throws
   * IllegalArgumentException naming the tag received.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGPHOTODETAIL: {
          if ("layout/frag_photo_detail_0".equals(tag)) {
            return new FragPhotoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_photo_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPROFILEEDITOR: {
          if ("layout/frag_profile_editor_0".equals(tag)) {
            return new FragProfileEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_profile_editor is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * An empty array returns null before any lookup. For a known layout, only the first view's tag
   * is checked, and every path that does not throw returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Returns 0 for a null or unrecognized tag; otherwise it returns the R.layout id stored in
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id with no entry in InnerBrLookup, since SparseArray.get does.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlavan.shopscript.common.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.auth.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.i18n.DataBinderMapperImpl());
    result.add(new com.ixlavan.x.userinfo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids here match the constants declared in BR.
   */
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/frag_photo_detail_0", com.ixlavan.shopscript.profile_editor.R.layout.frag_photo_detail);
      sKeys.put("layout/frag_profile_editor_0", com.ixlavan.shopscript.profile_editor.R.layout.frag_profile_editor);
    }
  }
}
