/*
 * Makes the RadioButtons referenced by this ConstraintLayout helper behave as one exclusive group
 * while they stay direct children of the layout. Before each layout pass it collects the
 * referenced buttons and gives them one shared listener. When a button becomes checked, the
 * listener unchecks the previously selected button and records the new id.
 */
package com.ixlavan.shopscript.intro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class FlatRadioGroup(context: Context, attrs: AttributeSet?) : ConstraintHelper(context, attrs, 0) {

    /**
     * Set while the listener unchecks the old button, so the callback that unchecking fires
     * returns early instead of re-entering.
     */
    var skipRecursiveCheck = false

    val radioButtons: ArrayList<View> = ArrayList()
    /**
     * Stays NO_ID until the first check, and unchecking a button never resets it.
     */
    var selectedButtonId = View.NO_ID

    // Keeps a single button checked: unchecks the previously selected one when another gets checked
    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, checked ->
        if (skipRecursiveCheck) return@OnCheckedChangeListener

        if (checked) {
            val checkedId = buttonView.id
            if (selectedButtonId != View.NO_ID && selectedButtonId != checkedId) {
                skipRecursiveCheck = true
                (radioButtons.find { it is RadioButton && it.id == selectedButtonId } as RadioButton?)?.isChecked =
                    false
                skipRecursiveCheck = false
            }

            // Rechecking the already-selected button skips the branch above and just keeps the
            // same id.
            selectedButtonId = checkedId
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)

        // Cleared first so that repeated layout passes do not add the same buttons twice.
        radioButtons.clear()

        mIds.forEach { id ->
            val view = container.getViewById(id)
            if (view is RadioButton) {
                radioButtons.add(view)
                view.setOnCheckedChangeListener(checkedChangeListener)
            }
        }
    }

}
