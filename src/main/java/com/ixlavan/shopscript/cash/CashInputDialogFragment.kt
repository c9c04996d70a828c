/*
 * Bottom sheet that takes cash for one order. The caller sets total and orderId before showing it,
 * and both survive recreation through the instance-state bundle. onCreateView formats the total,
 * seeds the view model with it and inflates a layout whose amount field accepts only digits and
 * the currency separator. onMoneyReceived pays the order through PaymentUseCase, locking the sheet
 * meanwhile. On success it sets isSuccessfulPayment and dismisses, and onDismiss reports that flag
 * to the parent under "paid_key", so a cancelled sheet reports false.
 */
package com.ixlavan.shopscript.cash

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixlavan.shopscript.cash.databinding.FragCashInputBinding
import com.ixlavan.shopscript.spa.PaymentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CashInputDialogFragment : BottomSheetDialogFragment() {

    /**
     * payment success return key
     */
    var isSuccessfulPayment = false

    /**
     * Zero unless the caller sets it or it is restored.
     */
    var total: Double = 0.0

    /**
     * Stays -1 when no order was set and is passed to payOrder unchanged.
     */
    var orderId: Int = -1

    /**
     * payment progress bar
     */
    val actionInProgress = MutableStateFlow(value = false)


    companion object {
        private const val key_total = "key_total"
        private const val key_order_id = "order_id"
    }

    private val viewModel: CashInputViewModel by viewModels<CashInputViewModel>()

    private lateinit var binding: FragCashInputBinding

    private val  paymentUseCase: PaymentUseCase by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the values before they seed the view model, so a recreated sheet shows the same
        // total.
        if (savedInstanceState != null) {
            total = savedInstanceState.getDouble(key_total, 0.0)
            orderId = savedInstanceState.getInt(key_order_id, -1)
        }

        viewModel.apply {

            // With "#.##" trailing zeros are dropped, so 10.0 gives "10" and 12.5 gives "12.5",
            // using the formatter's decimal separator.
            val txt = CurrencyController.numberFormat.apply { applyPattern("#.##") }
                .format(this@CashInputDialogFragment.total)

            totalB = CurrencyController.toBeDecimal(txt)

            this.total = this@CashInputDialogFragment.total

            amount.value = txt

            binding = FragCashInputBinding.inflate(inflater).apply {
                this.viewModel = this@CashInputDialogFragment.viewModel
                this.fragment = this@CashInputDialogFragment
                this.lifecycleOwner = this@CashInputDialogFragment
                amount.apply {
                    // Blocks minus signs and grouping separators from being typed.
                    keyListener = DigitsKeyListener.getInstance("0123456789${CurrencyController.dot}")
                }

            }

        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putDouble(key_total, total)
            putInt(key_order_id, orderId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setOnShowListener {
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)


        // Runs for both payment and cancellation, so the flag decides which result the parent
        // gets.
        val bundle = bundleOf("paid_result" to isSuccessfulPayment)
        parentFragmentManager.setFragmentResult("paid_key", bundle)

    }

    fun onMoneyReceived() {

        actionInProgress.value = true
        // Keeps the sheet open while payment runs; cancelling is allowed again only after a
        // failure.
        dialog?.setCancelable(false)
        lifecycleScope.launch {

            val paidResult = paymentUseCase.payOrder(orderId)

            if (paidResult) {
                // dismiss; the result is sent in onDismiss
                isSuccessfulPayment = true

                // Dismissing triggers onDismiss, which sends the true result.
                dialog?.dismiss()

            } else {
                Snackbar.make(binding.root, R.string.checkout_order_paid_failed, Snackbar.LENGTH_SHORT).show()
                actionInProgress.value = false
                dialog?.setCancelable(true)
            }
        }

    }
}
