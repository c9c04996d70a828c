/*
 * Shared Json decoder for API payloads that ignores unknown keys and accepts lenient syntax.
 */
@file:JvmName("UtilKt")

package com.ixlavan.shopscript.common

import kotlinx.serialization.json.Json

internal val apiJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}
