/*
 * Loads the product on the IO dispatcher while the toolbar shows a loading title. On success it
 * shows the first returned item's name and refreshes without an indicator. On failure it shows an
 * error title, records a non-fatal exception and opens a dismissible dialog.
 */
package com.ixlavan.shopscript.spa

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.common.recordNonFatalException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SpaFragment.loadProductOnViewCreated() {
    binding.toolbarTitle.text = getString(R.string.loading)
    withContext(Dispatchers.IO) {
        loadProductResponse()
    }.apply {
        if (isSuccess) {
            // An empty data list leaves the loading title in place and skips the refresh.
            success.data.firstOrNull()?.let {
                product = it.raw
                binding.toolbarTitle.text = it.name
                refresh(false)
            }
        } else {
            binding.toolbarTitle.text = getString(R.string.error_loading)
            MaterialAlertDialogBuilder(requireContext()).apply {
                val message = requireContext().getString(R.string.error_product_version_title)
                recordNonFatalException(message, failureCause, "installation", null)
                setMessage(message)
                setPositiveButton(R.string.open_product) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }
    }
}
