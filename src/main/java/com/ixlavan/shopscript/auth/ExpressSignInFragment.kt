package com.ixlavan.shopscript.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixlavan.shopscript.auth.databinding.FragSignInExpressBinding

/**
 * Opened with a scanned QR code (argument ADD_QR_CODE), which signs in at once; the phone stays
 * as the other way in.
 */
class ExpressSignInFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = welcomeViewModel()
        val binding: FragSignInExpressBinding =
            DataBindingUtil.inflate(inflater, R.layout.frag_sign_in_express, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { viewModel.navigatorRef.get()?.popBackStack() }
        if (savedInstanceState == null) {
            arguments?.getString("ADD_QR_CODE")?.let(viewModel::signInWithQrCode)
        }
        return binding.root
    }
}
