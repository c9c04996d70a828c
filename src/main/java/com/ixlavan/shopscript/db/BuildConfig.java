package com.ixlavan.shopscript.db;

public final class BuildConfig {
}
