/*
 * Shows an install screen for the shop app and runs the installation when its button is pressed.
 * While the view is started, each icon request from installationIcon() is sized to 100 dp and
 * loaded into the icon view, and the current-installation flow feeds the data-bound layout. A tap
 * first licenses the current installation and then calls the installer. On failure it shows and
 * records an error. On success it shows a non-cancellable dialog with confetti for 2.5 seconds,
 * then navigates to the shop root. The isInstalling flag stays true only while that work runs.
 */
package com.ixlavan.shopscript.installer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.request.Disposable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.api.blog.InstallerApiClient
import com.ixlavan.api.blog.InstallerResponse
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.installer.databinding.FragInstallerBinding
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.common.dpToPx
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.WAIDClientInterface
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import org.koin.android.ext.android.inject

class InstallerFragment : BaseFragment(R.layout.frag_installer) {

    private val binding by viewBinding(FragInstallerBinding::bind)

    /**
     * The three collaborators are resolved lazily by Koin on first access, so the first use of
     * each happens inside the click handler or the view setup.
     */
    private val waid: WAIDClientInterface by inject()
    private val navigator: Navigator by inject()
    private val installer: InstallerApiClient by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the root clear of the system bars by moving its top and bottom margins
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            params.bottomMargin = insets.bottom
            params.topMargin = insets.top
            v.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }

        // Using the view lifecycle owner lets bound LiveData-style values stop updating when the
        // view is destroyed, even if the fragment itself survives.
        binding.lifecycleOwner = this@InstallerFragment.viewLifecycleOwner
        binding.appName = requireContext().getString(R.string.app_name)
        // The button-related UI starts idle, and only the click handler flips this flag.
        binding.isInstalling = false

        // Declared outside the repeating block so it outlives each STARTED restart, which lets a
        // new icon load cancel the previous one instead of leaving two racing for the same view.
        var disposable: Disposable? = null
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            installationIcon().collect { imageRequestBuilder ->
                val sizePx = dpToPx(requireContext(), 100)
                imageRequestBuilder.size(
                    sizePx,
                    sizePx,
                )
                imageRequestBuilder.target(binding.installationIcon)
                val imageRequest = imageRequestBuilder.build()

                // Disposing before enqueuing keeps at most one load targeting the icon view; on
                // the first emission there is nothing to dispose.
                disposable?.dispose()
                disposable = coil.enqueue(imageRequest)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            installationsController.mutableCurrentInstallation
                .filterNotNull()
                .collect { installation ->
                    binding.installation = installation
                    // This forces the new installation into the views at once instead of waiting
                    // for the next frame.
                    binding.executePendingBindings()
                }
        }

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Each tap launches a separate coroutine on the view scope, so leaving the screen cancels
        // any installation still in progress.
        binding.button.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    binding.isInstalling = true
                    // The whole sequence, including waiting for an installation, both network
                    // calls and the 2.5 s success delay, must finish within 90,000 ms, or the
                    // block is cancelled by a timeout.
                    withTimeout(90 * 1000) {
                        // Suspends until the shared flow holds a non-null installation; if none
                        // ever arrives, only the timeout ends this wait.
                        val installation =
                            installationsController.mutableCurrentInstallation.filterNotNull()
                                .first()
                        // The license request runs before the install request, and its result is
                        // only printed, so a failed license does not stop the install call.
                        val response = waid.forceLicense(installation.id, "shop");
                        println(response)
                        val installationResponse =
                            installer.install("shop")
                        println(installationResponse)

                        if (installationResponse != InstallerResponse.Success) {
                            val message =
                                when (installationResponse) {
                                    is InstallerResponse.Error -> {
                                        // An "access_denied" code gets a localized message naming
                                        // the app, a missing code gets a fixed text, and any other
                                        // code shows the server's description.
                                        when (installationResponse.error) {
                                            "access_denied" -> {
                                                requireContext().getString(
                                                    R.string.request_access_msg,
                                                    binding.appName
                                                )
                                            }

                                            null -> {
                                                "Unknown response"
                                            }

                                            else -> {
                                                installationResponse.errorDescription
                                            }
                                        }
                                    }

                                    is InstallerResponse.NetworkError -> {
                                        // A cancellation cause maps to the generic network-error
                                        // string; otherwise the first non-null of localizedMessage
                                        // and message is used, falling back to toString.
                                        when (installationResponse.cause) {
                                            is CancellationException -> {
                                                requireContext().getString(R.string.network_error)
                                            }

                                            else -> {
                                                (installationResponse.cause.localizedMessage
                                                    ?: installationResponse.cause.message
                                                    ?: installationResponse.cause.toString())
                                            }
                                        }
                                    }

                                    else -> return@withTimeout
                                }

                            MaterialAlertDialogBuilder(view.context)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                                .also {
                                    // The exception is recorded right after the dialog is shown,
                                    // and it carries a cause only for network errors.
                                    recordNonFatalException(
                                        message,
                                        (installationResponse as? InstallerResponse.NetworkError)?.cause,
                                        "installation",
                                        null
                                    )
                                }
                            return@withTimeout
                        }

                        val builder = MaterialAlertDialogBuilder(view.context)
                            .setMessage(
                                view.context.getString(
                                    R.string.installation_finished_msg,
                                    "Shop-Script",
                                    installation.domain
                                )
                            )
                            .setCancelable(false)
                        // Because the dialog is not cancellable, the user cannot close it during
                        // the confetti delay.
                        val alertDialog = builder.show()

                        binding.konfetti.start(party)
                        // The finally block closes the dialog even if the coroutine is cancelled
                        // or timed out during the delay, so no orphan dialog is left behind.
                        try {
                            delay(2500)
                        } finally {
                            alertDialog.dismiss()
                        }
                        navigator.toShopScriptRoot()
                    }
                } finally {
                    // Runs on success, error, early return, timeout and cancellation alike, so the
                    // UI never stays stuck in the installing state.
                    binding.isInstalling = false
                }
            }
        }

    }

    companion object {
        /**
         * One short burst of at most 100 particles over 100 ms in four colours, emitted from 30%
         * across the width at the top edge; it is shared by all instances.
         */
        val party = Party(
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100),
            position = Position.Relative(0.3, 0.0)
        )
    }

}
