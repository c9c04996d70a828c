package com.ixlavan.waid;

public final class BuildConfig {
}
