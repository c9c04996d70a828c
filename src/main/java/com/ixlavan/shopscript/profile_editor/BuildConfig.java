package com.ixlavan.shopscript.profile_editor;

public final class BuildConfig {
  public BuildConfig() { }
}
