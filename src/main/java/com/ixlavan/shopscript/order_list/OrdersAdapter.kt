/*
 * Feeds paged orders into rows. onCreateViewHolder hands each new holder the current time shift,
 * the currency list and the shared isClickable LiveData, so holders keep those values from the
 * moment they were created. onBindViewHolder then fills a row with a status chip, a formatted
 * amount, the number, the contact, a shifted date, two icons and an async image, and wires the
 * click that opens order details. The companion DiffUtil callback matches orders by encoded id so
 * paging updates can animate changed rows.
 */
package com.ixlavan.shopscript.order_list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import coil.request.ImageRequest
import com.ixlavan.shop.Currency
import com.ixlavan.shop.Order
import com.ixlavan.shop.SIGN
import com.ixlavan.shop.toSign
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.order_list.databinding.ItemOrderBinding
import com.ixlavan.shopscript.view.common.OrdersNavigator
import java.text.DateFormat
import java.util.Calendar
import org.koin.java.KoinJavaComponent.inject

class OrdersAdapter(
    val ordersNavigator: OrdersNavigator
) : PagingDataAdapter<Order, OrderViewHolder>(Companion) {
    private val settingsController: SettingsController by inject(SettingsController::class.java)
    /**
     * Shared by every holder; setting it false disables clicks on all rows, and setting it true
     * re-enables rows that were already clicked.
     */
    val isClickable = MutableLiveData(true)
    /**
     * Captured by reference when a holder is created, so reassigning this property does not reach
     * existing holders.
     */
    var currency: List<Currency> = emptyList()

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        getItem(position)?.let { order ->

            holder.isClickable = holder.isClickableLiveData.value ?: true
            with(holder.binding) {
                root.setOnClickListener {
                    // The flag is cleared before navigating, so a fast double tap opens the
                    // details screen only once.
                    if (holder.isClickable) {
                        holder.isClickable = false
                        order.encodedId?.let {
                            // Single top avoids stacking the same destination, and popping up to
                            // start_destination non-inclusively removes everything above it before
                            // the details screen is pushed.
                            val navOptions = NavOptions.Builder()
                                .setLaunchSingleTop(true)
                                .setPopUpTo(com.ixlavan.shopscript.R.id.start_destination, false)
                                .build()

                            holder.ordersNavigator.navigate(
                                holder.ordersNavigator.root().id,
                                OrderDetailsNavigator(
                                    holder.ordersNavigator,
                                    it,
                                    versionFix = 0,
                                    openedFrom = "list",
                                    isFromPush = false,
                                    sectionId = order.sectionId?.value,
                                    orderId = order.id
                                ), navOptions
                            )
                        }
                    }
                }
                // A server-supplied state, with its own name and color, takes precedence. Without
                // it, the known stateId values map to local strings and tints, and any other id is
                // shown as "? id ?", for example "? archived ?".
                order.stateId.let { stateId ->
                    val state = order.state
                    if (state != null) {
                        status.text = state.name
                        ViewCompat.setBackgroundTintList(
                            status,
                            ColorStateList.valueOf(OrderViewHolder.toColorInt(state.style.color))
                        )
                    } else {
                        when (stateId) {
                            "completed" -> {
                                status.setText(R.string.order_state_completed)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_completed
                                    )
                                )
                            }

                            "confirmed" -> {
                                status.setText(R.string.order_state_confirmed)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_confirmed
                                    )
                                )
                            }

                            "refunded" -> {
                                status.setText(R.string.order_state_refunded)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_refunded
                                    )
                                )
                            }

                            "new" -> {
                                status.setText(R.string.order_state_new)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_new
                                    )
                                )
                            }

                            "paid" -> {
                                status.setText(R.string.order_state_paid)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_paid
                                    )
                                )
                            }

                            "deleted" -> {
                                status.setText(R.string.order_state_deleted)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_deleted
                                    )
                                )
                            }

                            "shipped" -> {
                                status.setText(R.string.order_state_shipped)
                                ViewCompat.setBackgroundTintList(
                                    status,
                                    ContextCompat.getColorStateList(
                                        status.context,
                                        com.ixlavan.shop.state.R.color.order_list_state_background_shipped
                                    )
                                )
                            }

                            else -> status.text = "? $stateId ?"
                        }
                    }
                }

                val amount = order.total.toDouble()
                val symbol = order.currency
                // Matches the order's currency against either a currency's sign or its code; the
                // result is null if nothing matches.
                val usedCurrency = holder.currency.firstOrNull { order.currency == it.sign || order.currency == it.code }
                val amountText = run {
                    val signs = SIGN.values()
                    // The list's toString has the form "[a, b]", and stripping commas and spaces
                    // leaves "[ab]". That is a regex character class, so symbol matches only when
                    // it is a single character that appears among the joined signs.
                    val rubles = signs.map { it.sign }.toString()
                    val unspaced = rubles.replace(Regex("[, ]"), "")
                    // Because position comes from usedCurrency, it can be 0 or 1 only when a
                    // currency was matched, so toSign below is called only then.
                    val position = usedCurrency?.signPosition
                    // "%,.2f" groups thousands and keeps two decimals in the default locale. For
                    // example, 1234.5 with position 1 gives "1,234.50 S", where S is the symbol.
                    // When no currency is matched, position is null and the after-amount form is
                    // used.
                    val text = if (symbol.matches(Regex(unspaced))) {
                        if (position == 0)// 0 - before amount and without space. 1 - after amount and with space.
                            "$symbol%,.2f".format(amount)
                        else
                            "%,.2f $symbol".format(amount)
                    } else {
                        // Here symbol is not a known sign, such as a code, so the matched
                        // currency's toSign replaces it; with no position the raw symbol is
                        // appended.
                        when (position) {
                            0 -> "${usedCurrency.toSign()}%,.2f".format(amount)
                            1 -> "%,.2f ${usedCurrency.toSign()}".format(amount)
                            else -> "%,.2f $symbol".format(amount)
                        }
                    }
                    text
                }

                amount.apply { holder.binding.amount.text = amountText }
                order.encodedId.apply { number.text = this }
                val contact = order.contact
                customerName.text =
                    contact?.name ?: customerName.context.getString(R.string.order_order_list_default_contact)
                date.apply {
                    // The order's Calendar is cloned because add would otherwise change the cached
                    // Order, and each rebind would shift the time again. timeShift is in minutes,
                    // so 180 turns 12:00 into 15:00.
                    val dateCopy = (order.createDateTime.clone() as Calendar)
                    dateCopy.add(Calendar.MINUTE, holder.timeShift)
                    text =
                        context.getString(
                            R.string.order_number_date,
                            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                                .format(dateCopy.time)
                        )
                }
                // Shown only when the order has a paid date.
                paymentIcon.isVisible = order.paidDate != null
                val params = order.params
                // Visible only when the sales channel is exactly "pos:"; missing params hide the
                // icon.
                posIcon.isVisible = params?.salesChannel == "pos:" // hardcode

                // Dispose the previous load before enqueuing, so an image for the earlier order
                // cannot overwrite this one.
                holder.imageRequest?.dispose()
                // The source is chosen in order: the order icon first, then the contact's photo96
                // path appended to urlBase, and finally the local placeholder drawable when there
                // is no contact.
                holder.imageRequest = holder.imageLoader.enqueue(
                    ImageRequest.Builder(customerImage.context)
                        .data(
                            order.orderIcon
                                ?: if (order.contact != null)
                                    "${holder.installation.urlBase}${order.contact?.photo96}"
                                else
                                    R.drawable.not_selected_contact_96
                        )
                        .target(customerImage)
                        .build()
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Read once per holder, so holders created before a settings change keep the old shift.
        val timeShift = settingsController.timeShift

        return OrderViewHolder(binding, timeShift, currency, isClickable, ordersNavigator)
    }

    /**
     * Rows are the same item when their encoded ids are equal; their contents are unchanged when
     * Order's equals says so.
     */
    companion object : DiffUtil.ItemCallback<Order>() {
        override fun areItemsTheSame(oldItem: Order, newItem: Order) =
            oldItem.encodedId == newItem.encodedId

        override fun areContentsTheSame(oldItem: Order, newItem: Order) =
            oldItem == newItem
    }
}
