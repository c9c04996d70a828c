/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlavan.shopscript.view;

public class BR {
}
