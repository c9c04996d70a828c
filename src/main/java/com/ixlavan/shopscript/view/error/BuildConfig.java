package com.ixlavan.shopscript.view.error;

public final class BuildConfig {
}
