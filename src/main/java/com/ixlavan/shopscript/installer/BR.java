/*
 * Empty class in the installer package; it declares no fields or methods.
 */
package com.ixlavan.shopscript.installer;

public class BR {
}
