package com.ixlavan.shopscript.controller.converters;

public final class BuildConfig {
}
