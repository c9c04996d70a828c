package com.ixlavan.shopscript.products;

/**
 * Binding variable ids, 0 to 7. They must match the names in DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int drawable = 2;

  public static final int fragment = 3;

  public static final int installation = 4;

  public static final int selected = 5;

  public static final int text = 6;

  public static final int viewModel = 7;
}
