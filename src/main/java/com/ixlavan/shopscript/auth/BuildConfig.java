package com.ixlavan.shopscript.auth;

public final class BuildConfig {
}
