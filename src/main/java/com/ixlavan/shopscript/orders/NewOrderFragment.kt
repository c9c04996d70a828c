/*
 * Builds a screen that creates an order from an entered sum, a chosen currency and a comment.
 * While the view is started, a settings flow supplies the sorted currency list, builds the
 * dropdown adapter and preselects the primary currency; the dropdown's text listener then puts
 * that currency's sign beside the sum. Either action button runs onCreateOrder, which posts an
 * invoice, fetches the created order by its id and hands it to the navigator. Until settings
 * arrive, currencyAdapter stays null and the order is sent with an empty currency code.
 */
package com.ixlavan.shopscript.orders

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shop.Currency
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.toSign
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.orders.databinding.FragNewOrderBinding
import com.ixlavan.shopscript.view.common.OrdersNavigator
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.inject

internal class NewOrderFragment : Fragment(R.layout.frag_new_order) {

    private val binding by viewBinding(FragNewOrderBinding::bind)

    private val settingsController by inject<SettingsController>()
    private val apiClient by inject<ShopScriptApiClient>()

    /**
     * Written only by the settings collector and read by onCreateOrder to turn the displayed
     * currency title into a code.
     */
    private var currencyAdapter: CurrencySpinnerAdapter? = null

    private var ordersNavigator: OrdersNavigator? = null

    override fun onViewCreated(containerView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(containerView, savedInstanceState)

        // The navigator is the grandparent fragment; if that is not an OrdersNavigator, back
        // navigation and opening the new order silently do nothing.
        ordersNavigator = parentFragment?.parentFragment as? OrdersNavigator

        // The listener replaces the layout's own inset handling and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { v, windowInsets ->
            windowInsets
        }

        binding.toolbar.setNavigationOnClickListener {
            ordersNavigator?.popBackStack()
        }

        // A tap anywhere on the sum's layout focuses the field and asks for the keyboard, not just
        // a tap on the text itself.
        binding.sumLayout.setOnClickListener {
            binding.sum.requestFocus()

            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.showSoftInput(binding.sum, 0)
        }

        binding.sum.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                // The root view's window token is used, so the keyboard hides whichever view held
                // focus.
                imm.hideSoftInputFromWindow(containerView.windowToken, 0)
            }
        }

        // Only a positive parsed sum enables createOrder: "12.5" enables it, while "", "abc" or
        // "-3" parse to 0 or below and disable it; addProduct is never gated here.
        binding.sum.addTextChangedListener(afterTextChanged = {
            val sum = it?.toString()?.toFloatOrNull() ?: 0f
            binding.createOrder.isEnabled = sum > 0
        })

        binding.createOrder.setOnClickListener {
            onCreateOrder()
        }

        binding.addProduct.setOnClickListener {
            onCreateOrder()
        }

        // Text that matches no currency, or a missing adapter, leaves both sign labels as they
        // were.
        binding.currencySpinner.addTextChangedListener(afterTextChanged = {

            val val_ = it?.toString() ?: ""

            val currency = (binding.currencySpinner.adapter as CurrencySpinnerAdapter?)
                ?.currencyByName(val_)

            if (currency != null) {
                val sign = currency.toSign()

                // The sign goes on the side given by the currency's sign position
                val (secondary, primary) = when (currency.signPosition) {

                    // With signPosition 0 the sign goes into currencyLeft and currencyRight is
                    // cleared; any other value, such as 1, swaps them.
                    0 -> binding.currencyLeft to binding.currencyRight

                    else -> binding.currencyRight to binding.currencyLeft
                }

                primary.text = ""
                secondary.text = sign
            }
        })

        // Collection restarts on each return to STARTED, so distinctUntilChanged lets the first
        // list through again and the primary currency is reselected.
        repeatOnLifecycle(Lifecycle.State.STARTED) {

            settingsController.getSettings(false)
                .filter { it is AppSettings }
                .map { it as AppSettings }
                .map { it.currencies.sortedBy(Currency::sort) }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collect { currencies ->
                    if (currencies.size > 1) {
                        // The dropdown opens only for two or more currencies; a single currency
                        // still gets the adapter, so its sign is placed and its code is sent.
                        currencyAdapter = CurrencySpinnerAdapter(requireContext(), currencies)
                        binding.currencySpinner.setAdapter(currencyAdapter)
                    } else {
                        currencyAdapter = CurrencySpinnerAdapter(requireContext(), currencies)
                        binding.currencySpinner.setAdapter(currencyAdapter)
                        // With one currency or none the dropdown arrow is removed.
                        binding.currencyLayout.endIconMode = TextInputLayout.END_ICON_NONE
                    }

                    currencies.firstOrNull { it.isPrimary }?.let {
                        // Setting the title fires the text listener above, which places the sign;
                        // with no primary currency the field keeps its text.
                        binding.currencySpinner.setText(it.title)
                    }
                }
        }
    }

    private fun onCreateOrder() {

        // The progress bar shows before the coroutine starts, so it appears even while the first
        // request is pending.
        binding.progresBar.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {

            val views = listOf(
                binding.sum,
                binding.currencySpinner,
                binding.comment,
                binding.createOrder,
                binding.addProduct
            )
            val progressBar = binding.progresBar

            try {
                // The inputs and both buttons stay disabled for both requests; the finally block
                // re-enables them on success, failure or cancellation.
                views.forEach { it.isEnabled = false }

                val sum = binding.sum.text.toString()

                // A positive sum is sent exactly as typed; anything else, such as "" from
                // addProduct or "-3", is sent as "0.0".
                val value = sum.toFloatOrNull() ?: 0f

                val response = apiClient.addInvoice(
                    sum = if (value > 0f) sum else "0.0",
                    currency = currencyAdapter?.currencyByName(binding.currencySpinner.text.toString())?.code ?: "",
                    comment = binding.comment.text.toString()
                )

                // A refused invoice stops before the order lookup.
                if (!response.isSuccess) {
                    showFailure(response.failureCause)
                    return@launch
                }

                val orderId = response.success.id

                // The new order is looked up by its invoice id and the first result is opened.
                val orderResponse = apiClient.getOrders(
                    "id/$orderId"
                )

                if (orderResponse.isSuccess) {
                    ordersNavigator?.toOrder(orderResponse.success!!.data.first(), true)
                } else {
                    showFailure(orderResponse.failureCause)
                }
            } finally {
                views.forEach { it.isEnabled = true }
                progressBar.visibility = View.GONE
            }
        }
    }

    /** A refused request is recorded and its message shown. */
    private fun showFailure(cause: Throwable) {
        // A cause without a message yields the text "null", which is what gets recorded and shown.
        val message = cause.message.toString()
        recordNonFatalException(message, cause, "installation", null)
        Snackbar.make(
            binding.rootView,
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
