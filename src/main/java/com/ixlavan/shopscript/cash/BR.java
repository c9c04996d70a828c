package com.ixlavan.shopscript.cash;

/**
 * Declares no fields or methods, so it supplies nothing that can be read.
 */
public class BR {}
