package com.ixlavan.shopscript.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixlavan.x.auth.CodeTextWatcher
import com.ixlavan.x.auth.databinding.FragSignInCodeBinding

/**
 * The code from the message: a full code signs in, the button asks for another one. The one
 * frag_sign_in_code layout is x.auth's code screen, so that binding shows this view model too.
 */
class CodeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = welcomeViewModel()
        val binding = FragSignInCodeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { viewModel.navigatorRef.get()?.popBackStack() }
        binding.codeInput.addTextChangedListener(CodeTextWatcher { viewModel.onSubmitCode(binding.codeInput) })
        return binding.root
    }
}
