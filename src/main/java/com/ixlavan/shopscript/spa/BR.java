/*
 * Declares an empty public class with no members at all.
 */
package com.ixlavan.shopscript.spa;

public class BR {
}
