package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Emits only the `true` values of [source].
 * */
internal class PositiveFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> by source.filter({ it })
