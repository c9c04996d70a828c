/*
 * Declares no bindable field ids; the class body is empty.
 */
package com.ixlavan.x.i18n;

public class BR {
}
