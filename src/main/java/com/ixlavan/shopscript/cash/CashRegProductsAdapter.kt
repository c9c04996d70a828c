/*
 * Shows paged product rows as cards on the cash register screen. For each row, onBindViewHolder
 * loads the image, restarts a lifecycle-bound price collection, fills the stock labels from
 * StockDTO, and picks one of three button states from the stock count and the quantity already
 * set. Click and editor listeners are created on every bind with that row's data, so a recycled
 * card acts on its current item. The companion DiffUtil callback matches rows by product id and
 * compares their contents by equality.
 */
package com.ixlavan.shopscript.cash

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

import com.ixlavan.shopscript.cash.databinding.ViewProductCardBinding
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.products.StockDTO
import com.ixlavan.shopscript.view.common.repeatOnLifecycle

class CashRegProductsAdapter(
    val fragment: CashRegisterFragment
) : PagingDataAdapter<ProductJoint, CashRegProductViewHolder>(Companion) {

    override fun onBindViewHolder(holder: CashRegProductViewHolder, position: Int) {
        // getItem returns null for rows that are not loaded yet, and such a card is left
        // unchanged.
        val data = getItem(position) ?: return
        val product = data.product
        val setQuantity = data.quantity
        val unit = data.stockUnit

        with(holder) {
            // Disposing the earlier request stops a slow load for the card's previous product from
            // landing in this recycled view.
            imageRequest?.dispose()
            imageRequest = imageLoader.enqueue(with(
                ImageRequest.Builder(binding.image.context)
            ) {
                if (product.imageUrl.isNullOrEmpty()) {
                    data(R.drawable.void_image)
                } else {
                    data(product.imageUrl)
                    placeholder(R.drawable.void_image)
                }
                target(binding.image)
                transitionFactory(CrossfadeTransition.Factory())
                build()
            })

            binding.name.text = product.name

            // Cancelling the earlier job keeps a recycled holder to one price collection, for the
            // product it now shows.
            currencyJob?.cancel()
            currencyJob = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { holder.collectPrice(product) }

            with (StockDTO(binding.rootView.context, product.count, product.countStatus)) {
                binding.stockAmount.text = quantity
                binding.stockText.setText(textResId)
                binding.imageView2.setImageResource(imageResId)
            }

            // An unknown stock count is treated as unlimited
            val qty = product.count ?: Double.MAX_VALUE

            with (binding) {
                when {
                    // Branch order matters: being out of stock wins over any set quantity. With
                    // count 0 and a set quantity of 2, only the not-available button shows. A null
                    // count became Double.MAX_VALUE, so it never reaches this branch.
                    qty <= 0.0 -> {
                        quantityGroup.isVisible = false
                        buttonAdd.isVisible = false
                        buttonNotAvailable.isVisible = true
                    }
                    // Stock remains but nothing is set for this product, so only the add button is
                    // offered.
                    setQuantity <= 0.0 -> {
                        quantityGroup.isVisible = false
                        buttonAdd.isVisible = true
                        buttonNotAvailable.isVisible = false
                    }
                    else -> {
                        quantityGroup.isVisible = true
                        buttonAdd.isVisible = false
                        buttonNotAvailable.isVisible = false
                        // A missing unit or unitId 0 gives an empty suffix. Any other unit uses
                        // its storefrontName.
                        DataBinding.setTextWatcherCurrency(
                            quantity,
                            when (unit?.unitId ?: 0) {
                                0 -> ""
                                else -> unit?.storefrontName
                            }
                        )
                        // The phone input class brings up a numeric keypad. The key listener then
                        // limits entry to digits and the view model's decimal separator.
                        quantity.setRawInputType(InputType.TYPE_CLASS_PHONE)
                        quantity.keyListener = DigitsKeyListener.getInstance(
                            "0123456789" + fragment.viewModel.dot
                        )
                        quantity.setOnEditorActionListener(
                            CashRegProductEditorActionListener(holder, data)
                        )

                        quantity.setText(CurrencyController.quantityToString(setQuantity))
                        // Increment stops at the stock limit: with count 5 and a set quantity of 5
                        // it is disabled. A null count never disables it.
                        buttonIncr.isEnabled = setQuantity < qty
                    }
                }

                // These listeners are set in every branch, even on hidden buttons. Add and
                // increment both open the editor.
                itemLayout.setOnClickListener(
                    CashRegProductClickListener(holder, data, CashRegProductClickListener.CLASS_PREVIEW)
                )
                buttonAdd.setOnClickListener(
                    CashRegProductClickListener(holder, data, CashRegProductClickListener.CLASS_EDITOR)
                )
                buttonDecr.setOnClickListener(
                    CashRegProductClickListener(holder, data, CashRegProductClickListener.CLASS_REMOVE)
                )
                buttonIncr.setOnClickListener(
                    CashRegProductClickListener(holder, data, CashRegProductClickListener.CLASS_EDITOR)
                )
            }
        }
    }

    /**
     * The card is inflated without attaching it, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashRegProductViewHolder {
        return CashRegProductViewHolder(
            binding = ViewProductCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            fragment = fragment
        )
    }

    companion object : DiffUtil.ItemCallback<ProductJoint>() {
        override fun areContentsTheSame(oldItem: ProductJoint, newItem: ProductJoint): Boolean =
            oldItem == newItem

        /**
         * Matching on product id alone lets a changed quantity update the existing row rather than
         * remove it and insert a new one.
         */
        override fun areItemsTheSame(oldItem: ProductJoint, newItem: ProductJoint): Boolean =
            oldItem.product.id == newItem.product.id
    }
}
