package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Special version of "invoke" with inlined content for "CashRegisterViewModel" */
internal class CashRegisterCartTotalsTransform(private val model: CashRegisterViewModel)
  : suspend (FlowCollector<Map<CartTotal, List<CartServicePrice>>>, Boolean) -> Unit {

    /** Specialized [invoke] function with inlined content of [flatMapLatest]. */
    override suspend fun invoke(collector: FlowCollector<Map<CartTotal, List<CartServicePrice>>>,
      value: Boolean) {
        val cartDao = model.db.cartDao()
        // With no current installation, the id falls back to an empty string rather than null.
        val currentInstallationId = model.installationsController.mutableCurrentInstallation.value?.id.orEmpty()
        // The Boolean is not read. Each call re-reads the installation id, so every new trigger
        // queries that installation's totals.
        collector.emitAll(cartDao.getCartTotals(currentInstallationId))
    }
}
