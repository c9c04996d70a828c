package com.ixlavan.shopscript.add_wa;

/**
 * These ids are not the app module's: fragment is 1 here but 5 there.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int installation = 2;

  public static final int selected = 3;

  public static final int viewModel = 4;
}
