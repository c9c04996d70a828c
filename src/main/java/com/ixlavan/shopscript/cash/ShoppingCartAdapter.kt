package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.cash.databinding.ViewCartItemBinding
import com.ixlavan.shopscript.db.entity.CartItemJoint

class ShoppingCartAdapter (
    val viewModel: ShoppingCartViewModel,
    val fragment: ShoppingCartFragment
) : ListAdapter<CartItemJoint, ShoppingCartAdapter.ViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CartItemJoint>() {
            override fun areItemsTheSame(oldItem: CartItemJoint, newItem: CartItemJoint): Boolean {
                // Rows are matched by SKU, so a change to the same SKU animates as an update
                // rather than a replacement.
                return oldItem.skuId == newItem.skuId
            }

            // Services are compared explicitly as well, so a change to them rebinds the row.
            override fun areContentsTheSame(oldItem: CartItemJoint, newItem: CartItemJoint) =
                newItem == oldItem && newItem.services == oldItem.services

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ViewCartItemBinding.inflate(layoutInflater, parent, false).apply {
                // The fragment's view lifecycle lets LiveData in the layout update, and stop when
                // the view is destroyed.
                lifecycleOwner = fragment!!.viewLifecycleOwner
            }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(val binding: ViewCartItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItemJoint) {
            binding.item = item
            binding.viewModel = viewModel
            binding.fragment = fragment

            // A fresh nested adapter per bind keeps a recycled row from showing another item's
            // services.
            val servicesAdapter = CartServicesAdapter(lifecycleOwner = fragment!!.viewLifecycleOwner)
            servicesAdapter.mDataset = item.services
            servicesAdapter.notifyDataSetChanged()
            binding.servicesList.adapter = servicesAdapter
        }
    }
}
