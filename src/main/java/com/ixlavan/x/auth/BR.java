package com.ixlavan.x.auth;

/**
 * Declares no ids. Binding classes in this package compare variable ids as plain int literals.
 */
public class BR {
}
