package com.ixlavan.shopscript.common;

public final class BuildConfig {
}
