package com.ixlavan.shopscript.common

/** Marker interface. */
interface NavDrawerController
