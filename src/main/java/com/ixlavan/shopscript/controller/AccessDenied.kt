/*
 * A Settings subtype that is a singleton and carries no data.
 */
package com.ixlavan.shopscript.controller

object AccessDenied : Settings()
