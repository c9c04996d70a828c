package com.ixlavan.shopscript.subscription;

public final class BuildConfig {
}
