/*
 * Hands a Ktor byte channel to action as a Reader, UTF-8 by default, and closes the reader and the
 * stream when action returns or throws.
 */
package com.ixlavan.api.util

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import kotlin.io.use

internal fun <T> ByteReadChannel.useReader(
    charset: Charset = Charset.forName("UTF8"),
    action: (Reader) -> T
): T {
    return this.toInputStream().use { stream ->
        InputStreamReader(stream, charset).use { action(it) }
    }
}
