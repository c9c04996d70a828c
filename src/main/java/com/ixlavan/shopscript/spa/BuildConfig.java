package com.ixlavan.shopscript.spa;

public final class BuildConfig {
}
