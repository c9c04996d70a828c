package com.ixlavan.shopscript.intro;

public final class BuildConfig {
}
