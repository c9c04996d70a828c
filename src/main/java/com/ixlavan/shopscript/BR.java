/*
 * Integer ids for bindable properties, one per name, numbered from 0 (_all) to 12. The app
 * mapper's InnerBrLookup maps these same numbers back to the names.
 */
package com.ixlavan.shopscript;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int appName = 2;

  public static final int click = 3;

  public static final int drawable = 4;

  public static final int fragment = 5;

  public static final int installation = 6;

  public static final int isInstalling = 7;

  public static final int item = 8;

  public static final int paymentType = 9;

  public static final int selected = 10;

  public static final int text = 11;

  public static final int viewModel = 12;
}
