/*
 * Supplies the plain String response type to Gson through a reusable token.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class OnBoardTypeToken : TypeToken<String>()
