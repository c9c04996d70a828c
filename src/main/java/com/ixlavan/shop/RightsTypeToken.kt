/*
 * Gives Gson the Rights type as the target for deserializing responses.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class RightsTypeToken : TypeToken<Rights>()
