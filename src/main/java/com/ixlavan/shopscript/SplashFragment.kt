/*
 * Shows the splash layout and, on each resume, asks the activity's InstallationListViewModel to
 * refresh installations without showing errors.
 */
package com.ixlavan.shopscript

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.x.installations.InstallationListViewModel
import kotlin.LazyThreadSafetyMode

class SplashFragment : Fragment(R.layout.frag_splash) {
    private val viewModel: InstallationListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Keyed to the activity, so fragments of the same activity get this same ViewModel
        // instance.
        ViewModelProvider(requireActivity()).get(InstallationListViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateInstallations(showErrors = false)
    }
}
