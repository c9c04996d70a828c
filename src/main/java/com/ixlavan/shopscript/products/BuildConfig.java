package com.ixlavan.shopscript.products;

public final class BuildConfig {
}
