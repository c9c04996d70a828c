/*
 * Shows a paged list of orders for one query and keeps it in step with settings, refreshes and
 * later query changes. The first query lives in the fragment arguments and feeds the view model
 * factory, while later queries come from the parent fragment's shared query view model.
 * onViewCreated installs the RecyclerView adapter that the adapter property reads back, then
 * starts coroutines that submit paging data, mirror load state onto the swipe refresh and scroll
 * to the top. Currency lists from the settings controller reach the same adapter once the
 * installation module reports it is loaded.
 */
package com.ixlavan.shopscript.order_list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.order_list.databinding.FragOrderListBinding
import com.ixlavan.shopscript.view.common.LoadStateDecoration
import com.ixlavan.shopscript.view.common.OrdersNavigator
import com.ixlavan.shopscript.view.common.ThreeStepsTrigger
import com.ixlavan.shopscript.common.dpToPx
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.setIxlavanBrandColors
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class OrderListFragment(query: String = "") :
    Fragment(R.layout.frag_order_list)
{
    init {
        // The fragment manager hands the saved arguments to the copy that it rebuilds through the
        // no-argument constructor, so the query outlives a recreation.
        arguments = bundleOf("query" to query)
    }

    val query: String
        get() = requireArguments().getString("query", "")

    private val installationModuleState: InstallationModuleState by inject()

    val binding by viewBinding(FragOrderListBinding::bind)

    /**
     * Reads the adapter back from the RecyclerView on every access, so it only works after
     * onViewCreated has installed it and while the view binding exists.
     */
    val adapter: OrdersAdapter
        get() = binding.orderList.adapter as OrdersAdapter

    // Emits the settings controller once the installation module has been loaded
    internal val flowOfSettingsController = installationModuleState.isLoaded
        .filter { it }
        .map { getKoin().getOrNull<SettingsController>() }

    /**
     * The factory, and so the query argument, is used only when the view model is first created;
     * later queries reach it through changeQuery.
     */
    val viewModel: OrderListViewModel by viewModels(factoryProducer = { OrderListViewModel.Factory(query) })

    /**
     * Scoped to the parent fragment so that the parent and this list share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    val queryViewModel: OrdersQueryViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        repeatOnLifecycle(Lifecycle.State.CREATED) {
            // flatMapLatest switches to the newest controller's settings flow and drops the
            // previous one; each settings value is cast to AppSettings and its currencies are
            // handed to the adapter.
            AppSettingsFlow(SettingsFlowMap(flowOfSettingsController.filterNotNull()).flatMapLatest { it })
                .map { (it as AppSettings).currencies }
                .collect(CurrencyCollector(this@OrderListFragment))
        }

        val loadStateDecoration = LoadStateDecoration(requireContext())
        val layoutManager = LinearLayoutManager(binding.orderList.context)

        binding.orderList.setHasFixedSize(true)
        // The orders navigator is hosted three fragments up the hierarchy
        binding.orderList.adapter = OrdersAdapter(parentFragment?.parentFragment?.parentFragment as OrdersNavigator)
        binding.orderList.layoutManager = layoutManager
        binding.orderList.addItemDecoration(loadStateDecoration)
        // The divider inset is given as 76 dp and converted to pixels for this context's density.
        binding.orderList.addItemDecoration(MaterialDividerItemDecoration(
            binding.orderList.context,
            layoutManager.orientation
        ).apply { dividerInsetStart = dpToPx(binding.orderList.context, 76) })
        // Runs after each page update, so the empty state of the decoration follows the current
        // item count, where zero items means empty.
        adapter.addOnPagesUpdatedListener {
            loadStateDecoration.isEmpty = adapter.itemCount == 0
            // The trigger is a field declared below but created with the fragment, so it already
            // exists when this listener first runs.
            if (scrollToStartAfterUpdateTrigger.onStep().isTriggered) {
                binding.orderList.scrollToPosition(0)
            }
        }

        // A second listener gets the same decoration and this fragment; both run on each page
        // update.
        adapter.addOnPagesUpdatedListener(ItemCountUpdater(loadStateDecoration, this))
        viewLifecycleOwner.lifecycleScope.launch { observeViewLifecycle() }

        binding.swipeRefresh.setIxlavanBrandColors()
        // Only starts the reload; the spinner is switched off by the load state collector below.
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }

        binding.buttonGettingFirstOrder.setOnClickListener {
            viewModel.onGettingFirstOrderClick()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the submission of older paging data as soon as newer data
            // arrives.
            viewModel.dataFlow.collectLatest { adapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // The spinner follows every refresh load, including query changes and first loads,
                // not only swipes.
                binding.swipeRefresh.isRefreshing = it.refresh is LoadState.Loading
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            queryViewModel.queryFlow.collectLatest { viewModel.changeQuery(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.newDataFlow.collectLatest {
                // Only a true value scrolls; false values are ignored.
                if (it) {
                    binding.orderList.scrollToPosition(0)
                }
            }
        }
    }

    internal val scrollToStartAfterUpdateTrigger = ThreeStepsTrigger()

}
