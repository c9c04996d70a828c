package com.ixlavan.shopscript.cash;

/**
 * Property ids of this module, numbered as in the app's BR.
 */
public class BR {
  public static final int _all = 0;
}
