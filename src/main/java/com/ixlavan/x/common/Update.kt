package com.ixlavan.x.common

import com.ixlavan.api.Response

/** The result of a WAID call that changes something; only its success or failure is read. */
typealias Update = Response<*>
