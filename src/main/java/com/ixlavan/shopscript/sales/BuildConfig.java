package com.ixlavan.shopscript.sales;

public final class BuildConfig {
}
