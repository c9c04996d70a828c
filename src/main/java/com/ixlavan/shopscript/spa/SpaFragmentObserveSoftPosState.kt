/*
 * Collects the view model's soft POS state while the view is at least STARTED and reacts to three
 * payment outcomes. Success refreshes the screen, a plain error shows a retry dialog, and a
 * partial error refreshes and shows a dialog whose button only closes it. Each handled outcome
 * resets the state to 0 and records the soft POS message.
 */
package com.ixlavan.shopscript.spa

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.common.recordNonFatalException

internal suspend fun SpaFragment.observeSoftPosState(view: View) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.softPosState.collect {
            when (it) {
                PaymentUseCase.PAYMENT_SUCCESS -> {
                    refresh(true)
                    // Resetting to 0 sends later collections to the else branch, so the same
                    // outcome is not handled again when collection restarts on STARTED.
                    viewModel.softPosState.value = 0
                }

                PaymentUseCase.PAYMENT_ERROR -> {

                    // The shared dialog field holds one dialog, so the old one is dismissed before
                    // it is replaced.
                    dialog?.dismiss()
                    viewModel.softPosState.value = 0

                    // The retry button calls observeViewModelInstallation rather than refresh.
                    dialog = MaterialAlertDialogBuilder(view.context)
                        .setMessage(getString(R.string.soft_pos_not_responding))
                        .setPositiveButton(R.string.retry) { _, _ ->
                            observeViewModelInstallation()
                        }
                        .show()
                }

                PaymentUseCase.PAYMENT_ERROR_PARTIAL -> {
                    refresh(true)
                    viewModel.softPosState.value = 0
                    dialog?.dismiss()
                    dialog = MaterialAlertDialogBuilder(view.context)
                        .setMessage(getString(R.string.soft_pos_not_approve))
                        .setPositiveButton(R.string.retry) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .show()

                }

                // Other states are neither handled nor reported
                else -> return@collect
            }

            // Reached only for the three payment outcomes; other values return early.
            recordNonFatalException(viewModel.softPosMessage.value, null, "installation", null)

            Log.d("CASH", viewModel.softPosMessage.value.toString())

        }
    }
}
