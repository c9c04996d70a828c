package com.ixlavan.shopscript.play_review;

public final class BuildConfig {
}
