/*
 * Wraps the Throwable that caused a failure into a single value.
 */
package com.ixlavan.x.installations

class InstallationListError(val cause: Throwable)
