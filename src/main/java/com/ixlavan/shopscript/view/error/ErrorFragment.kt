/*
 * Shows a full-screen error page whose message, icon, details text and early-error flag are read
 * lazily from the fragment arguments, then wires its buttons to navigator calls. When the details
 * text is non-empty, a Details button opens a dialog and a Refresh button appears. The early-error
 * flag decides whether Refresh goes to installation refresh alongside a Sign Out button, or to the
 * root screen. The dialog's More button appears only when a URL argument is present, and hands the
 * stored response arguments to ErrorFragmentDialogListener. While the view is at least STARTED,
 * the toolbar shows the installation icon and follows the current installation's name.
 */
package com.ixlavan.shopscript.view.error

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.shopscript.view.error.databinding.FragErrorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ErrorFragment: BaseFragment(R.layout.frag_error) {

    companion object {
        private const val KEY_ERROR_TEXT = "error_text"
        private const val KEY_ERROR_TEXT_RES = "error_text_res"
        private const val KEY_ICON_RESOURCE = "icon_res"
        private const val KEY_MORE_INFO = "more_info"
        private const val KEY_EARLY_ERROR = "early_error"

        internal const val KEY_URL = "arg_url"
        internal const val KEY_REQUEST_HEADERS_RESPONSE = "arg_request_headers"
        internal const val KEY_HEADERS_RESPONSE = "arg_response_headers"
        internal const val KEY_CODE = "arg_code"
        internal const val KEY_BODY_RESPONSE = "arg_body"
        internal const val KEY_CONTENT_TYPE = "arg_content_type"
    }

    private val binding by viewBinding(FragErrorBinding::bind)
    internal val navigator by inject<Navigator>()

    /**
     * Prefers the literal text argument, then the string resource id, and finally a placeholder.
     * The containsKey check matters because getInt returns 0 for a missing key, which is not a
     * valid resource.
     */
    private val text by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(KEY_ERROR_TEXT, null)
            ?: arguments?.takeIf { it.containsKey(KEY_ERROR_TEXT_RES) }
                ?.getInt(KEY_ERROR_TEXT_RES)
                ?.let { requireContext().getString(it) }
            ?: "NO TEXT PROVIDED"
    }

    @get:DrawableRes
    private val iconRes by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the same containsKey guard, so a missing icon falls back to the default drawable
        // instead of resource id 0.
        arguments?.takeIf { it.containsKey(KEY_ICON_RESOURCE) }?.getInt(KEY_ICON_RESOURCE)
            ?: R.drawable.ic_error_xxl
    }

    private val moreInfo by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(KEY_MORE_INFO, null)
    }

    /**
     * This is null when the fragment has no arguments, so the check below compares with == true.
     */
    private val earlyError by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(KEY_EARLY_ERROR, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = binding.rootView

        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bars. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView
        ) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        with(binding) {
            error.errorTextView.text = text
            error.iconView.setImageResource(iconRes)
            // The Details, Refresh and Sign Out buttons are set up only when details text exists.
            // Otherwise they keep their visibility from the layout.
            if (moreInfo.isNullOrEmpty().not()) {
                error.buttonDetails.setForceDarkAllowed(false)
                error.buttonDetails.visibility = View.VISIBLE
                error.buttonDetails.setOnClickListener { clickView ->
                    val dialog = MaterialAlertDialogBuilder(clickView.context)

                    dialog.setMessage(moreInfo).setPositiveButton(R.string.ok, ErrorFragmentDismissListener(0))
                    // The More button is added only for a non-blank URL. Listener classId 0 casts
                    // its target to ErrorFragment and reads the response arguments from it.
                    if (!arguments?.getString(KEY_URL, null).isNullOrBlank()) {
                        dialog.setNeutralButton(R.string.more, ErrorFragmentDialogListener(0, this@ErrorFragment))
                    }

                    dialog.show()
                }
                error.buttonRefresh.visibility = View.VISIBLE
                // For an early error, Refresh retries the installation and Sign Out is offered.
                // Otherwise Refresh only returns to the root screen.
                if (earlyError == true) {
                    error.buttonSignOut.visibility = View.VISIBLE
                    error.buttonSignOut.setOnClickListener { navigator.toSignOut() }
                    error.buttonRefresh.setOnClickListener { navigator.toInstallationRefresh() }
                } else {
                    error.buttonRefresh.setOnClickListener { navigator.toShopScriptRoot() }
                }
            }

            toolbar.setNavigationOnClickListener { navigator.openNavigationDrawer() }

            // repeatOnLifecycle restarts this block each time the view reaches STARTED and cancels
            // it when the view drops below, so no work runs while it is stopped.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    setInstallationIcon(binding.toolbar)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // filterNotNull skips the periods with no current installation.
                    // distinctUntilChanged avoids setting the same title again when other fields
                    // of the installation change.
                    installationsController.mutableCurrentInstallation.filterNotNull().map { it.name }
                        .distinctUntilChanged().collect { title ->
                            toolbar.title = title
                        }
                }
            }
        }
    }
}
