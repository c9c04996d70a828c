package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates by this name, in the data-binding
 * compiler's feature form: each module's mapper is named by its package and loaded when a layout
 * is first looked up. A mapper that is not in the build is skipped and looked for again on the
 * next miss, so modules join as their bindings come into the build. The app module's mapper lists
 * the same modules as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.ixlavan.shopscript");
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper("com.ixlavan.shopscript.add_wa");
    addMapper("com.ixlavan.shopscript.auth");
    addMapper("com.ixlavan.shopscript.barcode");
    addMapper("com.ixlavan.shopscript.cash");
    addMapper("com.ixlavan.shopscript.common");
    addMapper("com.ixlavan.shopscript.installer");
    addMapper("com.ixlavan.shopscript.products");
    addMapper("com.ixlavan.shopscript.profile_editor");
    addMapper("com.ixlavan.shopscript.spa");
    addMapper("com.ixlavan.shopscript.view");
    addMapper("com.ixlavan.shopscript.view.error");
    addMapper("com.ixlavan.x.auth");
    addMapper("com.ixlavan.x.installations");
    addMapper("com.ixlavan.x.pos");
    addMapper("com.ixlavan.x.userinfo");
  }
}
