/*
 * The PIN screen collects digit taps in code, and showDots repaints after every change. At four
 * digits onCode takes over. With a stored PIN it checks the entry. Without one, the first entry is
 * held in firstCode and a matching second entry is saved. locked, fixed when the view is created,
 * decides whether exit signs out and whether back closes the activity.
 */
package com.ixlavan.shopscript.pin_code

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.color.MaterialColors
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.view.pin_code.databinding.FragPincodeBinding
import org.koin.android.ext.android.inject

/**
 * The PIN screen (argument forRemove). With a PIN set it unlocks the app, or with forRemove removes
 * the PIN once it is entered; without one it sets a new PIN, entered twice.
 */
class PinCodeFragment : Fragment(R.layout.frag_pincode) {

    private val pinCodeStore: PinCodeStore by inject()
    private val navigator: Navigator by inject()

    /**
     * Read again on every access; with no arguments or no key it is false.
     */
    private val forRemove get() = arguments?.getBoolean("forRemove", false) ?: false

    /** Locked: the app stays behind this screen until the PIN is entered or the user signs out. */
    private var locked = false
    /**
     * Holds the first entry while a new PIN is being set; set back to null when the second entry
     * differs.
     */
    private var firstCode: String? = null
    private val code = StringBuilder()
    private lateinit var binding: FragPincodeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragPincodeBinding.bind(view)
        // Removing the PIN or setting a new one never locks, so the user can leave normally.
        locked = !forRemove && pinCodeStore.hasPinCode()
        listOf(binding.b0, binding.b1, binding.b2, binding.b3, binding.b4, binding.b5, binding.b6, binding.b7,
            binding.b8, binding.b9).forEachIndexed { digit, button ->
            button.setOnClickListener { onDigit(digit) }
        }
        binding.bRemove.setOnClickListener {
            // Deleting on an empty entry does nothing.
            if (code.isNotEmpty()) code.deleteCharAt(code.length - 1)
            showDots()
        }
        // No fingerprint reader is offered, only the PIN.
        binding.bFingerprint.visibility = View.INVISIBLE
        binding.bExit.setOnClickListener { if (locked) navigator.toSignOut() else findNavController().popBackStack() }
        if (locked) {
            // Registered against the view's lifecycle, so the callback goes away with the view.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { requireActivity().finish() }
        }
        showDots()
    }

    private fun onDigit(digit: Int) {
        // Ignores taps once four digits are in, so onCode runs once per entry.
        if (code.length >= LENGTH) return
        code.append(digit)
        showDots()
        if (code.length == LENGTH) onCode(code.toString())
    }

    private fun onCode(entered: String) {
        // Cleared before checking, so a wrong entry starts again from empty dots.
        code.clear()
        when {
            // This branch is checked first, so once a PIN is stored firstCode is never used. A
            // correct entry to unlock records the enter time, which hasPinCodeWithTime compares
            // later.
            pinCodeStore.hasPinCode() -> if (pinCodeStore.checkPinCode(entered)) {
                if (forRemove) pinCodeStore.removePinCode() else pinCodeStore.setLastEnterTime()
                findNavController().popBackStack()
                return
            } else {
                binding.tvTitlePassword.setText(R.string.wrong_pin_code)
            }
            firstCode == null -> {
                firstCode = entered
                binding.tvTitlePassword.setText(R.string.repeat_pin_code)
            }
            firstCode == entered -> {
                pinCodeStore.setPinCode(entered)
                pinCodeStore.setLastEnterTime()
                findNavController().popBackStack()
                return
            }
            else -> {
                // A mismatch restarts setup from the first entry, not just the repeat.
                firstCode = null
                binding.tvTitlePassword.setText(R.string.wrong_pin_code)
            }
        }
        // Reached only after a wrong or first entry, to show the cleared dots.
        showDots()
    }

    private fun showDots() {
        val filled = MaterialColors.getColor(binding.root, com.google.android.material.R.attr.colorPrimary)
        val empty = MaterialColors.getColor(binding.root, com.google.android.material.R.attr.colorSurfaceVariant)
        listOf(binding.circleNumber1, binding.circleNumber2, binding.circleNumber3, binding.circleNumber4)
            .forEachIndexed { index, dot -> dot.setCardBackgroundColor(if (index < code.length) filled else empty) }
    }

    companion object {
        private const val LENGTH = 4
    }
}
