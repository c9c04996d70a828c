/*
 * Binds paged Product items into list rows, each showing an asynchronously loaded image, the name,
 * a status icon with matching dimming, a currency symbol, a price or price range, and stock
 * indicators. onCreateViewHolder gives each holder the navigator and the delete callback.
 * onBindViewHolder fills the rows, and the companion DiffUtil callback lets the paging adapter
 * tell moved rows from changed ones.
 */
package com.ixlavan.shopscript.products

import android.icu.util.Currency
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.ixlavan.shop.Product
import com.ixlavan.shopscript.products.databinding.ItemProductBinding
import com.ixlavan.shopscript.view.common.ProductsNavigator

class ProductsAdapter(
    private val productsNavigator: ProductsNavigator,
    private val onDelete: (View, Int, ItemProductBinding) -> Unit
) : PagingDataAdapter<Product, ProductViewHolder>(Companion) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            onDelete = onDelete,
            binding = ItemProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            productsNavigator = productsNavigator
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        with(holder) {
            // A null item, as a placeholder slot would give, throws at this !!, so every bound
            // position is expected to hold a loaded product.
            val productDTO = getItem(position)!!
            // Cancels the holder's earlier image request so that a late result from a recycled row
            // cannot land on this row's image view.
            imageRequest?.dispose()
            with(binding) {
                imageRequest = holder.imageLoader.enqueue(
                    ImageRequest.Builder(image.context)
                        .data(productDTO.imageUrl)
                        .target(image)
                        .transitionFactory(CrossfadeTransition.Factory())
                        .build()
                )
                itemLayout.setOnClickListener {
                    productDTO.openProductPage()
                }
                name.text = productDTO.name
                // Status -1 shows one icon at 0.7 alpha, 0 shows another at 0.5 alpha, and any
                // other value hides the icon at full alpha. Each branch sets both the icon and the
                // alpha, so a recycled row never keeps the previous product's look.
                when (productDTO.status) {
                    -1 -> {
                        status.isVisible = true
                        status.setImageResource(R.drawable.baseline_visibility_off_24)
                        itemLayout.alpha = 0.7f
                    }
                    0 -> {
                        status.isVisible = true
                        status.setImageResource(R.drawable.rounded_house_off_24)
                        itemLayout.alpha = 0.5f
                    }
                    else -> {
                        status.isGone = true
                        itemLayout.alpha = 1.0f
                    }
                }
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know, and the raw currency string is then shown instead of a symbol.
                currency.text = productDTO.currency.run {
                    try {
                        Currency.getInstance(this).symbol
                    } catch (e: IllegalArgumentException) {
                        this
                    }
                }
                // Equal min and max prices show one formatted value. Otherwise the row shows "min
                // — max" taken from the convertToSkus values.
                val isSinglePrice = productDTO.minPrice == productDTO.maxPrice
                price.text = if (isSinglePrice) {
                    numberFormat.format(productDTO.convertToSkus().first())
                } else {
                    "${numberFormat.format(productDTO.convertToSkus().min())}" +
                            " — ${numberFormat.format(productDTO.convertToSkus().max())}"
                }
                // StockDTO turns count and countStatus into the quantity text, label resource and
                // icon resource.
                val stock = StockDTO(root.context, productDTO.count, productDTO.countStatus)
                stockAmount.text = stock.quantity
                stockText.setText(stock.textResId)
                imageView2.setImageResource(stock.imageResId)
                deleteButton.setOnClickListener { productDTO.doDelete() }
            }
        }
    }

    /**
     * A row is the same item when ids match, and it is rebound only when Product equality reports
     * a change.
     */
    companion object : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem == newItem
        }
    }
}
