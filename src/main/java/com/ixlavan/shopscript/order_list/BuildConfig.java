package com.ixlavan.shopscript.order_list;

public final class BuildConfig {
}
