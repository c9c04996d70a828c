/*
 * Builds and binds list rows for orders, and holds a companion converter from hex color strings to
 * color ints. The holder copies a shared clickable LiveData into its own flag once its view has a
 * lifecycle owner, so the adapter's click handler can read and clear that flag without observing
 * anything itself.
 */
package com.ixlavan.shopscript.order_list

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.Disposable
import com.ixlavan.api.Installation
import com.ixlavan.shop.Currency
import com.ixlavan.shopscript.order_list.databinding.ItemOrderBinding
import com.ixlavan.shopscript.view.common.OrdersNavigator
import org.koin.java.KoinJavaComponent.inject

class OrderViewHolder(
    val binding: ItemOrderBinding,
    val timeShift: Int,
    val currency: List<Currency>,
    val isClickableLiveData:MutableLiveData<Boolean>,
    val ordersNavigator: OrdersNavigator
) :
    RecyclerView.ViewHolder(binding.root) {
    val imageLoader: ImageLoader by inject(ImageLoader::class.java)
    val installation: Installation by inject(Installation::class.java)
    /**
     * Current image load for this row; the adapter disposes it before starting another, so a late
     * result cannot land on a recycled row.
     */
    var imageRequest: Disposable? = null
    /**
     * Cleared by the adapter on click to block a second navigation, and set again on bind and by
     * the observer.
     */
    var isClickable:Boolean = true

    init {
        // A view tree lifecycle owner can only be found once the view is attached, so observing
        // starts now or waits for attachment.
        if (binding.root.isAttachedToWindow) {
            binding.root.findViewTreeLifecycleOwner()?.let { owner ->
                isClickableLiveData.observe(owner) {
                    // Off while the list reloads, on again once it has loaded, also for rows that
                    // are not bound again.
                    isClickable = it
                }
            }
        } else {
            binding.root.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so a later reattach does not register a
                    // second observer.
                    binding.root.removeOnAttachStateChangeListener(this)
                    v.findViewTreeLifecycleOwner()?.let { owner ->
                        isClickableLiveData.observe(owner) {
                            isClickable = it
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    companion object {
        @JvmStatic
        fun toColorInt(color: String):Int {
            try {
                return color.filter { it != '#' }.let {
                    if (it.length == 6) {
                        it.toLong(16) or 0x00000000ff000000L
                    } else if (it.length == 9) {
                        // Nine characters: the first is dropped and the remaining eight are read
                        // as all 32 bits, alpha included.
                        it.substring(1).toLong(16)
                    } else if (it.length == 7) {
                        // Seven characters: the first is dropped and the six-digit branch adds
                        // full alpha.
                        toColorInt(it.substring(1)).toLong()
                    } else if (it.length == 3) {
                        // Expands the short RGB form to RRGGBB with full alpha
                        val l = it.toLong(16)
                        (l and 0xf) or ((l and 0xf00) shl 8) or ((l and 0xf00) shl 12) or 0x00000000ff000000L or
                            ((l and 0xf0) shl 8) or ((l and 0xf0) shl 4) or ((l and 0xf) shl 4)
                    } else {
                        throw IllegalStateException("Unknown color: $color or $it")
                    }
                }.toInt()
            } catch (e : Exception) {
                return toColorInt("777777")
            }
        }
    }
}
