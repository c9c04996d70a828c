package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

// Passes on only the true values of the upstream flow
class ShoppingCartTotalsLoadedFlow(upstream: Flow<Boolean>) : Flow<Boolean> by upstream
    .filter({ it })
