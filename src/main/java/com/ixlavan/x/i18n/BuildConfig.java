package com.ixlavan.x.i18n;

public final class BuildConfig {
}
