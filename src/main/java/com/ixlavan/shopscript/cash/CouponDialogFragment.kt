package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlavan.shopscript.cash.databinding.FragCouponBinding
import kotlinx.coroutines.launch

/** instances of this class are fragments representing a single dialog on "coupon" screen */
class CouponDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragCouponBinding
    // shared viewmodel applied for retrieving shopping cart state,
    // scoped to the parent of the parent fragment
    val cartViewModel by viewModels<ShoppingCartViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate layout
        binding = FragCouponBinding.inflate(inflater)
            .also {
                // obtain instance of view model
                it.viewModel = cartViewModel
                // this fragment as handler
                it.fragment = this
                // using dialog fragment as lifecycle owner
                it.lifecycleOwner = this
            }

        // Coupons load in the fragment's lifecycle scope, so the field starts without suggestions
        // and gets its adapter once getCoupons returns.
        lifecycleScope.launch {
            val couponsStrList = cartViewModel.getCoupons()

            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, couponsStrList)

            binding.couponAutoComplete.setAdapter(adapter)
        }

        return binding.root
    }

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown after view creation, so the listener is in place to expand the sheet
        // when it appears.
        dialog?.setOnShowListener(BottomSheetShowListener())
    }
}
