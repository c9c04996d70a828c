package com.ixlavan.waid

import com.google.gson.annotations.SerializedName

/** Asks for an API authorization code for each of the installations (their client IDs). */
class ClientTokenRequest(@SerializedName("client_ids") val appClientIDs: Set<String>)
