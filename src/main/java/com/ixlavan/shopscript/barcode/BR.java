/*
 * Declares an empty class BR in the barcode package, with no fields.
 */
package com.ixlavan.shopscript.barcode;

public class BR {
}
