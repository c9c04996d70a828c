package com.ixlavan.shopscript.onboarding;

public final class BuildConfig {
}
