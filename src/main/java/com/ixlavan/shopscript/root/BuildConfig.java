package com.ixlavan.shopscript.root;

public final class BuildConfig {
}
