/*
 * Shows the cash register's shopping cart as a list, lets the user clear it or turn it into an
 * order and go on to payment, and shows snackbars that the view model emits. The view model
 * belongs to the parent fragment, so every fragment scoped to that parent sees the same cart. The
 * navigator and nav bar host are looked up in the fragment tree in onCreate, so this fragment must
 * sit at that depth under them. Both list updates and the cart-disabled flag depend on the
 * navigator's update-in-progress flow, so cart changes are held back while an update runs.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ixlavan.shopscript.cash.databinding.FragShoppingCartBinding
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.x.common.setIxlavanBrandColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShoppingCartFragment : Fragment(R.layout.frag_shopping_cart) {

    private lateinit var binding: FragShoppingCartBinding
    internal val viewModel: ShoppingCartViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var navBarHost: NavBarHost? = null
    internal var cashRegNavigator: CashRegNavigator? = null

    /**
     * Replaced in onCreate by a flow that is true while an update runs or while the second part of
     * the subtotal is below 1; a subtotal pair like (x, 0) disables the cart. If no navigator is
     * found, it stays the constant false flow.
     */
    var isCartDisabled: StateFlow<Boolean> = MutableStateFlow(false)

    val creationInProgress = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nav bar host sits four levels up, the cash register navigator two levels up
        navBarHost = parentFragment?.parentFragment?.parentFragment?.parentFragment as? NavBarHost
        cashRegNavigator = parentFragment?.parentFragment as? CashRegNavigator

        // Eager sharing in lifecycleScope starts collecting at once, so the value is current
        // before the layout binds to it.
        isCartDisabled = cashRegNavigator?.isUpdateInProgress()?.combine(viewModel.subtotal) { isProgress, subtotal ->
            isProgress || subtotal.second < 1
        }?.stateIn(lifecycleScope, SharingStarted.Eagerly, false)
            ?: isCartDisabled // keep default which is 'false'
    }


    /**
     * Called from the layout through binding.fragment. The flag is reset only after a non-null
     * order id, half a second after navigating; on a null id it stays true.
     */
    fun onCreateOrderAndPay(v: View) {
        creationInProgress.value = true

        lifecycleScope.launch {
            val orderId: Int?
            orderId = viewModel.createOrder(v)

            if (orderId != null) {
                // Stores the new order id in the cash preference before navigating, if the
                // preference is loaded.
                viewModel.cashPref.value?.setOrderId(orderId)
                cashRegNavigator?.toPayment(orderId)
                delay(500)
                creationInProgress.value = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.frag_shopping_cart, null, false)
        binding.viewModel = viewModel
        binding.fragment = this
        // Lets bindings in the layout that observe lifecycle-aware data update with this
        // fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val shoppingCartAdapter = ShoppingCartAdapter(viewModel, this)
        binding.cartList.adapter = shoppingCartAdapter
            binding.cartList.setHasFixedSize(false)
        binding.cartList.layoutManager = LinearLayoutManager(requireContext())
        binding.cartList.addItemDecoration(
            MaterialDividerItemDecoration(binding.cartList.context, RecyclerView.VERTICAL).apply {
                this.isLastItemDecorated = false
            })

        setIxlavanBrandColors(binding.swipeRefresh)

        // Disables the pull gesture; the brand colors above still style the layout's indicator.
        binding.swipeRefresh.isEnabled = false

        val appbar = binding.appbar
        // Outside tablet mode, the navigation button goes through PaymentViewClickListener; in
        // tablet mode the icon is removed.
        if (navBarHost?.isTabletMode() != true) {
            appbar.setNavigationOnClickListener(PaymentViewClickListener(2, this))
        } else {
            appbar.setNavigationIcon(null)
        }
        appbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.clearShoppingCart -> {
                    viewModel.clearShoppingCart()
                    // Clearing the cart also closes the pane through the navigator.
                    cashRegNavigator?.closePane()
                }
            }
            return@setOnMenuItemClickListener true
        }

        // The navigator is asserted non-null here, so this throws if none was found in onCreate.
        // Lists that arrive during an update are skipped, and combine re-emits the latest cart
        // once the progress flag turns false, so that cart is then submitted.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.cartFlow
                .combine(cashRegNavigator!!.isUpdateInProgress()) { cartRefresh, isProgress ->
                    Pair(cartRefresh, isProgress)
                }.collectLatest {
                    if (!it.second)
                         shoppingCartAdapter.submitList(it.first)
                }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Clears the last event before collecting, so an event already shown is not shown
            // again each time the fragment restarts.
            viewModel.viewModelEvent.value = null
            viewModel.viewModelEvent.collect { event ->
                when (event) {

                    is PresentationEvent.ShowSnackbar -> {
                        delay(event.delay)
                        val snackbar = when {
                            // A resource id above -1 takes precedence; otherwise the plain message
                            // is used, or empty text if it is null.
                            event.msgResId > -1 -> Snackbar.make(
                                requireView(),
                                event.msgResId,
                                event.duration
                            )
                            else -> Snackbar.make(requireView(), event.msg ?: "", event.duration)
                        }
                        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.maxLines =
                            3
                        // The message view allows up to three lines, and the snackbar is anchored
                        // to binding.anchor.
                        snackbar.anchorView = binding.anchor
                        snackbar.show()
                    }

                    else -> Unit
                }
            }
        }
    }

}
