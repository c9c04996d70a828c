package com.ixlavan.shopscript.cash;

public final class BuildConfig {}
