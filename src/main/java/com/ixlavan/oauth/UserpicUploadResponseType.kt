/*
 * Gson type token that keeps the nullable UserpicUploadResponse type available at runtime.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken
import com.ixlavan.waid.UserpicUploadResponse

class UserpicUploadResponseType : TypeToken<UserpicUploadResponse?>()
