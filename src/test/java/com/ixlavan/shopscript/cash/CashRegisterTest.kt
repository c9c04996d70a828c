/*
 * Exercises the cash register tab through its real fragments and view models. Each test reaches
 * the tab through a signed-in start, waits on the paged catalogue, and then drives product cards,
 * the SKU picker dialog, or the cart pane with its customer, coupon, discount and payment steps,
 * or else back navigation and the bottom bar. The extension helpers read the paging adapter's
 * snapshot and the NavHostFragment nested in the register's child fragments, so they work only
 * once the tab and its pane exist. Each test waits through AppStart.await and ends by asserting
 * that AppStart.uncaught is empty.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.spa.SpaFragment
import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.cash.databinding.ViewProductCardBinding
import com.ixlavan.shopscript.common.PresentationEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import androidx.paging.PagingSource
import org.koin.java.KoinJavaComponent
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.root.ShopScriptRoot
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cash register from the signed-in start on the shop stand-in (version 11): its tab, the
 * catalogue, the product cards, the SKU picker, the cart with customer, coupon and discount, and
 * the order that Pay creates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class CashRegisterTest : AppTest() {
    // the tab shows once the shop's settings tell version 11
    private fun cashRegister(): CashRegisterFragment = AppStart.tab(AppStart.signedInMain().get(), R.id.nav_cash)

    /**
     * Reads the names from the paging adapter's current snapshot, that is, the items loaded so
     * far.
     */
    private fun CashRegisterFragment.names() = adapter.snapshot().items.map { it.product.name }

    @Test
    fun catalogueListsSearchesAndFiltersBySet() {
        val cash = cashRegister()
        val seed = listOf("Green tea", "Clay mug", "Gift card")
        // containsAll, because the catalogue may hold more products than these three.
        AppStart.await { cash.names().containsAll(seed) }

        cash.updateSearchQuery("mug")
        AppStart.await { cash.names() == listOf("Clay mug") }

        cash.updateSearchQuery("")
        // Clearing the search restores the full list. The wait also covers the two set chips that
        // the filter needs.
        AppStart.await { cash.binding.chipGroup.childCount == 2 && cash.names().containsAll(seed) }
        // The second chip picks the set holding the mug and the gift card.
        cash.binding.chipGroup.getChildAt(1).performClick()
        AppStart.await { cash.names() == listOf("Clay mug", "Gift card") }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    /**
     * Throws if name is not in the loaded snapshot, so callers wait for it first.
     */
    private fun CashRegisterFragment.product(name: String) = adapter.snapshot().items.first { it.product.name == name }

    /**
     * The cart, customer and payment screens live in this child NavHostFragment.
     */
    private fun CashRegisterFragment.pane() =
        childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /**
     * Waits until the pane's primary navigation fragment is the cart, then returns it.
     */
    private fun CashRegisterFragment.cart(): ShoppingCartFragment {
        AppStart.await { pane().childFragmentManager.primaryNavigationFragment is ShoppingCartFragment }
        return pane().childFragmentManager.primaryNavigationFragment as ShoppingCartFragment
    }

    private fun CashRegisterFragment.quantity(name: String) = product(name).quantity

    @Test
    fun productCardsAddRemoveAndTypeQuantitiesCheckedAgainstStock() {
        val cash = cashRegister()
        AppStart.await { cash.names().containsAll(listOf("Green tea", "Gift card")) }
        // A card holder built directly, so its click and editor listeners can be called without
        // scrolling the list.
        val holder = CashRegProductViewHolder(
            ViewProductCardBinding.inflate(cash.layoutInflater, cash.binding.productList, false), cash
        )
        // CLASS_EDITOR adds one step: 0 → 1 → 2. CLASS_REMOVE then takes one away, back to 1.
        CashRegProductClickListener(holder, cash.product("Gift card"), CashRegProductClickListener.CLASS_EDITOR).onClick(cash.requireView())
        AppStart.await { cash.quantity("Gift card") == 1.0 }
        CashRegProductClickListener(holder, cash.product("Gift card"), CashRegProductClickListener.CLASS_EDITOR).onClick(cash.requireView())
        AppStart.await { cash.quantity("Gift card") == 2.0 }
        CashRegProductClickListener(holder, cash.product("Gift card"), CashRegProductClickListener.CLASS_REMOVE).onClick(cash.requireView())
        AppStart.await { cash.quantity("Gift card") == 1.0 }

        // Simulates pressing Done on the quantity field with text typed in.
        fun type(name: String, text: String) = CashRegProductEditorActionListener(holder, cash.product(name))
            .onEditorAction(EditText(cash.requireContext()).apply { setText(text) }, EditorInfo.IME_ACTION_DONE, null)
        type("Gift card", "5")
        AppStart.await { cash.quantity("Gift card") == 5.0 }
        // the first step of a product puts its minimum (1) in the cart; the SKU has 40 in stock
        runBlocking { cash.viewModel.addProductToCart(cash.product("Green tea"), 1.0) }
        AppStart.await { cash.quantity("Green tea") == 1.0 }
        // 41 is above the 40 in stock, so it is refused with a snackbar naming both amounts, and
        // the quantity stays at 1.
        type("Green tea", "41")
        AppStart.await { (cash.viewModel.viewModelEvent.value as? PresentationEvent.ShowSnackbar)?.msg != null }
        assertEquals(
            cash.getString(R.string.less_than_stock_quantity, "40.0 pcs", "41.0 pcs"),
            (cash.viewModel.viewModelEvent.value as PresentationEvent.ShowSnackbar).msg
        )
        assertEquals(1.0, cash.quantity("Green tea"), 0.0)
        // With Gift card at 5 and Green tea at 1, the pair's second element is 2, so it counts
        // cart lines rather than units.
        AppStart.await { cash.binding.fab.visibility == View.VISIBLE && cash.viewModel.subtotalStr.value.second == 2 }
        // The fab shows the subtotal text.
        assertEquals(cash.viewModel.subtotalStr.value.first, cash.binding.fab.text.toString())
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    /** Green tea's SKU picker with its "250 g" SKU chosen: 3 in stock, minimum 1, step 1. */
    private fun CashRegisterFragment.skuPicker(): SkuSelectionDialogFragment {
        AppStart.await { names().contains("Green tea") }
        // A product with SKUs opens a picker dialog, tagged "sku_selection", instead of going
        // straight into the cart.
        onAddProduct(product("Green tea"))
        AppStart.await { (childFragmentManager.findFragmentByTag("sku_selection") as? SkuSelectionDialogFragment)?.isResumed == true }
        val picker = childFragmentManager.findFragmentByTag("sku_selection") as SkuSelectionDialogFragment
        AppStart.await { picker.binding.featuresList.count == 2 }
        // Position 1 of the two feature rows picks the SKU.
        picker.binding.featuresList.performItemClick(null, 1, 1)
        return picker
    }

    @Test
    fun skuPickerAddsTheChosenSkuWithItsServices() {
        val cash = cashRegister()
        val picker = cash.skuPicker()
        val model = picker.viewModel
        // "250 g": 550 each; its product offers gift wrapping (paper 100, box 300)
        AppStart.await { picker.binding.servicesList.count == 1 && picker.binding.additionally.visibility == View.VISIBLE }
        // One increment moves the quantity from the minimum of 1 to 2.
        picker.binding.buttonIncr.performClick()
        AppStart.await { model.quantity.value == 2.0 }
        // Builds the first service row through the adapter to reach its checkbox, which its
        // ViewHolder tag holds.
        val row = picker.binding.servicesList.adapter.getView(0, null, picker.binding.servicesList)
        (row.tag as ServicesAdapter.ViewHolder).binding.checkBox.isChecked = true
        // 2 × (550 + paper 100)
        AppStart.await { picker.binding.buttonAddToCart.text.toString() == CurrencyController.toMoneyString(1300.0) }

        // Adding closes the dialog and puts the line into the cart, whose total must then be 1300.
        picker.onAddToCart(picker.binding.buttonAddToCart)
        AppStart.await { picker.dialog == null || !picker.dialog!!.isShowing }
        AppStart.await { cash.cart().viewModel.total.value == 1300.0 }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun skuPickerChecksTypedQuantityAgainstStockMinimumAndStep() {
        val cash = cashRegister()
        val picker = cash.skuPicker()
        val model = picker.viewModel
        AppStart.await { model.quantity.value == 1.0 }
        // Clears the last event so that a stale snackbar cannot be read, types the text, and
        // presses Done. It returns the snackbar message, or null if the input was accepted.
        fun type(text: String): String? {
            model.viewModelEvent.value = null
            model.quantityStr.value = text
            picker.binding.quantity.onEditorAction(EditorInfo.IME_ACTION_DONE)
            return (model.viewModelEvent.value as? PresentationEvent.ShowSnackbar)?.msg
        }
        // 5 exceeds the stock of 3: the message names both amounts, and the quantity stays at 1.
        assertEquals(picker.getString(R.string.str_quantity_reduced, "3.0 pcs", "5.0 pcs"), type("5"))
        assertEquals(1.0, model.quantity.value, 0.0)
        // 1.5 is not a multiple of the step 1.
        assertEquals(picker.getString(R.string.str_incorrect_sub_enter, "1.0 pcs"), type("1.5"))
        assertEquals(1.0, model.quantity.value, 0.0)
        // 0 is below the minimum of 1.
        assertEquals(picker.getString(R.string.str_not_enough_sub_count, "1.0 pcs"), type("0"))
        assertEquals(1.0, model.quantity.value, 0.0)
        // 3 meets stock, minimum and step, so it is accepted with no message.
        assertEquals(null, type("3"))
        assertEquals(3.0, model.quantity.value, 0.0)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun customerCouponAndDiscountGoIntoTheOrder() {
        val cash = cashRegister()
        AppStart.await { cash.names().containsAll(listOf("Green tea", "Gift card")) }
        runBlocking { cash.viewModel.addProductToCart(cash.product("Gift card"), 2.0) }
        val cart = cash.cart()
        val model = cart.viewModel
        // Two gift cards make a total of 2000.
        AppStart.await { model.total.value == 2000.0 }

        // digits search by phone, an e-mail by e-mail, other text by name
        val client = KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java)
        // Loads the first customer page, up to 30, for a query straight from the client.
        fun found(query: String) = runBlocking {
            val page = CustomerPagingSource(Dispatchers.IO, client, query, "")
                .load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
            page.data.map { it.name }
        }
        assertEquals(listOf("Boris Petrov"), found("7903"))
        assertEquals(listOf("Anna Smirnova"), found("anna@mail.example"))
        assertEquals(listOf("Green Leaf LLC"), found("leaf"))
        // Opens the customer picker in the pane. The customer is then set on the cart model
        // directly.
        cash.toCustomerSelection()
        AppStart.await { cash.pane().childFragmentManager.primaryNavigationFragment is CustomerFragment }
        model.customer.value = runBlocking {
            (CustomerPagingSource(Dispatchers.IO, client, "7903", "").load(PagingSource.LoadParams.Refresh(null, 30, false))
                as PagingSource.LoadResult.Page).data.single()
        }
        // system back leaves the picker for the cart, as its arrow does
        cash.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Back must land on the cart destination, not leave the pane.
        assertEquals(R.id.shoppingCartFragment, cash.pane().navController.currentDestination?.id)

        // The coupon list must be loaded before setCoupon can match the typed code.
        runBlocking { model.getCoupons() }
        model.couponAutoCompleteText.value = "NOPE"
        // An unknown code is refused and the total stays at 2000.
        assertFalse(model.setCoupon())
        model.couponAutoCompleteText.value = "welcome10"
        assertTrue(model.setCoupon())
        // A 10% coupon: 2000 − 200 = 1800.
        AppStart.await { model.total.value == 1800.0 }
        model.couponAutoCompleteText.value = "MINUS100"
        // A second coupon replaces the first: 2000 − 100 = 1900.
        assertTrue(model.setCoupon())
        AppStart.await { model.total.value == 1900.0 }

        val discount = DiscountDialogFragment()
        discount.show(cart.childFragmentManager, "discount")
        AppStart.await { discount.isResumed }
        discount.viewModel.selectedUnit.value = "%"
        // A percentage above 100 is refused with common_error, and the dialog stays open.
        discount.viewModel.discount.value = "150"
        discount.onConfirm()
        assertEquals(cart.getString(R.string.common_error), discount.viewModel.error.value)
        discount.viewModel.discount.value = "5"
        discount.onConfirm()
        // a discount replaces the coupon: 5% of 2000
        AppStart.await { model.total.value == 1900.0 && model.coupon.value == null }

        // Pay creates the order and navigates to payment, passing the new order's id as the
        // "orderId" argument.
        cart.onCreateOrderAndPay(cart.requireView())
        AppStart.await { cash.pane().navController.currentDestination?.id == R.id.paymentFragment }
        val orderId = cash.pane().navController.currentBackStackEntry!!.arguments!!.getInt("orderId")
        val order = runBlocking { client.getOrders("id/$orderId") }.success.data.single()
        // The order is stored with the discounted total of 1900 and the chosen customer's contact
        // id.
        assertEquals(1900.0, order.total.toDouble(), 0.0)
        assertEquals("2", order.contactId)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheCartsArrowAndSystemBackGoBackInThePane() {
        val cash = cashRegister()
        val main = cash.requireActivity()
        AppStart.await { cash.names().contains("Gift card") }
        runBlocking { cash.viewModel.addProductToCart(cash.product("Gift card"), 2.0) }
        AppStart.await { cash.binding.fab.visibility == View.VISIBLE }
        // On a phone the fab opens the cart pane.
        cash.binding.fab.performClick()
        AppStart.awaitPaneOpen(cash)
        val toolbar = cash.cart().requireView().findViewById<MaterialToolbar>(R.id.appbar)
        // The toolbar's navigation arrow closes the pane.
        AppStart.tapNavigation(toolbar)
        AppStart.awaitPaneOpen(cash, false)
        cash.binding.fab.performClick()
        AppStart.awaitPaneOpen(cash)
        // System back also closes the pane, rather than leaving the register.
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.awaitPaneOpen(cash, false)

        cash.binding.fab.performClick()
        AppStart.awaitPaneOpen(cash)
        val cart = cash.cart()
        AppStart.await { cart.viewModel.total.value == 2000.0 }
        cart.onCreateOrderAndPay(cart.requireView())
        AppStart.await { cash.pane().navController.currentDestination?.id == R.id.paymentFragment }
        // Back from payment returns to the cart while the pane stays open.
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.await { cash.pane().navController.currentDestination?.id == R.id.shoppingCartFragment }
        assertTrue(cash.binding.slidingPaneLayout.isOpen)
        // One more back closes the pane, and the activity must not finish.
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.awaitPaneOpen(cash, false)
        assertFalse(main.isFinishing)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theBottomBarLeavesTheRegisterForTheShopTabAndComesBack() {
        val cash = cashRegister()
        val tabs = cash.requireParentFragment() as NavHostFragment
        // The bottom navigation belongs to ShopScriptRoot, two fragment levels above the register.
        val bottomNav = (tabs.requireParentFragment() as ShopScriptRoot).requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
        bottomNav.selectedItemId = R.id.nav_shop
        // Selecting a tab swaps the primary fragment of the tabs' NavHostFragment.
        AppStart.await { tabs.childFragmentManager.primaryNavigationFragment is SpaFragment }
        bottomNav.selectedItemId = R.id.nav_cash
        AppStart.await { tabs.childFragmentManager.primaryNavigationFragment is CashRegisterFragment }
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
