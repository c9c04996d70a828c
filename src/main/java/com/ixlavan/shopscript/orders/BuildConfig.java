package com.ixlavan.shopscript.orders;

public final class BuildConfig {
}
