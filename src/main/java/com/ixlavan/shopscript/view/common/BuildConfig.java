package com.ixlavan.shopscript.view.common;

public final class BuildConfig {
}
