package com.ixlavan.shopscript.view.common.binding;

public final class BuildConfig {
}
