/*
 * Shows an order list and an order detail side by side in a SlidingPaneLayout, each pane driven by
 * its own nested NavHostController, and shows one pane at a time when the screen is narrow. The
 * right controller's destination decides whether the detail pane is open and, in one-pane mode,
 * whether the host's nav bar shows. System back goes to whichever pane has history, right first.
 * The OrdersNavigator calls route to one of the two controllers, so they only work between
 * onViewCreated and onDestroyView.
 */
package com.ixlavan.shopscript.orders

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.activity.addCallback
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shop.Order
import com.ixlavan.shopscript.orders.databinding.FragOrdersAdaptiveBinding
import com.ixlavan.shopscript.spa.SpaFragmentDirections
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.OrdersNavigator
import com.ixlavan.shopscript.view.common.addViewOnDestinationChangedListener
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.launch

class OrdersAdaptiveFragment : Fragment(R.layout.frag_orders_adaptive), OrdersNavigator {

    /**
     * Scoped to the activity, so the fragment and the other screens of that activity share the
     * same view model.
     */
    private val viewModel: OrdersAdaptiveViewModel by activityViewModels()
    private val binding: FragOrdersAdaptiveBinding by viewBinding(FragOrdersAdaptiveBinding::bind)

    /**
     * Stored in a field so that the same instance can be set on the FAB and later removed from it.
     */
    private val newOrderClickListener: (View) -> Unit = {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.createNewOrder(requireContext(), this@OrdersAdaptiveFragment)
        }
    }

    /**
     * Stays null when the grandparent fragment is not a NavBarHost; every nav bar and FAB call
     * below is then skipped.
     */
    private var navBarHost: NavBarHost? = null
    /**
     * Set in onViewCreated; any OrdersNavigator call before that throws.
     */
    private lateinit var ordersRightNavController: NavHostController
    private lateinit var ordersLeftNavController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navBarHost = parentFragment?.parentFragment as? NavBarHost
    }

    override fun onDestroyView() {
        super.onDestroyView()
        navBarHost?.removeFabOnClickListener(newOrderClickListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pane state follows the right pane's current destination
        if (view != null && !binding.slidingPaneLayout.isSlideable) {
            val destinationId = ordersRightNavController.currentDestination?.id
            val isDetail = destinationId != R.id.start_destination
            val slidingPaneLayout = binding.slidingPaneLayout
            if (isDetail) {
                slidingPaneLayout.openPane()
            } else {
                slidingPaneLayout.closePane()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locked so the user cannot swipe the panes; only openPane and closePane in code move
        // them.
        binding.slidingPaneLayout.lockMode = SlidingPaneLayout.LOCK_MODE_LOCKED
        binding.slidingPaneLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The nav bar is touched only when the pane can slide (one pane at a time); it
                    // is hidden while the right pane shows (an order, a new order) and shown on the list.
                    if (binding.slidingPaneLayout.isSlideable) {
                        val destinationId = ordersRightNavController.currentDestination?.id
                        val isDetail = destinationId != R.id.start_destination
                        navBarHost?.setNavBarVisibility(!isDetail)
                    }
                    // Removed on the first call, so this check runs once per view.
                    binding.slidingPaneLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        val rightHostFragment = childFragmentManager.findFragmentById(R.id.orders_right_host)
        val navController = (rightHostFragment as NavHostFragment).navController
        ordersRightNavController = navController as NavHostController
        addViewOnDestinationChangedListener(navController) { _, destination, _ ->
            val isDetail = destination.id != R.id.start_destination
            // The pane and nav bar change only when the pane state differs from the destination,
            // so repeated destinations cause no extra calls. openPane() shows the right pane.
            if (isDetail && !binding.slidingPaneLayout.isOpen) {
                binding.slidingPaneLayout.openPane()
                navBarHost?.setNavBarVisibility(false)
            } else if (!isDetail && binding.slidingPaneLayout.isOpen) {
                binding.slidingPaneLayout.closePane()
                navBarHost?.setNavBarVisibility(true)
            }
        }
        // Both host fragments must exist in the layout by now, or the casts throw.
        ordersLeftNavController =
            (childFragmentManager.findFragmentById(R.id.orders_left_host) as NavHostFragment).navController as NavHostController
        // Neither pane's host is the primary one: system back goes back in the pane that can
        // (the right one first), and leaves the tab when neither can.
        val back = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            // Example: the right pane is at start_destination and the left pane shows search, so
            // the right popBackStack returns false and the left pane pops back to the list.
            if (!ordersRightNavController.popBackStack()) ordersLeftNavController.popBackStack()
        }
        // Shared by both controllers, so a change in either pane recomputes whether this fragment
        // takes system back.
        val backEnabled = NavController.OnDestinationChangedListener { _, _, _ ->
            back.isEnabled = ordersRightNavController.previousBackStackEntry != null || ordersLeftNavController.previousBackStackEntry != null
        }
        addViewOnDestinationChangedListener(ordersRightNavController, backEnabled)
        addViewOnDestinationChangedListener(ordersLeftNavController, backEnabled)
        // Removed again in onDestroyView, so the FAB does not keep a listener for a destroyed
        // view.
        navBarHost?.setFabOnClickListener(newOrderClickListener)
    }

    override fun newOrder() {
        val destinationId = ordersRightNavController.currentDestination?.id
        val isNewOrder = destinationId == R.id.newOrderFragment
        // Skipped when the new-order screen is already showing, so a second one is not stacked on
        // top.
        if (!isNewOrder) {
            ordersRightNavController.navigate(ActionOnlyNavDirections(R.id.action_global_to_newOrderFragment_shop))
        }
    }

    override fun fromOrderListToOrderSearch(query: String) {
        ordersLeftNavController.navigate(
            NavOrdersLeftDirections.actionGlobalToOrdersSearchFragment(
                query
            )
        )
    }

    override fun navigateUpLeftPane() {
        ordersLeftNavController.popBackStack()
    }

    override fun popBackStack() {
        ordersRightNavController.popBackStack()
    }

    override fun toOrder(order: Order, clearStack: Boolean) {
        // Leaving the new-order screen without clearStack needs the user to confirm; "No" closes
        // the dialog and stays where it is.
        if (clearStack || ordersRightNavController.currentDestination?.id != R.id.newOrderFragment) {
            navigateToOrder(order, clearStack)
        } else {
            val builder = MaterialAlertDialogBuilder(requireContext())
            with(builder) {
                setMessage(R.string.new_order_journey_stop)
                setPositiveButton(
                    R.string.yes
                ) { _, _ -> navigateToOrder(order, clearStack) }
                setNegativeButton(R.string.no) { _, _ -> }
                show()
            }
        }
    }

    override fun toProduct(productId: Int) {
        // For productId 42 this passes the path "product?id=42" and the id "42".
        ordersRightNavController.navigate(
            SpaFragmentDirections.actionSpaFragmentToSpaFragment(
                "product?id=$productId", "$productId"
            )
        )
    }

    override fun root(): NavGraph = ordersRightNavController.graph

    override fun navigate(graphId: Int, directions: NavDirections, navOptions: NavOptions) {
        // Only an exact match with the left graph id picks the left pane; any other graph id goes
        // to the right pane.
        val pane = if (graphId == ordersLeftNavController.graph.id) ordersLeftNavController else ordersRightNavController
        pane.navigate(directions, navOptions)
    }

    private fun navigateToOrder(order: Order, clearStack: Boolean) {
        ordersRightNavController.navigate(
            NavOrdersRightDirections.actionGlobalToSpaFragment(
                path = "order?id=${order.id}",
                source = order.raw,
                objectId = order.encodedId ?: "",
                settingsId = order.id.toString(),
                clearStack = clearStack
            )
        )
    }
}
