package com.ixlavan.shopscript.products;

/**
 * Binding variable ids, numbered as in the app's BR. They must match the names in
 * DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 3;

  public static final int drawable = 4;

  public static final int fragment = 5;

  public static final int installation = 6;

  public static final int selected = 10;

  public static final int text = 11;

  public static final int viewModel = 12;
}
