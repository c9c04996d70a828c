/*
 * Holds one product card and keeps its price text matched to the selected currency. Listeners
 * reach the view model and navigation through the fragment it carries. collectPrice runs until its
 * coroutine is cancelled, and currencyJob can hold that coroutine's Job.
 */
package com.ixlavan.shopscript.cash

import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.Disposable
import com.ixlavan.shop.toSign
import com.ixlavan.shopscript.cash.databinding.ViewProductCardBinding
import com.ixlavan.shopscript.db.entity.Product
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import org.koin.java.KoinJavaComponent

class CashRegProductViewHolder(
    internal val binding: ViewProductCardBinding,
    internal val fragment: CashRegisterFragment
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Resolved lazily from Koin on first access.
     */
    internal val imageLoader: ImageLoader by KoinJavaComponent.inject(ImageLoader::class.java)
    internal var imageRequest: Disposable? = null

    internal var currencyJob: Job? = null

    // Shows the price (or price range) in the currently selected currency
    internal suspend fun collectPrice(product: Product) {
        // filterNotNull skips emissions until a currency is chosen; collectLatest abandons an
        // unfinished formatting pass when the currency changes again.
        CurrencyController.selectedCurrency
            .filterNotNull()
            .collectLatest { currency ->
                val sign = currency.toSign()
                val minPrice = product.minPrice
                val maxPrice = product.maxPrice

                binding.price.text = with(CurrencyController) {
                    if (minPrice == maxPrice) {
                        val primaryPrice = primaryAmountToString(minPrice, currency)
                        // signPosition 1 puts the sign after the amount; any other value puts it
                        // before.
                        if (currency.signPosition != 1) {
                            "$sign $primaryPrice"
                        } else {
                            "$primaryPrice $sign"
                        }
                    } else {
                        // Both bounds are formatted in the same currency, and the sign appears
                        // once, either before the lower bound or after the upper bound.
                        val primaryPriceMin = primaryAmountToString(minPrice, currency)
                        val primaryPriceMax = primaryAmountToString(maxPrice, currency)

                        if (currency.signPosition != 1) {
                            "$sign $primaryPriceMin — $primaryPriceMax"
                        } else {
                            "$primaryPriceMin — $primaryPriceMax $sign"
                        }
                    }
                }
            }
    }
}
