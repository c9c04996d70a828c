/*
 * Gives Gson the ServicesResponse type to deserialize service listing replies into.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class ServicesTypeToken : TypeToken<ServicesResponse>()
