package com.ixlavan.shopscript.barcode;

public final class BuildConfig {
}
