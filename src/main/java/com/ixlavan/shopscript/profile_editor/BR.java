package com.ixlavan.shopscript.profile_editor;

/**
 * These ids must match the keys in DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int installation = 2;

  public static final int selected = 3;

  public static final int viewModel = 4;
}
