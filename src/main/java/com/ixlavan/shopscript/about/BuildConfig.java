package com.ixlavan.shopscript.about;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
