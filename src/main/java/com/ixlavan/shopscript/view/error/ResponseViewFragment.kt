/*
 * Shows a stored response body in a WebView, taking url, body and content type from the fragment
 * arguments. The body is loaded as inline data rather than fetched, with scripts, file access and
 * content access turned off, and the toolbar's back icon pops the controller returned by
 * findRootNavController.
 */
package com.ixlavan.shopscript.view.error

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.shopscript.view.error.databinding.FragmentResponseViewBinding
import com.ixlavan.x.common.findRootNavController

class ResponseViewFragment : Fragment(R.layout.fragment_response_view) {

    val binding by viewBinding(FragmentResponseViewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pad the layout by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.fragment = this

        binding.toolbar.setNavigationOnClickListener {
            view.findRootNavController().popBackStack()
        }

        binding.webView.apply {
            settings.javaScriptEnabled = false
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.domStorageEnabled = true
            // This switch is static and applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(false)

            val uri = Uri.parse(arguments?.getString("arg_url") ?: "")
            val baseUrl =  "${uri.scheme ?: "https"}://${uri.authority}"
            val body = arguments?.getString("arg_body") ?: ""
            val contentType = arguments?.getString("arg_content_type")

            loadDataWithBaseURL(baseUrl, body, contentType,  null,  null)
        }
    }
}
