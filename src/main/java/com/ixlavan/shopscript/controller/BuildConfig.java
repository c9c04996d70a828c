package com.ixlavan.shopscript.controller;

public final class BuildConfig {
}
