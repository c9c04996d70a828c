package com.ixlavan.shopscript.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.shopscript.auth.databinding.FragSignInBinding

/**
 * The sign-in choices: the phone number, the browser, the QR code and the demo.
 */
class WelcomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragSignInBinding = DataBindingUtil.inflate(inflater, R.layout.frag_sign_in, container, false)
        binding.viewModel = welcomeViewModel()
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}

/**
 * The sign-in screens share one view model in their activity, which must be the navigator.
 */
internal fun Fragment.welcomeViewModel(): WelcomeViewModel {
    val activity = requireActivity()
    val factory = WelcomeViewModel.Factory(activity.application, activity as WelcomeViewModel.Navigator)
    return ViewModelProvider(activity, factory)[WelcomeViewModel::class.java]
}
