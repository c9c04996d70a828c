/*
 * Declares no bindable field ids for this package; the body is empty.
 */
package com.ixlavan.x.installations;

public class BR {
}
