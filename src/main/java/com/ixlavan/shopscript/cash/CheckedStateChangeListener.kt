package com.ixlavan.shopscript.cash

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A chip checked in the feature row at [position] becomes that feature's value in the SKU
 * picker's selection; the SKU whose name joins the values then gets selected.
 */
class CheckedStateChangeListener(
    private val position: Int,
    private val adapter: FeatureChipsAdapter
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        val chip = checkedIds.firstOrNull()?.let { group.findViewById<Chip?>(it) } ?: return
        val selected = adapter.viewModel.selectedFeatureSet
        selected.value = selected.value.toMutableMap().apply { put(position, chip.text.toString()) }
    }
}
