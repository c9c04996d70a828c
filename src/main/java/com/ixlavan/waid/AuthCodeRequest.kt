package com.ixlavan.waid

import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.http.Parameters

// Sends a sign-in code to the e-mail or to the phone; one of them must be set.
suspend fun WAIDClient.postAuthCode(email: String? = null, phone: String? = null) {
  if (email == null && phone == null) throw IllegalArgumentException("Either email or phone must be set")
  http.post<Unit>("$host/id/api/v1/auth/code/") {
    body = FormDataContent(Parameters.build {
      append("client_id", clientId)
      email?.let { append("email", it) }
      phone?.let { append("phone", it) }
    })
  }
}
