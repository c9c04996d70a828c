/*
 * Returns the services mapped to the selected SKU's id, or null when no SKU is selected or mapped.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Service
import com.ixlavan.shopscript.db.entity.Sku

internal val selectedSkuServices: suspend (Sku?, Map<Int, List<Service>>) -> List<Service>? = { selectedSku : Sku?, skuServices : Map<Int, List<Service>> ->
    selectedSku?.let(fun(selectedSku: Sku) = skuServices[selectedSku.id])
}
