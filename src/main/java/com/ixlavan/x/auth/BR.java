package com.ixlavan.x.auth;

/**
 * Property ids of this module, numbered as in the app's BR.
 */
public class BR {
  public static final int viewModel = 12;
}
