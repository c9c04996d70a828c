package com.ixlavan.shopscript.installer;

public final class BuildConfig {
}
