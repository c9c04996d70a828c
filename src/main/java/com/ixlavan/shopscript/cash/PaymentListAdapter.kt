/*
 * RecyclerView adapter for cart items that uses DiffUtil to update only the rows that changed.
 * Each bound row gets the item and this adapter through its binding. Each row also gets a nested
 * services list fed with that item's services.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.shopscript.cash.databinding.ViewPaymentItemBinding
import com.ixlavan.shopscript.db.entity.CartItemJoint

class PaymentListAdapter(val lifecycleOwner: LifecycleOwner) :
    ListAdapter<CartItemJoint, PaymentListAdapter.ViewHolder>(diffCallback) {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemDTO = getItem(position)
        holder.binding.item = itemDTO
        holder.binding.adapter = this@PaymentListAdapter
        // A new CartServicesAdapter is created on every bind. notifyDataSetChanged is needed
        // because mDataset is assigned after construction.
        holder.binding.servicesList.adapter = CartServicesAdapter(lifecycleOwner).apply {
            mDataset = itemDTO.services
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewPaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ViewPaymentItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback  = object : DiffUtil.ItemCallback<CartItemJoint>(){
            // Identity is the SKU id, so an old and a new item with the same skuId are treated as
            // one row and animated as a change.
            override fun areItemsTheSame(oldItem: CartItemJoint, newItem: CartItemJoint): Boolean = oldItem.skuId == newItem.skuId
            // Services are checked on top of equals, so a change to services alone still rebinds
            // the row, even if equals does not cover them.
            override fun areContentsTheSame(oldItem: CartItemJoint, newItem: CartItemJoint): Boolean = newItem == oldItem && newItem.services == oldItem.services
        }
    }
}
