package com.ixlavan.waid

/** The cloud installation just made: its ID and URL. */
class CloudSignupResponse(val id: String, val url: String)
