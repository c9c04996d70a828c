/*
 * Supplies the paging header or footer row for load states, inflating one fixed indicator layout
 * whatever the state. LoadStateAdapter decides when the row is shown.
 */
package com.ixlavan.shopscript.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixlavan.shopscript.view.databinding.RowLoadIndicatorBinding

class LoadingIndicatorStateAdapter : LoadStateAdapter<LoadingIndicatorStateAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // The indicator row has nothing to bind
    }

    /**
     * The third argument is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder =
        ViewHolder(
            RowLoadIndicatorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    class ViewHolder(binding: RowLoadIndicatorBinding) : RecyclerView.ViewHolder(binding.root)
}
