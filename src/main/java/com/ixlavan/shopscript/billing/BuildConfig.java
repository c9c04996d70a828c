package com.ixlavan.shopscript.billing;

public final class BuildConfig {}
