package com.ixlavan.shopscript.add_wa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
