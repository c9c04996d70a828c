package com.ixlavan.shopscript.model;

public final class BuildConfig {
}
