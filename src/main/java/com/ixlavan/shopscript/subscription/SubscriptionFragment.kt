/*
 * Shows a subscription screen where two tabs pick a plan and three buttons each start a billing
 * flow for one SKU from the view model's list. Selecting a tab writes the tab's id into
 * viewModel._plan. One collector redraws the texts and the promo block from that value, and a
 * second fills in prices and click handlers once the SKU list holds at least three entries. A
 * button press builds BillingFlowParams with the current installation id and hands them to the
 * view model. A later billing result shows a snackbar and pops the back stack.
 */
package com.ixlavan.shopscript.subscription

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.ixlavan.shopscript.billing.TeamworkPurchasesUpdatedListener
import com.ixlavan.shopscript.subscription.databinding.FragSubscriptionBinding
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.findRootNavController
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency

class SubscriptionFragment : Fragment(R.layout.frag_subscription), TeamworkPurchasesUpdatedListener.BillingResultListener {
    private val binding by viewBinding(FragSubscriptionBinding::bind)
    private val viewModel: SubscriptionViewModel by viewModels()
    private val installationsController: InstallationsController by inject()
    private val purchasesUpdatedListener: TeamworkPurchasesUpdatedListener by inject()

    /**
     * Only selection is acted on, so reselecting the current tab leaves the plan as it was.
     */
    private val tabSelectionListerner = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.apply {
                // The tab's view id holds the selected plan
                view?.let { viewModel._plan.value = it.id }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held through a WeakReference so the listener's list does not keep the fragment strongly
        // reachable; the removeListener call in onDestroyView pairs with this registration.
        purchasesUpdatedListener.billingResultListeners.add(WeakReference(this))
        // Enabling CHANGING animates the size changes that follow when the plan swaps the texts or
        // toggles promoBlock.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.linearLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.privacyTerms.setOnClickListener { it.findRootNavController().navigate(R.id.action_global_terms) }

        with(binding.tabs.newTab()) {
            // This id is the value the plan collector compares with 15; the tab given id 50 is the
            // one that shows promoBlock.
            id = 15
            setText(R.string.year)
            binding.tabs.addTab(this)
        }

        with(binding.tabs.newTab()) {
            id = 50
            setText(R.string.month)
            binding.tabs.addTab(this)
        }

        // Added after both tabs exist, so adding them fires nothing and the plan changes only on
        // later selection.
        binding.tabs.addOnTabSelectedListener(tabSelectionListerner)

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel._plan.collect { plan ->
                    binding.textView.setText(if (plan == 15) R.string.title_subscription_annual_price else R.string.title_subscription_monthly_price)
                    binding.textView2.setText(if (plan == 15) R.string.title_subscription_annual_description_txt else R.string.title_subscription_monthly_description_txt)
                    binding.textView3.setText(if (plan == 15) R.string.title_subscription_annual_button_txt else R.string.title_subscription_monthly_button_txt)
                    with(binding.promoBlock) {
                        visibility = if (plan == 50) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.displayedSkuList.collect { skuList ->
                    if (skuList.size < 3) {
                        // With fewer than three SKUs, including an empty list, the spinner stays
                        // up and the content stays hidden, because the code below reads indexes 0
                        // to 2.
                        binding.progressBar.visibility = View.VISIBLE
                        binding.root.visibility = View.GONE
                    } else {
                        binding.progressBar.visibility = View.GONE
                        binding.root.visibility = View.VISIBLE

                        // The listeners are replaced on every emission, so each click uses the
                        // list from the latest emission.
                        binding.button1.setOnClickListener {
                            launchSubscriptionFlow(skuList[0])
                        }
                        binding.button2.setOnClickListener {
                            launchSubscriptionFlow(skuList[1])
                        }
                        binding.button3.setOnClickListener {
                            launchSubscriptionFlow(skuList[2])
                        }

                        binding.button1.text = binding.button1.context.getString(R.string.subscription_annual_discount_title, skuList[0].introductoryPrice)
                        binding.textView1.text = binding.textView1.context.getString(R.string.subscription_annual_discount_description, skuList[0].introductoryPrice, skuList[0].price)

                        binding.button2.text = binding.button2.context.getString(R.string.subscription_annual_button_title, skuList[1].price)
                        binding.button3.text = binding.button3.context.getString(R.string.subscription_monthly_button_title, skuList[2].price)

                        // Twelve times the second SKU's price minus the third SKU's price, in currency units
                        var d = (skuList[1].priceAmountMicros * 12 - skuList[2].priceAmountMicros).toFloat()/1000000
                        // For example, priceAmountMicros of 4990000 and 49990000 give 59880000
                        // minus 49990000, which is 9890000 micros, shown as 9.89.
                        binding.textView11.text = binding.textView11.context.getString(
                            R.string.you_save, NumberFormat.getCurrencyInstance().run {
                                // Uses the third SKU's currency with the device locale's number
                                // style.
                                currency = Currency.getInstance(skuList[2].priceCurrencyCode)
                                format(d)
                            })
                    }
                }
            }
        }
    }

    private fun launchSubscriptionFlow(skuDetails: SkuDetails) {
        // Read at click time, and the same id is sent as both the account id and the profile id.
        val installationId = installationsController.mutableCurrentInstallation.value!!.id
        // Tied to the view lifecycle, so the launch is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.launchBillingFlow(
            requireActivity(),
            BillingFlowParams.newBuilder().run {
                setSkuDetails(skuDetails)
                setObfuscatedAccountId(installationId)
                setObfuscatedProfileId(installationId)
                build()
            }
        ) }
    }

    override fun onBillingResult() {
        // Does nothing if the result arrives after the view is gone.
        view?.apply {
            Snackbar.make(this, R.string.subscription_success, Snackbar.LENGTH_LONG).show()
            findRootNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        purchasesUpdatedListener.removeListener(this)
        binding.privacyTerms.setOnClickListener(null)
    }
}
