/*
 * Reacts to the keyboard's Done action on a product quantity field: it drops focus, hides the soft
 * keyboard, then hands the edited field to the view model's onQuantitySubmited, but only while the
 * cash register screen is shown.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.ixlavan.shopscript.db.entity.ProductJoint

internal class CashRegProductEditorActionListener(
    private val holder: CashRegProductViewHolder,
    private val joint: ProductJoint
) :
    TextView.OnEditorActionListener {
    /**
     * Always returns true, so every editor action is consumed, including ones other than Done,
     * which then do nothing.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            val editText = view as EditText

            val navController = holder.fragment.cashNavController
            val currentDestination = navController.currentDestination
            // The keyboard is already hidden even when this check skips the submission.
            if (currentDestination == null || currentDestination.id != R.id.cashRegisterFragment) return true

            with(holder.fragment.viewModel) {
                onQuantitySubmited(joint, editText)
            }
        }

        return true
    }
}
