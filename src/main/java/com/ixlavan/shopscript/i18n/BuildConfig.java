package com.ixlavan.shopscript.i18n;

public final class BuildConfig {
}
