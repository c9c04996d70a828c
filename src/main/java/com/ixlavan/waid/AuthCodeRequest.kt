package com.ixlavan.waid

// Always fails: the request has neither an email nor a phone to send the code to.
suspend fun WAIDClient.postAuthCode(): Nothing =
  throw IllegalArgumentException("Either email or phone must be set")
