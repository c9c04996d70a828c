/*
 * Carries an error message, details and the causing throwable as a Settings subtype.
 */
package com.ixlavan.shopscript.controller

data class SettingsError(val errMsg: String?, val errDetails: String?, val cause: Throwable) :
    Settings()
