/*
 * Adapter for a ListView-style list where each row is a chip group built from a map of label to
 * checked flag. A new row inflates its layout and stores a ViewHolder in the view tag. A recycled
 * row reuses the holder from that tag. Each bind clears the group and rebuilds the chips, then
 * attaches a CheckedStateChangeListener that carries the row position and this adapter.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.google.android.material.chip.Chip
import com.ixlavan.shopscript.cash.databinding.ViewChipGroupBinding

class FeatureChipsAdapter(val viewModel: SkuSelectionViewModel) : BaseAdapter() {

    /**
     * Items are expected to be maps; any other item casts to null and its row shows no chips.
     */
    var mDataset: List<Any> = listOf()

    override fun getCount(): Int = mDataset.size


    override fun getItem(position: Int): Any = mDataset[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View = if (convertView == null){
        val view: View = LayoutInflater.from(container.context).inflate(R.layout.view_chip_group, container, false)
        val holder: ViewHolder = ViewHolder(ViewChipGroupBinding.bind(view))
        view.tag = holder
        holder.bind(position, getItem(position) as? Map<*, Boolean>)
        view
    } else {
        val holder = (convertView.tag as ViewHolder)
        holder.bind(position, getItem(position) as? Map<*, Boolean>)
        convertView
    }

    inner class ViewHolder(
        val binding: ViewChipGroupBinding
    ){

        fun bind(position: Int, mapping: Map<*, Boolean>?){
           val context =  binding.rootView.context
            // Cleared first because a recycled row still holds the previous item's chips.
            binding.chipGroup.removeAllViews()
            mapping?.entries?.forEach {
                val chip = LayoutInflater.from(context).inflate(R.layout.view_chip, binding.chipGroup, false) as? Chip
                chip?.run {
                    id = View.generateViewId()
                    // Keys must be CharSequence; any other key type throws ClassCastException
                    // here.
                    text = it.key as CharSequence
                    isChecked = it.value
                }
                binding.chipGroup.addView(chip)
            }
            // Set again on every bind so the listener carries the current position, replacing the
            // one from the row's earlier use.
            binding.chipGroup.setOnCheckedStateChangeListener(CheckedStateChangeListener(position, this@FeatureChipsAdapter))
        }
    }
}
