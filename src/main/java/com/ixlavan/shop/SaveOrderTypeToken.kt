/*
 * Declares Unit as the response type, so the body yields no value.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class SaveOrderTypeToken : TypeToken<Unit>()
