/*
 * Binds one product to a list row: its name, image, formatted price, and click handlers for
 * opening and deleting. Each bind cancels the row's previous image load before enqueuing a new
 * one. Opening goes through productsNavigator, and nothing happens when that is null. Deleting is
 * passed to onDelete with the clicked view, the product id and the binding.
 */
package com.ixlavan.shopscript.products

import android.icu.text.NumberFormat
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

import com.ixlavan.shop.Product
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.products.databinding.ItemProductBinding
import com.ixlavan.shopscript.view.common.ProductsNavigator

import org.koin.java.KoinJavaComponent

class ProductViewHolder(
    private val onDelete: (View, Int, ItemProductBinding) -> Unit,
    val binding: ItemProductBinding,
    private val productsNavigator: ProductsNavigator?,
) : RecyclerView.ViewHolder(binding.root) {
    private val navigator: Navigator by KoinJavaComponent.inject(Navigator::class.java)
    val imageLoader: ImageLoader by KoinJavaComponent.inject(ImageLoader::class.java)
    /**
     * Created once per holder, using the locale of the price view's text.
     */
    val numberFormat = NumberFormat.getInstance(binding.price.textLocale)
    var imageRequest: Disposable? = null

    fun updateWithProduct(product: Product) {
        binding.run {
            name.text = product.name

            // Rows are reused, so a load left from an earlier product is cancelled first.
            imageRequest?.dispose()
            val imageRequest = ImageRequest.Builder(root.context)
                .data(processImageUrl(root.context,product.image, product.size))
                .target(image)
                .build()
            // The disposable is kept so that the next bind can cancel this load.
            this@ProductViewHolder.imageRequest = imageLoader.enqueue(imageRequest)

            price.text = numberFormat.format(product.price)

            // Listeners are replaced on every bind, so clicks always refer to the product bound
            // last.
            root.setOnClickListener {
                productsNavigator?.fromProductListToProduct(product, false)
            }
            deleteButton.setOnClickListener { onDelete(it, product.id, binding) }

        }
    }

    /** Opens the row's product in the products pane. */
    fun Product.openProductPage() {
        productsNavigator?.fromProductListToProduct(this, false)
    }

    /** Asks to delete the row's product, as the row's delete button does. */
    fun Product.doDelete() {
        onDelete(binding.deleteButton, id, binding)
    }
}
