/*
 * Shows a bottom sheet where the user types a discount for the shopping cart. The cart view model
 * is shared with the fragment two levels up. The field is filled with the cart's current computed
 * discount on first creation. The layout calls onConfirm through the bound fragment, and onConfirm
 * validates the value before it is applied to the cart.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlavan.shopscript.cash.databinding.FragDiscountBinding

class DiscountDialogFragment : BottomSheetDialogFragment() {

    /**
     * The owner is the parent's parent fragment, so this sheet must sit two fragment levels below
     * the cart's owner; otherwise requireParentFragment throws.
     */
    private val cartViewModel: ShoppingCartViewModel by viewModels(
        ownerProducer = {
            this@DiscountDialogFragment.requireParentFragment().requireParentFragment()
        }
    )

    val viewModel: DiscountViewModel by viewModels()
    private lateinit var binding: FragDiscountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The field is filled only on a fresh creation, so text the user typed survives a state
        // restore.
        if (savedInstanceState == null) {
            viewModel.discount.value = cartViewModel.discountComputed.value.toString()
        }
        binding = FragDiscountBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.fragment = this
        // Without a lifecycle owner the layout would not follow changes in the view model's
        // values.
        binding.lifecycleOwner = this
        binding.unitSpinner.setSimpleItems(viewModel.items)
        // The first unit is the default; passing false keeps the dropdown from filtering its list
        // to the set text.
        binding.unitSpinner.setText(viewModel.items[0], false)
        return binding.root
    }

    /**
     * Sets the typed discount on the cart, an amount in the selected currency or a percentage
     * with "%", and closes; a negative value or a percentage over 100 shows the error instead.
     */
    fun onConfirm() {
        val value = CurrencyController.toBeDecimal(viewModel.discount.value.trim()).toDouble()
        val isPercent = viewModel.selectedUnit.value == "%"
        // For example, 150 with "%" is rejected, while 150 as an amount is accepted.
        if (value < 0.0 || (isPercent && value > 100.0)) {
            viewModel.error.value = getString(R.string.common_error)
            return
        }
        cartViewModel.setDiscount(value, isPercent)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener {}
        binding.amount.requestFocus()
    }

    companion object
}
