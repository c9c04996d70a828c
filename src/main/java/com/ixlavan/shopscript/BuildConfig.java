package com.ixlavan.shopscript;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
