/*
 * Gathers the cash register screen's listeners in one object that forwards each event to the
 * owning fragment. Pull-to-refresh reloads the adapter, chip checks and search close change the
 * fragment's filter and query, a fragment result shows a snackbar, and the sign-out menu item
 * opens a confirmation dialog.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

class CashRegisterCallbacks(
    private val fragment: CashRegisterFragment
) : OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener,
    ChipGroup.OnCheckedStateChangeListener, FragmentResultListener, SearchView.OnCloseListener,
    Toolbar.OnMenuItemClickListener {

    companion object {
        private const val PASS_SUCCESS_RESULT = "bundle_password_success"
    }

    override fun onRefresh() {
        fragment.adapter.refresh()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_sign_out -> {
                signOutConfirmation()
                true
            }

            else -> false
        }

    override fun onClose(): Boolean {
        fragment.updateSearchQuery("")
        // Returning false keeps SearchView's default close behaviour after the query has been
        // reset to an empty string.
        return false
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        // Only the first checked id is used. With no chip checked the list is empty, chip is null
        // and the set filter is cleared with null; a tag that is not a String clears it too.
        val chip = checkedIds.firstOrNull()?.let { group.findViewById<View?>(it) as? Chip }
        chip?.let { fragment.updateFilterBySet(chip.tag as? String) } ?: fragment.updateFilterBySet(
            null
        )
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // requestKey is ignored, and a bundle without the key gives an empty snackbar text;
        // anchoring to the fab places the snackbar above the button.
        val text = bundle.getString(PASS_SUCCESS_RESULT, "")
        Snackbar.make(fragment.requireView(), text, Snackbar.LENGTH_SHORT).apply {
            anchorView = fragment.binding.fab
        }.show()
    }

    private fun signOutConfirmation() {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.sign_out)
            .setMessage(R.string.sign_out_description)
            .setPositiveButton(R.string.ok) { _, _ ->
            }.show()
    }

    // Applies the top system bar inset (and the bottom one in tablet mode) as margins
    // and passes only the horizontal insets on to the children.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        layoutParams.topMargin = inset.top
        // With system bar insets top 48 and bottom 24, the top margin always becomes 48 and the
        // bottom margin becomes 24 only in tablet mode; otherwise it keeps its earlier value. A
        // null navBarHost counts as not tablet.
        val isTabletMode = fragment.navBarHost?.isTabletMode() ?: false
        if (isTabletMode) {
            layoutParams.bottomMargin = inset.bottom
        }
        val custom = Insets.of(inset.left, 0, inset.right, 0)
        v.layoutParams = layoutParams
        // The returned insets are newly built, so inset types other than system bars are not
        // passed on.
        return WindowInsetsCompat.Builder().apply { setInsets(WindowInsetsCompat.Type.systemBars(), custom) }.build()
    }
}
