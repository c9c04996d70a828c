/*
 * Shows each service as a checkbox row and records which variant of each service is selected in
 * viewModel.checkedServices, keyed by list position. getView inflates or reuses a row and passes
 * the service at that position to ViewHolder.bind. bind picks one of two layouts: a single priced
 * checkbox for services with fewer than two variants, or a checkbox with a visible variants list
 * otherwise. Each bind first removes listeners and clears checks, then restores state from the
 * map, and only then attaches new listeners, so restoring never writes back. Every change copies
 * the current map, edits the copy and assigns it to checkedServices.value.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import com.ixlavan.shop.Service
import com.ixlavan.shop.ServiceVariant
import com.ixlavan.shopscript.cash.CurrencyController.Companion.amountToString
import com.ixlavan.shopscript.cash.CurrencyController.Companion.isPriceAPercentage
import com.ixlavan.shopscript.cash.CurrencyController.Companion.primaryToMoneyString
import com.ixlavan.shopscript.cash.databinding.ViewServiceCheckBoxBinding

class ServicesAdapter(
    val viewModel: SkuSelectionViewModel
) : BaseAdapter() {

    /**
     * Positions in this list are the keys of checkedServices, so reordering or replacing it
     * changes which service a stored selection belongs to.
     */
    var mDataset = emptyList<Service?>()

    override fun getItem(pos: Int): Any? {
        return mDataset[pos]
    }

    /**
     * The id is just the position, so ids do not follow a service when the list changes.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getCount(): Int {
        return mDataset.size
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        var mainView = convertView
        if (mainView == null) {
            mainView = LayoutInflater.from(container.context)
                .inflate(R.layout.view_service_check_box, container, false)
            val binding = ViewServiceCheckBoxBinding.bind(mainView)
            // Keeping the holder in the tag lets a recycled row skip inflation and binding lookup.
            mainView.setTag(ViewHolder(binding))
        }

        (mainView.tag as ViewHolder).bind(getItem(position) as? Service, position)


        return mainView
    }

    inner class ViewHolder(val binding : ViewServiceCheckBoxBinding) {
        fun bind(item: Service?, position: Int) {
            val service = item ?: return
            val variantsList = service.variants ?: emptyList()
            // A service with fewer than two variants is a single checkbox with its price;
            // otherwise its variants are listed for selection.
            if (variantsList.size < 2) {
                val variantPricesList = variantsList
                // The first variant's primaryPrice wins when there is one; with no variants the
                // service's own price is used.
                var price = variantPricesList.firstOrNull()?.primaryPrice ?: service.price

                // Percentage currencies show the amount followed by the currency text; other
                // currencies use the formatted money string of the price chosen above.
                binding.checkBox.text = if (CurrencyController.isPriceAPercentage(service.currency)) {
                    StringBuilder().append(service.name).append(", ${CurrencyController.amountToString(service.price)}${service.currency}")
                } else {
                    StringBuilder().append(service.name).append(", ${CurrencyController.primaryToMoneyString(price)}")
                }

                val checkBox = binding.checkBox
                // Removing the listener first keeps the programmatic uncheck below from deleting
                // this position's entry from the map.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = false

                // The box is checked only when the variant stored for this position has the same
                // id as the service's first variant.
                if ((viewModel.checkedServices.value ?: emptyMap()).isNotEmpty()) {
                    service.variants?.firstOrNull()?.let {
                        val value = (viewModel.checkedServices.value ?: emptyMap())[position]
                    if (it.id == value?.id) {
                        checkBox.isChecked = true
                    } }
                }

                // Checking stores the first variant under this position; a service with no
                // variants stores nothing, and unchecking removes the entry.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    val map = (viewModel.checkedServices.value ?: emptyMap()).toMutableMap()
                    if (isChecked) {
                        service.variants?.firstOrNull()?.let { map[position] = it }
                    } else {
                        map.remove(position)
                    }
                    viewModel.checkedServices.value = map
                }
                // A recycled row may have shown a variants list before, so it is cleared and
                // hidden here.
                binding.variantsList?.adapter = null
                binding.variantsList?.visibility = View.GONE
            } else {
                binding.checkBox.text = service.name

                // ArrayAdapter shows each ServiceVariant through its toString in that layout's
                // TextView; the non-null assertion holds because this branch needs at least two
                // variants.
                val variantsListAdapter = ArrayAdapter(
                    binding.root.context,
                    R.layout.view_service_checked_simple_list,
                    service.variants!!
                )

                val variantsList = binding.variantsList
                variantsList?.adapter = variantsListAdapter

                binding.variantsList?.visibility = View.VISIBLE

                val checkBox = binding.checkBox
                checkBox.setOnCheckedChangeListener(null)

                // Cleared along with the checkbox listener so restoring row checks cannot trigger
                // the click handler.
                binding.variantsList?.setOnItemClickListener(null)
                checkBox.isChecked = false

                // The variant whose id matches the stored one has its row index checked, and the
                // box is checked too.
                if ((viewModel.checkedServices.value ?: emptyMap()).isNotEmpty()) {
                    service.variants?.forEachIndexed { index, variant ->
                        (viewModel.checkedServices.value ?: emptyMap())[position].let {
                            if (it?.id == variant.id) {
                                checkBox.isChecked = true
                                binding.variantsList?.setItemChecked(index, true)
                            }
                        }
                    }
                }

                // Checking the box selects row 0 and stores its variant; unchecking removes this
                // position from the map.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        binding.variantsList?.setItemChecked(0, true)
                        val map = (viewModel.checkedServices.value ?: emptyMap()).toMutableMap()
                        map[position] = binding.variantsList?.getItemAtPosition(0) as ServiceVariant
                        viewModel.checkedServices.value = map
                    } else {
                        binding.variantsList?.setItemChecked(-1, true)
                        val map = (viewModel.checkedServices.value ?: emptyMap()).toMutableMap()
                        map.remove(position)
                        viewModel.checkedServices.value = map
                    }
                }


                // Tapping row 2 while unchecked first fires the checkbox listener, which stores
                // variant 0, and then the lines below overwrite it with variant 2.
                binding.variantsList?.setOnItemClickListener { parent, _, pos, _ ->
                    if (!checkBox.isChecked){
                        binding.checkBox.isChecked = true
                        binding.variantsList?.setItemChecked(pos, true)
                    }
                    val map = (viewModel.checkedServices.value ?: emptyMap()).toMutableMap()
                    map[position] = parent.getItemAtPosition(pos) as ServiceVariant
                    viewModel.checkedServices.value = map
                }
            }
        }
    }

}
