/*
 * Shows the Sales section: a toolbar sized under the system-bar inset, and a three-page ViewPager2
 * of SPA tabs linked to a TabLayout. The page-change callback is registered at the end of
 * onViewCreated and removed in onDestroyView, so it only lives while the view binding does. The
 * window width class comes from an activity-scoped view model and is collected while the fragment
 * is started. It decides whether the toolbar shows a navigation icon that opens the root drawer.
 */
package com.ixlavan.shopscript.sales

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.window.core.layout.WindowWidthSizeClass
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.root.ShopScriptRoot as ShopScriptRootFragment
import com.ixlavan.shopscript.sales.databinding.FragSalesBinding
import com.ixlavan.shopscript.view.common.AdaptedActivityViewModel
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject

class SalesFragment : BaseFragment(R.layout.frag_sales) {

    private val binding by viewBinding(FragSalesBinding::bind)

    private val activityViewModel: AdaptedActivityViewModel by lazy {
        // The key and the activity as owner give every fragment that asks with the same key and
        // owner the same instance.
        ViewModelProvider(requireActivity())["AdaptedActivityViewModel", AdaptedActivityViewModel::class.java]
    }

    private val navigator by inject<Navigator>()

    /**
     * Position 2 is the bestsellers page in SalesTabAdapter. Disabling user input there stops
     * swiping away from it, and selecting any other page turns swiping back on.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Отключаем свайп во вкладке "Самые рейтинговые"
            binding.tabsPager.isUserInputEnabled = position != 2
        }
    }

    override fun onDestroyView() {
        // Runs before super so the binding still holds the pager when the callback is removed.
        binding.tabsPager.unregisterOnPageChangeCallback(callback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top inset becomes padding and is added to the height. For example, a 24 px inset
        // with a 56 px toolbar size gives an 80 px toolbar whose content area stays 56 px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.updatePadding(top = topInset)
            v.updateLayoutParams {
                height = topInset + resources.getDimensionPixelSize(R.dimen.standard_toolbar_size)
            }
            // Returns the insets unchanged, so they are not consumed here.
            insets
        }

        // Uses the child fragment manager and the fragment's lifecycle, so the tab fragments are
        // children of this fragment.
        binding.tabsPager.adapter = SalesTabAdapter(childFragmentManager, lifecycle)
        // Titles follow the same position order as the adapter. With three items, only positions 0
        // to 2 occur.
        TabLayoutMediator(binding.tabs, binding.tabsPager) { tab, position ->
            tab.text = getString(
                when (position) {
                    0 -> R.string.sidebar_profit
                    1 -> R.string.sidebar_buyers
                    2 -> R.string.sidebar_best_sellers
                    else -> R.string.main
                }
            )
        }.attach()

        // If the fragment is not nested in that hierarchy, the safe cast gives null and the click
        // does nothing.
        binding.toolbar.setNavigationOnClickListener {
            // the tab's parent is the root's tab host, whose parent is the root
            (this.parentFragment?.parentFragment as? ShopScriptRootFragment)?.drawerLocker?.openDrawer()
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // With collectLatest, a new width class cancels handling of the previous one.
            // Non-compact widths clear the icon, leaving nothing to tap.
            activityViewModel.windowWidthSizeClass.collectLatest { windowSize ->
                if (windowSize == WindowWidthSizeClass.COMPACT) {
                    setInstallationIcon(binding.toolbar)
                } else {
                    binding.toolbar.navigationIcon = null
                }
            }
        }

        // Registered last, after the adapter and mediator are attached.
        binding.tabsPager.registerOnPageChangeCallback(callback)
    }
}
