package com.ixlavan.shopscript.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixlavan.shopscript.auth.databinding.FragSignInCodeBinding
import com.ixlavan.x.auth.CodeTextWatcher

/**
 * The code from the message: a full code signs in, the button asks for another one.
 */
class CodeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = welcomeViewModel()
        val binding: FragSignInCodeBinding = DataBindingUtil.inflate(inflater, R.layout.frag_sign_in_code, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { viewModel.navigatorRef.get()?.popBackStack() }
        binding.codeInput.addTextChangedListener(CodeTextWatcher { viewModel.onSubmitCode(binding.codeInput) })
        return binding.root
    }
}
