/*
 * Declares an empty BR class that holds no binding ids.
 */
package com.ixlavan.shopscript.auth;

public class BR {
}
