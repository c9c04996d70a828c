package com.ixlavan.shopscript.view.pin_code;

public final class BuildConfig {
}
