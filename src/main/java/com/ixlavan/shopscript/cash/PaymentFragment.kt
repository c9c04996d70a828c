/*
 * Shows a loaded order for payment, lists the payment types offered and runs the one the user
 * picks, then plays a completion animation and records the payment time. The ViewModel is shared
 * with the parent fragment, while paymentInProgress and animationState belong to this fragment. A
 * payment can succeed through a paid_key fragment result, a soft POS state change or the remote
 * API wait in onPayment, and every one of these success paths calls onPaid. Once paymentDateTime
 * is set, the toolbar switches to close mode and navigation goes through onComplete.
 */
package com.ixlavan.shopscript.cash

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.gson.internal.LinkedTreeMap
import com.welverio.dlplayer.Mode
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.lottiefiles.welverio.core.model.Config
import com.lottiefiles.welverio.core.util.WelveRioEventListener
import com.lottiefiles.welverio.core.util.WelveRioSource
import com.ixlavan.shop.InitPayResponse
import com.ixlavan.shopscript.cash.databinding.FragQrBinding
import com.ixlavan.shopscript.cash.databinding.FragPaymentBinding
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.spa.PaymentUseCase
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.NavBarHost
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.setIxlavanBrandColors
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentFragment : Fragment(R.layout.frag_payment) {

    val binding by viewBinding(FragPaymentBinding::bind)

    /**
     * Scoped to the parent fragment, so cart, order and payment state are shared with it instead
     * of being created per instance of this fragment.
     */
    val viewModel: ShoppingCartViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val args: PaymentFragmentArgs by navArgs()
    var navBarHost: NavBarHost? = null
    var cashRegNavigator: CashRegNavigator? = null
    /**
     * Set while a payment is being taken, and the close menu action is ignored while it is set.
     * The paid_key result, the soft POS state 0 and the end of the remote flow clear it.
     */
    @JvmField val paymentInProgress = MutableStateFlow(false)
    /**
     * Set here to 1 while the paid animation plays, and to 2 after it ends or when a payment time
     * exists. It is set to 0 when there is none. Nothing in this class reads it.
     */
    val animationState = MutableStateFlow(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Four levels up for the nav bar host and two for the cash register navigator. The as?
        // cast leaves each one null when the hierarchy differs.
        navBarHost = parentFragment?.parentFragment?.parentFragment?.parentFragment as? NavBarHost
        cashRegNavigator = parentFragment?.parentFragment as? CashRegNavigator
        val posList = viewModel.posRepo.implementedPosMap.values
        // Each active POS implementation receives this fragment on every fragment creation, which
        // happens before any payment menu can be built from it.
        posList.forEach { if (it.isActive) it.init(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the order whose id came in the navigation arguments, in the view lifecycle scope
        // so that the load is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadOrder(args.orderId) }
        binding.viewModel = viewModel
        binding.fragment = this
        // Lets bound expressions follow the view lifecycle instead of the fragment lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        with(binding.cartList) {
            adapter = PaymentListAdapter(viewLifecycleOwner)
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            val decor = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
            // No divider is drawn after the last row.
            decor.isLastItemDecorated = false
            addItemDecoration(decor)
        }
        setIxlavanBrandColors(binding.swipeRefresh)
        // The colours are set, but pull-to-refresh is switched off for this screen.
        binding.swipeRefresh.isEnabled = false
        // Classid 0 makes the navigation button either complete the sale or back out, depending on
        // whether a payment time is set.
        binding.appbar.setNavigationOnClickListener(PaymentViewClickListener(0, this))
        binding.appbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_close -> {
                    // Confirmation is only asked when no payment is running. Returning false in
                    // the other case leaves the click unhandled.
                    if (!paymentInProgress.value) {
                        MaterialAlertDialogBuilder(requireContext()).apply {
                            setMessage(R.string.cash_reg_pay_close_no_pay_message)
                            setPositiveButton(R.string.cash_reg_complete) { d: DialogInterface, _: Int ->
                                onComplete()
                                d.dismiss()
                            }
                            setNegativeButton(R.string.no) { d: DialogInterface, _: Int ->
                                d.dismiss()
                            }
                            show()
                        }
                        true
                    } else false
                }
                else -> false
            }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Requires the grandparent fragment to be a CashRegNavigator, otherwise the !! throws.
            // combine emits when either the cart or the update flag changes, but the list is only
            // submitted while no update runs, so a cart change made during an update appears once
            // the flag turns false.
            viewModel.cartFlow.combine(cashRegNavigator!!.isUpdateInProgress()) { old, inProgress -> old to inProgress }.collectLatest { (old, inProgress) ->
                if (!inProgress) {
                    val adapter = binding.cartList.adapter as PaymentListAdapter
                    adapter.submitList(old)
                }
            }
        }

        binding.paymentTypesList.adapter = PaymentTypesAdapter(this)
        binding.paymentTypesList.setHasFixedSize(false)
        viewLifecycleOwner.lifecycleScope.launch {
            // The column count follows the number of types: three payment types give a two-column
            // grid and a single type gives one column.
            val paymentTypes = PaymentTypesLoader(viewModel)()
            binding.paymentTypesList.layoutManager = GridLayoutManager(
                requireContext(),
                if (paymentTypes.size > 1) 2 else 1
            )
            (binding.paymentTypesList.adapter as PaymentTypesAdapter).apply {
                // The whole list is replaced, so the adapter redraws every item.
                mDataset = paymentTypes
                notifyDataSetChanged()
            }
        }


        // Autoplay and looping are off, so the animation only starts from onPaid and completes
        // once, which fires the completion listener added there.
        binding.lottieView.load(
            Config.Builder()
                .autoplay(false)
                .speed(1f)
                .loop(false)
                .source(WelveRioSource.Asset("animation-ru.json"))
                .useFrameInterpolation(true)
                .playMode(Mode.FORWARD)
                .build()
        )

        // Registered on childFragmentManager, the same manager the cash input dialog is shown
        // with. A true paid_result finishes the payment, and false only clears paymentInProgress.
        childFragmentManager.setFragmentResultListener("paid_key", this) { _, result ->
            if (result.getBoolean("paid_result")) {
                onPaid()
            } else {
                paymentInProgress.value = false
            }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.softPosState.collect {
                when (it) {
                    // State 0 clears both the fragment's flag and the selected payment type's
                    // flag.
                    0 -> {
                        paymentInProgress.value = false
                        viewModel.selectedPaymentType.value?.paymentInProgress?.value = false
                    }
                    PaymentUseCase.PAYMENT_SUCCESS -> {
                        // Each outcome first resets the state to 0, so the same outcome is not
                        // handled twice and the 0 branch can clear the in-progress flags. The soft
                        // POS message is then recorded as a non-fatal exception.
                        viewModel.softPosState.value = 0
                        onPaid()
                        recordNonFatalException(
                            viewModel.softPosMessage.value, null, "installation", null
                        )
                    }
                    PaymentUseCase.PAYMENT_ERROR -> {
                        viewModel.softPosState.value = 0
                        // Shows a terminal-not-found message, and its close button resets the
                        // state again before dismissing.
                        MaterialAlertDialogBuilder(view.context)
                            .setMessage(getString(R.string.reg_soft_pos_error_terminal_not_found))
                            .setPositiveButton(R.string.close) { dialog, _ ->
                                viewModel.softPosState.value = 0
                                dialog.dismiss()
                            }
                            .show()
                        recordNonFatalException(
                            viewModel.softPosMessage.value, null, "installation", null
                        )
                    }
                    PaymentUseCase.PAYMENT_ERROR_PARTIAL -> {
                        viewModel.softPosState.value = 0
                        // Shows a server error message that is closed by the plain dismiss
                        // listener.
                        MaterialAlertDialogBuilder(view.context)
                            .setMessage(getString(R.string.reg_soft_pos_error_from_server))
                            .setPositiveButton(R.string.close, PaymentDialogCloseListener())
                            .show()
                        recordNonFatalException(
                            viewModel.softPosMessage.value, null, "installation", null
                        )
                    }
                }
            }
        }

        // Observed with CREATED instead of STARTED, unlike the other collectors here.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.paymentDateTime.collect {
                if (it != null) {
                    // A recorded payment time hides the close action and shows a close icon for
                    // navigation. PaymentViewClickListener then sends the navigation click to
                    // onComplete.
                    binding.appbar.menu.findItem(R.id.action_close).isVisible = false
                    binding.appbar.setNavigationIcon(R.drawable.ic_close_24px)
                    animationState.value = 2
                } else {
                    animationState.value = 0
                }
            }
        }
    }

    /**
     * Scrolls to the top and plays the animation once. When it completes, this records the payment
     * time in the default locale (day, month name, hours and minutes) and reloads the current
     * order.
     */
    fun onPaid() {
        binding.scrollView.scrollTo(0, 0)
        binding.lottieView.addEventListener(object : WelveRioEventListener {
            override fun onComplete() {
                // The listener removes itself so that a later play does not record the time again.
                binding.lottieView.removeEventListener(this)
                animationState.value = 2
                viewLifecycleOwner.lifecycleScope.launch {
                    // Runs in the view lifecycle scope, so the time is not recorded if the view is
                    // gone within these 200 ms.
                    delay(200L)
                    viewModel.paymentDateTime.value =
                        SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault()).format(Date())
                    viewModel.order.value?.let { viewModel.loadOrder(it.id) }
                }
            }
        })
        // Set to 1 before play, and the completion listener moves it to 2.
        animationState.value = 1
        binding.lottieView.play()
    }
    /**
     * Maps a popup item id to the POS and method it stands for. Entries stay between popups, and a
     * later popup with the same id replaces them.
     */
    val paymentActionsMap: MutableMap<Int, Pair<Pos, PaymentMethod>> = mutableMapOf()
    @SuppressLint("RestrictedApi", "DiscouragedApi")
    fun onPayment(view: View, paymentType: PaymentTypeDTO) {
        viewModel.selectedPaymentType.value = paymentType
        if (paymentType.isLocalCashPayment) {
            // Открываем локальный диалог платежей
            paymentInProgress.value = true
            // The cash dialog is shown only when an order is loaded, and it gets the current total
            // and the order id.
            viewModel.order.value?.let {
                val total = viewModel.total.value
                val cashDialog = CashInputDialogFragment().apply {
                    this.total = total
                    orderId = it.id
                }
                cashDialog.show(childFragmentManager, "CashInput")
            }
        } else if (paymentType.localPos != null) {
            // Строим меню способов оплаты локальной кассы
            val pos = paymentType.localPos!!

            val popup = PopupMenu(requireContext(), view)


            // Offers at most four methods. With six suitable methods, the items get ids looked up
            // by the names action_pay_pos0 to action_pay_pos3, and the loop breaks after the
            // fourth.
            var count = 0
            val suitable = pos.suitablePaymentMethods
            for (method in suitable) {
                val payId = "action_pay_pos$count"
                val idRef = getResources().getIdentifier(payId, "id", requireContext().packageName)
                popup.getMenu().add(
                    Menu.NONE,
                    idRef,
                    Menu.NONE,
                    method.displayName
                )
                paymentActionsMap[idRef] = pos.to(method)
                if (++count >= 4) break
            }
            // No popup appears when the POS has no suitable method.
            if (count > 0) {
                popup.setOnMenuItemClickListener { item -> paymentMenuItemClick(this, paymentType, item) }
                popup.show()
            }
       } else if (viewModel.order.value != null) {
            // Оплата по внешней функции api, получаем назад qr код для оплаты
            paymentInProgress.value = true
            paymentType.paymentInProgress.value = true
            viewLifecycleOwner.lifecycleScope.launch {
                val result: InitPayResponse? = viewModel.paymentViaRemoteApi(paymentType)
                // imageUrl is used first, and imageDataUrl only when imageUrl is null. If both are
                // null, no dialog is shown, but the wait below still runs.
                val imageUrl = result?.imageUrl ?: result?.imageDataUrl
                var dialog : AlertDialog? = null
                if (imageUrl != null) {
                    // Clears both in-progress flags and cancels the ViewModel's payment waiting
                    // scope. It runs from the close button and again from the dismiss listener, so
                    // it must cope with repeated calls.
                    val onCancellation = {
                        paymentInProgress.value = false
                        paymentType.paymentInProgress.value = false
                        viewModel.paymentWaitingScope?.cancel()
                        Unit
                    }
                    val qrBinding = FragQrBinding.inflate(layoutInflater)
                    // The ImageLoader comes from Koin. The progress indicator is replaced only on
                    // success, so after an error it stays visible.
                    KoinJavaComponent.get<ImageLoader>(ImageLoader::class.java)
                        .enqueue(
                            ImageRequest.Builder(requireContext())
                                .data(imageUrl)
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {
                                    }
                                    override fun onSuccess(result: Drawable) {
                                        qrBinding.imageView.setImageDrawable(result)
                                        qrBinding.imageView.visibility = View.VISIBLE
                                        qrBinding.progress.visibility = View.GONE
                                    }
                                    override fun onError(error: Drawable?) {
                                    }

                                }).build()
                        )

                    dialog = MaterialAlertDialogBuilder(requireContext())
                        .setView(qrBinding.root)
                        .setOnDismissListener {
                            onCancellation()
                        }
                        .setPositiveButton(
                            R.string.close,
                            PaymentDialogClickListener(0, onCancellation)
                        ).show()
                }



                val result1 = waitForSuccessPayment(viewModel)
                // Only exactly true counts as paid, and any other result shows the error snackbar.
                // Dismissing the dialog here also runs onCancellation through the dismiss
                // listener.
                if (result1 == true) {
                    dialog?.dismiss()
                    onPaid()
                } else {
                    dialog?.dismiss()
                    Snackbar.make(binding.root, R.string.payment_error, Snackbar.LENGTH_SHORT).show()
                }
                // Both flags are cleared after either outcome.
                paymentInProgress.value = false
                paymentType.paymentInProgress.value = false
            }
        }
    }

    /**
     * Used by the close confirmation and by the navigation button once a payment time exists. The
     * cart is cleared after the pane closes and before the back stack is popped.
     */
    fun onComplete() {
        cashRegNavigator?.closePane()
        viewModel.clearShoppingCart()
        cashRegNavigator?.popBackStack()
    }

    companion object {
        // Обработка выбора пункта меню способов оплаты локальной кассы
        private fun paymentMenuItemClick(fragment: PaymentFragment, paymentType: PaymentTypeDTO, item: MenuItem): Boolean {
            // Returns false, leaving the click unhandled, when the item id is not in
            // paymentActionsMap or no order is loaded. Otherwise it marks the payment as in
            // progress, starts it and returns true at once.
            val ids = fragment.paymentActionsMap
            if (ids[item.itemId] == null) return false
            val order = fragment.viewModel.order.value ?: return false
            fragment.paymentInProgress.value = true
            paymentType.paymentInProgress.value = true
            val payId = ids[item.itemId]!!
            val pos = payId.first
            val method = payId.second
            val model = fragment.viewModel
            val context = fragment.requireContext()
            // The terminal gets the order as the shop's API gave it (its id, total, items, contact).
            val orderMap = model.gson.fromJson(order.raw, LinkedTreeMap::class.java) as LinkedTreeMap<String, Any?>
            // The payment runs in the view lifecycle scope, so it is cancelled with the view. Its
            // outcome is not read here.
            fragment.viewLifecycleOwner.lifecycleScope.launch { model.localPayment(context, pos, method, orderMap) }
            return true
        }
    }
}
