/*
 * Gson type token that keeps Installation as the parse target.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.Installation

internal class ConnectInstallationType : TypeToken<Installation>()
