/*
 * Empty holder class in the common package; it declares no members.
 */
package com.ixlavan.shopscript.common;

public class BR {
}
