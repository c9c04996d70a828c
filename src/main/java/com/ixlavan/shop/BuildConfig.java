package com.ixlavan.shop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
