/*
 * Shows installations in a swipe-to-refresh list and highlights the current one. The
 * activity-scoped view model reloads data quietly on resume or with errors on a swipe, and its
 * state drives the spinner. Installation lists are paired with the controller's current
 * installation and submitted to the adapter. After each submit, the selection moves to that
 * installation's id or to the first row.
 */
package com.ixlavan.x.installations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.common.findRootNavController
import com.ixlavan.x.common.setIxlavanBrandColors
import com.ixlavan.x.installations.databinding.FragInstallationListBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class InstallationListFragment : Fragment(R.layout.frag_installation_list) {

    /**
     * Resolved on first use; the application object must implement XComponentProvider or the cast
     * throws.
     */
    private val componentProvider: XComponentProvider by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().application as XComponentProvider
    }

    /**
     * Scoped to the activity, so the same instance survives view recreation and is shared with
     * other fragments of that activity.
     */
    internal val viewModel: InstallationListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(InstallationListViewModel::class.java)
    }

    private val adapter: InstallationListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        InstallationListAdapter(componentProvider)
    }

    /**
     * Assigned in onCreateView; onViewCreated reads it, so it must run after inflation.
     */
    private lateinit var binding: FragInstallationListBinding

    private val installationsController: InstallationsController by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_installation_list, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Passes false so refreshes on each resume stay silent, unlike the swipe refresh, which
        // passes true.
        viewModel.updateInstallations(showErrors = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setIxlavanBrandColors(binding.swipeRefresh)

        // Reassigned on every view creation because the view model outlives this view.
        viewModel.navController = view.findRootNavController()
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.updateInstallations(true)
        }

        binding.installationList.adapter = adapter
        binding.installationList.layoutManager = LinearLayoutManager(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both flows have produced a value, then again whenever
            // either changes, pairing the latest list with the latest current installation.
            componentProvider.installationListStore.installationsFlow
                .map { installations -> installations.map { Installation(it) } }
                .distinctUntilChanged()
                .combine(installationsController.mutableCurrentInstallation) { instList, i ->
                    instList to i
                }
                .collect {
                    val instList = it.first
                    val currentInst = it.second
                    // Selection runs in the commit callback so it targets the new list; e.g. with
                    // no current installation, the first row (index 0) is selected.
                    adapter.submitList(instList) {
                        if (currentInst != null) {
                            adapter.setSelectedItemById(currentInst.id)
                        } else {
                            adapter.setSelectedItem(0)
                        }
                    }
                }

            installationsController.mutableInstallations
                .combine(installationsController.mutableCurrentInstallation) { instList, i ->
                    instList to i
                }
                .collect {
                    val instList = it.first
                    val currentInst = it.second
                    adapter.submitList(instList) {
                        if (currentInst != null) {
                            adapter.setSelectedItemById(currentInst.id)
                        } else {
                            adapter.setSelectedItem(0)
                        }
                    }
                }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            val state = it?.toInt()
            // Only state 0 shows the spinner; null or any other value hides it.
            binding.swipeRefresh.isRefreshing = state == 0
        }
    }

    interface InstallationListView
}
