/*
 * Supplies rows for a list widget from mDataset, inflating one data-bound row layout per new view
 * and keeping the binding in the view's tag for reuse. Every getView call then puts the current
 * entry into the binding, gives the layout the adapter itself, and runs the bindings at once
 * before the row is returned.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.lifecycle.LifecycleOwner
import com.ixlavan.shopscript.cash.databinding.ViewCartServiceBinding
import com.ixlavan.shopscript.db.entity.CartServiceJoint

class CartServicesAdapter(private val lifecycleOwner: LifecycleOwner) : BaseAdapter() {

    inner class ViewHolder(
        val binding: ViewCartServiceBinding
    )

    /**
     * getCount and getItem read this list directly; entries that are not CartServiceJoint still
     * count as rows but leave the row's item as it was.
     */
    var mDataset: List<Any?> = emptyList()

    override fun getCount(): Int {
        return mDataset.size
    }

    override fun getItem(position: Int): Any? {
        return mDataset[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Read once from CurrencyController when the adapter is built and exposed as a plain field.
     */
    @JvmField val selectedCurrency = CurrencyController.selectedCurrency

    override fun getView(position: Int, v: View?, container: ViewGroup): View {
        lateinit var vh: ViewHolder
        var convertView = v
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(container.context)
            val binding = ViewCartServiceBinding.inflate(layoutInflater, container, false)
            // Lets observable values used by the row layout update the row while the owner is
            // active.
            binding.lifecycleOwner = lifecycleOwner
            vh = ViewHolder(binding)

            convertView = vh.binding.root
            // The tag lets a recycled view skip inflation on later calls.
            convertView.tag = vh

            // set data
            val data = getItem(position)
            (data as? CartServiceJoint)?.let {
                vh.binding.item = it
            }

        } else {
            // Assumes every recycled view was created by the branch above, so its tag is a
            // ViewHolder.
            vh = convertView.tag as ViewHolder

            // set data
            val data = getItem(position)
            (data as? CartServiceJoint)?.let {
                vh.binding.item = it
            }
        }
        // read data when data changes
        vh.binding.adapter = this
        // Applies the new item now rather than on the next frame, so a reused row does not first
        // show its previous entry.
        vh.binding.executePendingBindings()
        return convertView
    }
}
