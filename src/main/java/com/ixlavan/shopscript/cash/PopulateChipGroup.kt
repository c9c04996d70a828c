/*
 * Rebuilds the set filter chips from the view model's product sets and hides the group when there
 * are none.
 */
package com.ixlavan.shopscript.cash

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip

internal suspend fun CashRegisterFragment.populateChipGroup() {
    binding.chipGroup.removeAllViews()
    val sets = viewModel.getProductSets()
    binding.chipGroup.isVisible = sets.isNotEmpty()
    for (set in sets) {
        val chip = LayoutInflater.from(requireContext())
            .inflate(R.layout.chip_filter, binding.chipGroup, false) as? Chip
        chip?.apply {
            // A fresh id per chip gives the ChipGroup a distinct id to report in its checked list,
            // and the tag carries the set id that onCheckedChanged reads back.
            id = View.generateViewId()
            text = set.name
            tag = set.id
        }
        binding.chipGroup.addView(chip)
    }
}
