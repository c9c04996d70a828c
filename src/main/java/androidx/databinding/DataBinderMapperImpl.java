package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates by this name. It adds the app
 * module's mapper; MergedDataBinderMapper collects the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlavan.shopscript.DataBinderMapperImpl());
  }
}
