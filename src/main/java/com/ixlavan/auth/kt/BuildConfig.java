package com.ixlavan.auth.kt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
