package com.ixlavan.x.common;

public final class BuildConfig {
}
