package com.ixlavan.waid

/** The URL of the userpic just uploaded. */
class UserpicUploadResponse(val userpic: String)
