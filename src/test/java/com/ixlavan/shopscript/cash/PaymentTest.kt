/*
 * Drives the cash register's payment screen under Robolectric, starting each test from the
 * register tab of the signed-in main screen and reaching a PaymentFragment inside the register's
 * own navigation host. The helpers find that fragment, wait until its model holds the wanted order
 * and has finished loading payment types, read and click the type buttons, and advance the main
 * looper so delays, animations and polling can run. Orders come either from the cart or straight
 * from the register's API client. They are then paid in cash, by QR after the shop's payment link
 * is fetched, or through an activated POS entry. Each test ends by checking that AppStart.uncaught
 * stayed empty.
 */
package com.ixlavan.shopscript.cash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.cash.databinding.FragCashInputBindingImpl
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import com.ixlavan.x.pos.PosRepository
import java.math.BigDecimal
import java.net.URL
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.coroutines.resume

/**
 * The payment screen of the cash register, from the signed-in start on the shop stand-in: cash
 * with change, the QR payment that the stand-in's payment link pays, a POS terminal whose bank app
 * is absent, and the order's page with its POS menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class PaymentTest : AppTest() {
    /**
     * Every test begins here: AppStart.tab opens the nav_cash tab of the signed-in main screen and
     * returns it typed as the register fragment.
     */
    private fun cashRegister(): CashRegisterFragment = AppStart.tab(AppStart.signedInMain().get(), R.id.nav_cash)

    /** A new unpaid order of 500 RUB in the shop, made through the register's client of it. */
    private fun CashRegisterFragment.newOrder(): Int = runBlocking {
        // Suspends until the model publishes a non-null API client, so the invoice is created only
        // once the client exists; the new order's id is read from the success result.
        viewModel.apiClient.filterNotNull().first().addInvoice("500", "RUB", "").getSuccess().id
    }

    /** The payment screen of [orderId] once its order and payment types have loaded. */
    private fun payment(cash: CashRegisterFragment, orderId: Int): PaymentFragment {
        // This only starts the navigation; shown() waits for it to arrive.
        cash.toPayment(orderId)
        return shown(cash, orderId)
    }

    /**
     * Waits in two steps: first until the register's inner nav host makes a PaymentFragment its
     * primary fragment, then until that fragment's model holds this order id and no payment-type
     * request is running. The id check matters when an earlier payment screen may still be
     * current, as after the register is reattached.
     */
    private fun shown(cash: CashRegisterFragment, orderId: Int): PaymentFragment {
        val pane = cash.childFragmentManager.findFragmentById(R.id.nav_host)!!
        AppStart.await { pane.childFragmentManager.primaryNavigationFragment is PaymentFragment }
        val payment = pane.childFragmentManager.primaryNavigationFragment as PaymentFragment
        AppStart.await { payment.viewModel.order.value?.id == orderId && !payment.viewModel.getPaymentsInProgress.value }
        return payment
    }

    private fun PaymentFragment.types(): List<String> {
        val list = binding.paymentTypesList
        // This settles only when every adapter item has a laid-out child view, so the names
        // returned cover the whole list rather than a partial first layout pass.
        AppStart.await { list.childCount > 0 && list.childCount == list.adapter?.itemCount }
        return (0 until list.childCount).map { button(it).text.toString() }
    }

    /**
     * Each row is a ViewGroup whose first child is the Button carrying the type's label.
     */
    private fun PaymentFragment.button(index: Int) = (binding.paymentTypesList.getChildAt(index) as ViewGroup).getChildAt(0) as Button

    /**
     * first() throws when no button has this exact text, which fails the test instead of silently
     * clicking nothing.
     */
    private fun PaymentFragment.tap(type: String) {
        val list = binding.paymentTypesList
        (0 until list.childCount).map { button(it) }.first { it.text.toString() == type }.performClick()
    }

    /** Waits for [condition] while the app's clock runs (delays, the animation, the polling). */
    private fun passTime(condition: () -> Boolean) = AppStart.await {
        // Each poll moves the main looper's clock 500 ms forward before checking, so posted delays
        // and animations make progress without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        condition()
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null; it is used on every
     * window root because a popup's list lives in its own window.
     */
    private fun findList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    /** The message of the dialog on top. */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Both the payment time in the model and the visible Complete button are required.
     */
    private fun PaymentFragment.paid() = viewModel.paymentDateTime.value != null &&
        binding.btnComplete.visibility == View.VISIBLE

    @Test
    fun theCartsOrderReopensWhilePendingAndCashShowsTheChangeThenPaysItAndCompleteClearsTheCart() {
        val cash = cashRegister()
        // The product list loads asynchronously, so the test waits for the Gift card row before
        // reading the snapshot.
        AppStart.await { cash.adapter.snapshot().items.any { it.product.name == "Gift card" } }
        runBlocking { cash.viewModel.addProductToCart(cash.adapter.snapshot().items.first { it.product.name == "Gift card" }, 2.0) }
        val pane = cash.childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fun cart() = pane.childFragmentManager.primaryNavigationFragment as? ShoppingCartFragment
        // Two gift cards give a total of 2000.0, so the unit price is 1000.
        AppStart.await { cart()?.viewModel?.total?.value == 2000.0 }
        // Creates the order and navigates to its payment; the destination check and the nav
        // arguments below give the new order id.
        cart()!!.onCreateOrderAndPay(cart()!!.requireView())
        AppStart.await { pane.navController.currentDestination?.id == R.id.paymentFragment }
        val orderId = pane.navController.currentBackStackEntry!!.arguments!!.getInt("orderId")
        // the order is pending: leaving the register and coming back shows its payment again
        cash.parentFragmentManager.beginTransaction().detach(cash).commitNow()
        // commitNow runs both transactions at once, so the register's view is torn down and
        // rebuilt before shown() looks for the payment screen.
        cash.parentFragmentManager.beginTransaction().attach(cash).commitNow()
        // shown() is used instead of payment() because the navigation has already taken place.
        val payment = shown(cash, orderId)
        assertTrue(cash.binding.slidingPaneLayout.isOpen)
        assertEquals(2000.0, (payment.viewModel.total.value as Number).toDouble(), 0.0)
        // the shop's payment methods, then cash (no POS terminal is active)
        assertEquals(listOf("Cash on delivery", "QR code", "Cash"), payment.types())
        // The header is "#100" followed by the id, so order 5 reads "#1005".
        assertEquals("#100$orderId", payment.binding.textView12.text.toString())

        payment.tap("Cash")
        // The cash dialog is a child fragment tagged CashInput; its view must exist before its
        // binding can be read.
        AppStart.await { payment.childFragmentManager.findFragmentByTag("CashInput")?.view != null }
        val input = payment.childFragmentManager.findFragmentByTag("CashInput") as CashInputDialogFragment
        val dialog = DataBindingUtil.getBinding<FragCashInputBindingImpl>(input.requireView())!!
        dialog.amount.setText("1500")
        // 1500 received against a 2000 total does not cover it, so Pay is disabled; 2000 exactly
        // covers it and enables Pay.
        AppStart.await { !dialog.btnTopay.isEnabled }
        dialog.amount.setText("2000")
        AppStart.await { dialog.btnTopay.isEnabled }
        assertTrue(dialog.btnTopay.text.toString() == "Pay" && dialog.textView13.text.startsWith("Change: "))
        dialog.btnTopay.performClick()
        // the shop marked it paid; the animation plays, then the screen shows the paid order
        passTime { payment.paid() && payment.viewModel.order.value?.paidDate != null }
        assertEquals(View.VISIBLE, payment.binding.imageLast.visibility)

        payment.binding.btnComplete.performClick()
        // back to the cart, which is cleared with its pending order
        AppStart.await { cart()?.viewModel?.total?.value == 0.0 }
        // Completing stores -1 as the pending order id in the cash preferences, which is what
        // keeps the order from reopening.
        AppStart.await { payment.viewModel.cashPref.value!!.sharedPref.getInt("order_id", 0) == -1 }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theChangeIsTheAmountReceivedLessTheTotalAndPayNeedsItCovered() {
        // Called only to start the app; the input model is then built directly, with no dialog.
        cashRegister()
        // Both the Double and the BigDecimal total are set.
        val input = CashInputViewModel().apply { total = 500.0; totalB = BigDecimal("500") }
        input.amount.value = "400"
        // 400 received against 500 gives a change of -100, so payment is not possible; 700 gives
        // 200 and allows it.
        AppStart.await { input.change.value == CurrencyController.toMoneyString(-100.0) }
        assertFalse(input.isPaymentPossible.value)
        input.amount.value = "700"
        AppStart.await { input.change.value == CurrencyController.toMoneyString(200.0) }
        assertTrue(input.isPaymentPossible.value)
    }

    @Test
    fun aQrPaymentWaitsUntilTheStandInsPaymentLinkIsFollowed() {
        val cash = cashRegister()
        val orderId = cash.newOrder()
        val payment = payment(cash, orderId)
        payment.tap("QR code")
        // The QR dialog is the latest dialog; its image becomes visible once the code has been
        // drawn.
        AppStart.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val qr = ShadowDialog.getLatestDialog() as AlertDialog
        AppStart.await { qr.findViewById<ImageView>(R.id.image_view)!!.visibility == View.VISIBLE }
        assertFalse(payment.paid())

        // readText issues a GET on the order's payment link, which marks the order paid on the
        // shop side; the screen learns of it only through its polling.
        URL(AppStart.shop.paymentLink(orderId)).readText()
        passTime { payment.paid() }
        // Once payment is detected, the QR dialog is closed.
        assertFalse(qr.isShowing)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    /** Runs coroutines with every delay and time-out a hundred times shorter. */
    @OptIn(InternalCoroutinesApi::class)
    private object FastClock : CoroutineDispatcher(), Delay {
        /**
         * One scheduler thread fires every shortened delay and timeout.
         */
        private val timer = Executors.newSingleThreadScheduledExecutor()

        /**
         * Resumed work runs on Dispatchers.IO, not on the timer thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            // Integer division shortens every delay: 60000 ms resumes after 600 ms, and anything
            // under 100 ms resumes at once.
            val task = timer.schedule({ continuation.resume(Unit) }, timeMillis / 100, TimeUnit.MILLISECONDS)
            // Cancelling the coroutine drops its pending resume without interrupting the timer
            // thread.
            continuation.invokeOnCancellation { task.cancel(false) }
        }

        /**
         * Timeouts such as withTimeout use the same hundredfold scale, so a time-out expires a
         * hundred times sooner.
         */
        override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
            val task = timer.schedule(block, timeMillis / 100, TimeUnit.MILLISECONDS)
            return DisposableHandle { task.cancel(false) }
        }
    }

    @Test
    fun thePollingEndsWhenTheOrderIsPaidOrWhenTheCodesTimeRunsOut() {
        val cash = cashRegister()
        val orderId = cash.newOrder()
        val model = payment(cash, orderId).viewModel
        // Without payment, the polling runs until the code's time expires and returns null;
        // FastClock keeps that wait short.
        assertNull(runBlocking(FastClock) { waitForSuccessPayment(model) })
        URL(AppStart.shop.paymentLink(orderId)).readText()
        // After the link is fetched, the same polling returns true.
        assertEquals(true, runBlocking(FastClock) { waitForSuccessPayment(model) })
    }

    @Test
    fun anActivePosPaysFromTheRegisterAndTheOrderPageAndItsBankAppIsAbsent() {
        val cash = cashRegister()
        // Enables the TP2P entry in the Koin PosRepository, so the payment types include that
        // terminal.
        GlobalContext.get().get<PosRepository>().implementedPosMap.getValue("TP2P").isActive = true
        val payment = payment(cash, cash.newOrder())
        // The active terminal is listed between the shop's methods and Cash.
        assertEquals(listOf("Cash on delivery", "QR code", "T-банк Pay To Phone", "Cash"), payment.types())

        payment.tap("T-банк Pay To Phone")
        // the popup of the terminal's payment methods
        lateinit var methods: ListView
        // The terminal's methods open in a popup window, so every root view known to
        // WindowManagerGlobal is searched until a ListView turns up.
        AppStart.await {
            val global = WindowManagerGlobal.getInstance()
            global.viewRootNames.map { global.getRootView(it) }.firstNotNullOfOrNull { findList(it) }
                ?.also { methods = it } != null
        }
        assertEquals(listOf("QR-код (СБП)", "Карта"), (0 until methods.adapter.count).map { methods.adapter.getItem(it).toString() })
        // Picking the first method, the QR code, leads to the terminal-not-found error dialog.
        methods.performItemClick(null, 0, 0)
        val error = payment.getString(R.string.reg_soft_pos_error_terminal_not_found)
        AppStart.await { dialogMessage() == error }

        // the order's page from the payment screen: its pay menu lists the terminal's methods
        ShadowDialog.getLatestDialog().dismiss()
        // button2 opens the order's page, a SpaFragment that becomes primary in the register's
        // parent manager.
        payment.binding.button2.performClick()
        AppStart.await { cash.parentFragmentManager.primaryNavigationFragment is SpaFragment }
        val page = cash.parentFragmentManager.primaryNavigationFragment as SpaFragment
        val toolbar = page.requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        AppStart.await { toolbar.menu.findItem(R.id.action_pay)?.isVisible == true }
        // The pay menu's first entry is the terminal, and its own submenu holds the terminal's
        // methods.
        val pos = toolbar.menu.findItem(R.id.action_pay).subMenu!!.getItem(0)
        assertEquals("T-банк Pay To Phone", pos.title.toString())
        // Runs the terminal's first method straight through the menu, which ends in the
        // not-responding dialog.
        toolbar.menu.performIdentifierAction(pos.subMenu!!.getItem(0).itemId, 0)
        val notResponding = page.getString(R.string.soft_pos_not_responding)
        AppStart.await { dialogMessage() == notResponding }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
