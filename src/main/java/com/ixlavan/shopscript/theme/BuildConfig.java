package com.ixlavan.shopscript.theme;

public final class BuildConfig {
}
