/*
 * Rebuilds checkedServices from the cart row being edited, preselecting the variants it already
 * holds, and otherwise clears the selection.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shop.Service
import com.ixlavan.shop.ServiceVariant

internal fun SkuSelectionViewModel.updateCheckedServices(
    skuServices: List<Service>?
) {
    initCartItem?.services?.let {services ->
       if(services.any()) {
           // Keys are positions in skuServices, not ids: with services A(a1, a2), B(b1) and a
           // stored variant a2, the map becomes {0: a2}, and a later match within the same service
           // overwrites an earlier one.
           val checkedServices = LinkedHashMap<Int, ServiceVariant>()
           skuServices?.forEachIndexed { i, service ->
                               service.variants?.let { variants ->
                                   variants.forEach { variant ->
                                       if (services.any { it.serviceVariantId == variant.id }) {
                                           checkedServices[i] = (variant)
                                       }
                                   }
                               }
                           }
                              this.checkedServices.value = checkedServices
       } else
        checkedServices.value = LinkedHashMap()
    } ?: run {
        checkedServices.value = LinkedHashMap()
    }
}
