/*
 * Drives the Products tab of a signed-in ShopScriptActivity under Robolectric and checks paging,
 * pull-to-refresh, search states, swipe-to-delete, missing rights, the two-pane layout and the
 * new-product form. Each test starts with productsTab(), which sets main and waits for the first
 * page, so the helpers that read main or the list work only after that call. The helpers find
 * views by id and poll with AppStart.await instead of asserting at once, because loading, network
 * calls and navigation finish later. onShop() and api() talk to the shop through the
 * ShopScriptApiClient that Koin hands the app, so the UI is compared with what the shop holds.
 * Each test ends by checking that AppStart.uncaught is empty.
 */
package com.ixlavan.shopscript.products

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationBarView
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.spa.SpaFragment
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The root's Products tab from the signed-in start, on the shop stand-in's products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class ProductsTest : AppTest() {
    /**
     * Runs after every test and sets the "products" right back to 2, because the rights test sets
     * it to 0 on AppStart.shop rather than on this test instance.
     */
    @After
    fun restoreRights() = AppStart.shop.setRight("products", 2)

    /**
     * Assigned only by productsTab(); shown(), snackbarShows and swipeAndDelete read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: ShopScriptActivity

    /** Signs in, picks the Products tab and waits for its first page (the start may put up the root twice). */
    private fun productsTab(): ProductsFragment {
        main = AppStart.signedInMain().get()
        // Waiting for a non-empty list matters because row() looks names up in the loaded items,
        // and before the first page arrives every lookup gives -1.
        return AppStart.tab<ProductsFragment>(main, R.id.nav_products).also { products -> AppStart.await { products.rows()?.isNotEmpty() == true } }
    }

    private fun ProductsFragment.list() = requireView().findViewById<RecyclerView>(R.id.product_list)

    /**
     * snapshot().items holds only the items loaded so far, so this list grows as further pages
     * arrive and is compared by name only.
     */
    private fun ProductsFragment.rows() = (list().adapter as ProductsAdapter).snapshot().items.map { it.name }

    private fun ProductsFragment.rightPane() =
        childFragmentManager.findFragmentById(R.id.products_right_nav_host) as NavHostFragment

    /** The row of the product named [name], scrolled into view. */
    private fun ProductsFragment.row(name: String): View {
        // indexOf gives -1 for a name that is not on a loaded page, and the await below then never
        // succeeds, so the product must already be loaded.
        val position = rows().indexOf(name)
        list().scrollToPosition(position)
        // RecyclerView lays out the scrolled-to item on a later pass, so the holder is polled for
        // before the !! read.
        AppStart.await { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * setQuery with submit set to true fires the submit callback as well as the text change, as
     * pressing the search key would.
     */
    private fun ProductsFragment.search(query: String) =
        (requireView().findViewById<MaterialToolbar>(R.id.appbar).menu.findItem(R.id.search).actionView as SearchView)
            .setQuery(query, true)

    private fun ProductsFragment.awaitPaneOpen(open: Boolean = true) = AppStart.awaitPaneOpen(this, open)

    /**
     * A view missing from the hierarchy counts as not shown, and isShown is also false when any
     * ancestor is hidden.
     */
    private fun shown(id: Int) = main.findViewById<View>(id)?.isShown == true

    /**
     * Walks the tree depth first and gathers the text of every TextView, so a snackbar's message
     * is found wherever it sits under the decor view.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** A snackbar waits behind the one shown until that one's time is up: the looper's clock moves on. */
    private fun snackbarShows(message: Int) = AppStart.await {
        // Each poll moves the main looper's clock 100 ms, so a snackbar shown earlier can time out
        // and the awaited one can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.getString(message) in texts(main.window.decorView)
    }

    private fun api() = KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java)

    /**
     * Blocks the test thread on the API call, so the check is made against the shop itself and not
     * against the adapter.
     */
    private fun onShop(): List<String> = runBlocking { api().getProducts("", 0, 100).success.data.map { it.name } }

    /** Slides the row's surface aside as a finger does, then taps its delete button and confirms. */
    private fun swipeAndDelete(row: View, beforeConfirming: () -> Unit = {}) {
        // All events of the gesture share this one timestamp.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = row.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 20f, 0))
        touch(MotionEvent.ACTION_DOWN, 300f)
        // Moves the finger left from x 300 to x 20 in four steps at a fixed y of 20, a drag of 280
        // px.
        listOf(280f, 200f, 100f, 20f).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        // Checked before lifting the finger: a negative translationX shows the row took the moves
        // as a swipe and not as a tap.
        assertTrue(row.findViewById<View>(R.id.item_layout).translationX < 0)
        touch(MotionEvent.ACTION_UP, 20f)
        row.findViewById<View>(R.id.delete_button).performClick()
        // The confirmation dialog appears later; beforeConfirming runs while it is open, so the
        // rights test can wait for the tab to be hidden before confirming.
        AppStart.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        beforeConfirming()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theTabPagesTheShopsProductsWithTheirImagesRefreshesAndShowsItsEmptyAndForbiddenStates() {
        val products = productsTab()
        val all = onShop()
        // two pages of 20
        assertTrue(all.size > 20)
        // Matching the shop's full list in order needs the adapter to have fetched the second page
        // as well as the first.
        AppStart.await { products.rows() == all }
        // the first row's picture, loaded by Coil from the shop
        val image = products.row(all[0]).findViewById<android.widget.ImageView>(R.id.image)
        // The image only gets a drawable once its load has finished, so its presence is polled
        // for.
        AppStart.await { image.drawable != null }

        // pull to refresh shows a product added on the shop meanwhile
        runBlocking { api().createDummyProduct("Samovar", "1", "RUB", "4000", "1") }
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection; calling onRefresh skips the pull gesture itself.
        val swipe = products.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppStart.await { "Samovar" in products.rows() }

        products.search("nothing like this")
        AppStart.await { shown(R.id.empty_view) }
        // The empty state replaces the list; it does not sit on top of it.
        assertFalse(shown(R.id.product_list))
        // a query the shop cannot read: it answers 400, which the tab shows as unavailable
        products.search("search/?")
        AppStart.await { shown(R.id.forbidden_view) }
        // The error state also replaces the empty state left over from the previous search.
        assertFalse(shown(R.id.empty_view))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun aSwipedRowIsDeletedOnTheShopAndTheListReloadsWithoutItARefusedOneShowsTheError() {
        val products = productsTab()
        swipeAndDelete(products.row("Black tea"))
        AppStart.await { "Black tea" !in products.rows() }
        // The shop itself, not only the list, must have lost the product.
        assertFalse("Black tea" in onShop())
        snackbarShows(R.string.products_deleted_message)

        // gone from the shop meanwhile: the shop refuses
        runBlocking { api().deleteProduct(5) }
        swipeAndDelete(products.row("White tea"))
        snackbarShows(R.string.products_common_error)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun withoutProductRightsDeleteIsRefusedAndTheNewProductFormIsOff() {
        val products = productsTab()
        // The right is removed only after the first page has loaded, so the list still shows
        // Oolong and the swipe can be made.
        AppStart.shop.setRight("products", 0)
        // the tap fetches the rights again; the root hides the tab once they arrive
        swipeAndDelete(products.row("Oolong")) { AppStart.await { !main.findViewById<NavigationBarView>(R.id.bottomNav).menu.findItem(R.id.nav_products).isVisible } }
        snackbarShows(R.string.products_forbidden_text)
        // A refused delete leaves the product on the shop.
        assertTrue("Oolong" in onShop())

        // The fab still opens the form with no rights; the form itself turns off.
        products.requireView().findViewById<View>(R.id.fab).performClick()
        AppStart.await { products.rightPane().childFragmentManager.primaryNavigationFragment is NewProductFragment }
        val form = products.rightPane().childFragmentManager.primaryNavigationFragment as NewProductFragment
        // The form's enabled flag turns false only once the rights are known, so it is polled for.
        AppStart.await { form.viewModel.mFormEnabled.get() == false }
        snackbarShows(R.string.you_dont_have_access_feature_website)
        form.binding.productName.setText("Not allowed")
        // Lets any text watcher run, so the check shows that typing a name does not turn the form
        // back on.
        AppStart.settle(300)
        assertFalse(form.binding.productName.isEnabled)
        assertFalse(form.binding.createProduct.isEnabled)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    fun onAWideScreenARowOpensTheProductsPageInTheRightPane() {
        val products = productsTab()
        // On a wide screen the click opens the product in the right pane instead of replacing the
        // list.
        products.row("Green tea").findViewById<View>(R.id.item_layout).performClick()
        AppStart.await { products.rightPane().childFragmentManager.primaryNavigationFragment is SpaFragment }
        val entry = products.rightPane().navController.currentBackStackEntry!!
        assertEquals(R.id.currentProductFragment, entry.destination.id)
        assertEquals("product?id=1", entry.arguments?.getString("path"))
        assertEquals("Green tea", entry.arguments?.getString("title"))
        val panes = products.requireView().findViewById<SlidingPaneLayout>(R.id.sliding_pane_layout)
        // A sliding pane that is not slideable shows both panes side by side, which is why the
        // list stays shown below.
        assertFalse(panes.isSlideable)
        assertTrue(shown(R.id.product_list))
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneSystemBackOnTheNewProductFormReturnsToTheList() {
        val products = productsTab()
        products.requireView().findViewById<View>(R.id.fab).performClick()
        AppStart.await { products.rightPane().childFragmentManager.primaryNavigationFragment is NewProductFragment }
        // On a phone the right pane covers the list, so it must be open before back is pressed.
        products.awaitPaneOpen()
        main.onBackPressedDispatcher.onBackPressed()
        products.awaitPaneOpen(false)
        // Back closes the pane and takes the right-hand nav graph back to its empty destination
        // without finishing the activity.
        assertEquals(R.id.emptyProductFragment, products.rightPane().navController.currentDestination?.id)
        assertFalse(main.isFinishing)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }

    @Test
    fun theNewProductFormCreatesTheProductOnTheShopWithItsPriceAndCurrencyAndOpensIt() {
        val products = productsTab()
        products.requireView().findViewById<View>(R.id.fab).performClick()
        AppStart.await { products.rightPane().childFragmentManager.primaryNavigationFragment is NewProductFragment }
        val form = products.rightPane().childFragmentManager.primaryNavigationFragment as NewProductFragment
        products.awaitPaneOpen()
        val price = form.binding.price
        // The currency list arrives later, with ruble as the first choice.
        AppStart.await { form.binding.currencySpinner.text.toString() == "Russian ruble" }
        // an empty name leaves the form unsendable
        assertFalse(form.binding.createProduct.isEnabled)

        form.binding.productName.setText("Porcelain teapot")
        price.setText("1250")
        // With ruble chosen the price is formatted with the sign after the amount, "1250" becoming
        // "1250 ₽".
        assertEquals("1250 ₽", price.text.toString())
        form.binding.currencySpinner.setText("US dollar", false)
        // Choosing the dollar formats the same amount again with the sign in front.
        assertEquals("$ 1250", price.text.toString())
        // Also waits for typeIds to change from listOf("0"), so the create request is not sent
        // with that value.
        AppStart.await { form.binding.createProduct.isEnabled && form.viewModel.typeIds != listOf("0") }
        form.binding.createProduct.performClick()

        AppStart.await { products.rightPane().childFragmentManager.primaryNavigationFragment is SpaFragment }
        val entry = products.rightPane().navController.currentBackStackEntry!!
        assertEquals("Porcelain teapot", entry.arguments?.getString("title"))
        // The product page is told by this flag that the item was just created.
        assertTrue(entry.arguments!!.getBoolean("new_item"))
        products.awaitPaneOpen()
        val created = runBlocking { api().getProducts("search/name=Porcelain teapot").success.data.single() }
        assertEquals("USD", created.currency)
        // The price is compared with a tolerance of 0.0, so it must reach the shop as exactly
        // 1250.
        assertEquals(1250.0, created.price, 0.0)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
