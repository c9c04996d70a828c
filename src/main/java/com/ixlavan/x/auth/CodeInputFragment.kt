/*
 * A sign-in screen for entering the received code, sharing the activity's SignInViewModel with the
 * layout through data binding. Each text change goes to a CodeTextWatcher, which calls
 * onSubmitCode with the input view once the field holds six or more characters, and does so again
 * on every later edit. The toolbar's back arrow pops the view model's navigator, and the keyboard
 * is requested on every resume.
 */
package com.ixlavan.x.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.x.auth.databinding.FragSignInCodeBinding

class CodeInputFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same view model
     * instance.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[SignInViewModel::class.java]
    }

    private lateinit var binding: FragSignInCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragSignInCodeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Ties the binding's observers to the view's lifecycle, so they stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(
            binding.codeInput,
            InputMethodManager.SHOW_FORCED
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the lazy delegate once, so both lambdas below capture the same instance.
        val viewModel = viewModel
        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigatorRef.get()?.popBackStack()
        }

        val watcher = CodeTextWatcher {
            viewModel.onSubmitCode(binding.codeInput)
        }

        binding.codeInput.addTextChangedListener(watcher)
    }
}
