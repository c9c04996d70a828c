/*
 * Shows payment options as buttons. Each row binding receives its PaymentTypeDTO and the fragment,
 * and it observes through the fragment's view lifecycle.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.cash.databinding.ViewPaymentButtonBinding

class PaymentTypesAdapter(val fragment: PaymentFragment) : RecyclerView.Adapter<PaymentTypesAdapter.ViewHolder>() {

    /**
     * Typed as Any, but every element must be a PaymentTypeDTO or binding throws
     * ClassCastException.
     */
    var mDataset: List<Any> = listOf()

    override fun getItemCount(): Int = mDataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentType = mDataset[position] as PaymentTypeDTO
        holder.binding.paymentType = paymentType
        holder.binding.fragment = fragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewPaymentButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Uses the view lifecycle rather than the fragment's, so bound observers stop when the
        // view is destroyed.
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ViewPaymentButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
