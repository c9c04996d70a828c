package com.ixlavan.oauth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
