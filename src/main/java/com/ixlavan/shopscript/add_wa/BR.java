package com.ixlavan.shopscript.add_wa;

/**
 * Property ids of this module, numbered as in the app's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 5;

  public static final int installation = 6;

  public static final int selected = 10;

  public static final int viewModel = 12;
}
