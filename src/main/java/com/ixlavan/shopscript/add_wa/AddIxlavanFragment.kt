/*
 * Shows the add-shop screen bound to AddIxlavanViewModel and passes codes from the QR reader to
 * it. A toggle switches between the new-store and existing-store groups. navigateToQr opens the
 * reader, which returns its text under the result key qr_code. That text is then submitted through
 * AddIxlavanViewModelOnSubmitQrCodeAction in the fragment's lifecycleScope.
 */
package com.ixlavan.shopscript.add_wa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixlavan.shopscript.add_wa.databinding.FragAddIxlavanNewBinding
import com.ixlavan.shopscript.controller.Navigator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The screen of an account without shops (argument showSignOut): connect a shop or create one.
 */
class AddIxlavanFragment : Fragment() {

    private val viewModel: AddIxlavanViewModel by viewModels()
    private val navigator: Navigator by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragAddIxlavanNewBinding = DataBindingUtil.inflate(inflater, R.layout.frag_add_ixlavan_new, container, false)
        binding.viewModel = viewModel
        // The layout reaches navigateToQr through this variable.
        binding.fragment = this
        // Without a lifecycle owner, the binding would not observe the view model's LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        val args = AddIxlavanFragmentArgs.fromBundle(requireArguments())
        // The sign-out button shows only when the navigation argument asks for it.
        binding.buttonSignout.visibility = if (args.showSignOut) View.VISIBLE else View.GONE
        binding.toolbar.setNavigationOnClickListener { navigator.openNavigationDrawer() }
        binding.toggleButton.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val newStore = checkedId == R.id.button_new_store
            binding.groupNewStore.visibility = if (newStore) View.VISIBLE else View.GONE
            binding.groupExistingStore.visibility = if (newStore) View.GONE else View.VISIBLE
        }
        // A result whose bundle has no qr_code string is dropped.
        setFragmentResultListener("qr_code") { _, result ->
            val qrCode = result.getString("qr_code") ?: return@setFragmentResultListener
            // The submission runs in the fragment's scope, not the view's, so it keeps going if
            // only the view is destroyed.
            lifecycleScope.launch { AddIxlavanViewModelOnSubmitQrCodeAction(viewModel, qrCode, requireContext())() }
        }
        return binding.root
    }

    /**
     * The View parameter lets the layout bind this method as a click handler.
     */
    fun navigateToQr(view: View) {
        navigator.fromAddIxlavanFragmentToQrCodeFragment()
    }
}
