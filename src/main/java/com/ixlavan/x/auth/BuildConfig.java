package com.ixlavan.x.auth;

public final class BuildConfig {
}
