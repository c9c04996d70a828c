package com.ixlavan.shopscript.view;

public final class BuildConfig {
}
