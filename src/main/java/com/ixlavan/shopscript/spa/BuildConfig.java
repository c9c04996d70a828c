package com.ixlavan.shopscript.spa;

public final class BuildConfig {
  // the account server, with a trailing slash: the system property ixlavan.host when set, else the app's own
  public static final String HOST = System.getProperty("ixlavan.host", "https://www.ixlavan.com") + "/";
  // the module's package, the start of its FileProvider's authority
  public static final String LIBRARY_PACKAGE_NAME = "com.ixlavan.shopscript.spa";
}
