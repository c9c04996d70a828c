package com.ixlavan.x.installations;

public final class BuildConfig {
}
