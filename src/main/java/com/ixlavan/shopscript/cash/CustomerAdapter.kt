/*
 * Binds paged Customer items into data-bound list rows, handing each row both the item and the
 * owning fragment. The companion object serves as the DiffUtil callback: rows match by id, and a
 * matched row is rebound only when any field differs.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ixlavan.shopscript.cash.databinding.ViewCustomerListItemBinding

class CustomerAdapter(val fragment: CustomerFragment) : PagingDataAdapter<Customer, CustomerAdapter.CustomerViewHolder>(Companion) {

    inner class CustomerViewHolder(val binding: ViewCustomerListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        /**
         * A null item, such as a paging placeholder, returns without binding and leaves the row's
         * previous values in place.
         */
        val customer = getItem(position) ?: return
        val binding = holder.binding
        binding.item = customer
        binding.fragment = fragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewCustomerListItemBinding.inflate(layoutInflater, parent, false)
        return CustomerViewHolder(binding)
    }

    /**
     * Passed to the PagingDataAdapter constructor, so paging diffs use id for identity and
     * data-class equality for content.
     */
    companion object : DiffUtil.ItemCallback<Customer>() {
        override fun areItemsTheSame(oldItem: Customer, newItem: Customer): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Customer, newItem: Customer): Boolean {
            return oldItem == newItem
        }
    }
}
