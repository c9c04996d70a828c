/*
 * Captures List<Installation> as a runtime Type so Gson can deserialize the generic list.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.Installation

class WAIDClientGetInstallationsListToken : TypeToken<List<Installation>>()
