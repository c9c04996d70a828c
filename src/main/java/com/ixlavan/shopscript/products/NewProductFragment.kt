/*
 * Builds the new-product form screen by binding its layout to NewProductViewModel and reacting to
 * settings and rights from SettingsController. While the screen is started, the currencies from
 * app settings are sorted, loaded into the currency spinner, and the primary one is preselected. A
 * text watcher maps the chosen title back to a currency and passes its sign and code to the view
 * model. Rights toggle the form's enabled flag, and creating a product either navigates through
 * the grandparent ProductsNavigator or shows a dialog.
 */
package com.ixlavan.shopscript.products

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shop.toSign
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.orders.NewOrderFocusListener
import com.ixlavan.shopscript.products.databinding.FragNewProductBinding
import com.ixlavan.shopscript.view.common.ImageCaptureInsetsListener
import com.ixlavan.shopscript.view.common.ProductsNavigator
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NewProductFragment : Fragment() {

    val viewModel by viewModels<NewProductViewModel>()
    private val settingsController by inject<SettingsController>()

    lateinit var binding: FragNewProductBinding
    private var productsNavigator: ProductsNavigator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragNewProductBinding.inflate(layoutInflater, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the grandparent fragment is checked; if it is not a ProductsNavigator this stays
        // null and the success branch of onCreateProduct does nothing.
        productsNavigator = parentFragment?.parentFragment as? ProductsNavigator

        ViewCompat.setOnApplyWindowInsetsListener(binding.layout, ImageCaptureInsetsListener)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.productName.onFocusChangeListener = NewOrderFocusListener(view, this)

        binding.currencySpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                val currencyName = editable?.toString().orEmpty()
                // The adapter exists only after the settings flow emits, so text changes before
                // then find no currency and leave the view model unchanged.
                val currencyAdapter = binding.currencySpinner.adapter as CurrencySpinnerAdapter?
                val currency = currencyAdapter?.currencies?.find { it.title == currencyName }
                if (currency != null) {
                    // A signPosition of 0 passes the sign as the first argument with an empty
                    // second one; any other value swaps them.
                    when (currency.signPosition) {
                        0 -> viewModel.updateCurrency(currency.toSign(), "")
                        else -> viewModel.updateCurrency("", currency.toSign())
                    }
                    viewModel.mCurrencyCode = currency.code
                }
            }
        })

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            settingsController.getSettings(false)
                .filterIsInstance<AppSettings>()
                .map { appSettings -> appSettings.currencies.sortedBy { it.sort } }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collect { currencies ->
                    if (currencies.size > 1) {
                        // Both branches set the adapter before the primary title is written below,
                        // so the text watcher fired by setText can resolve that title against this
                        // adapter's currencies.
                        binding.currencySpinner.setAdapter(CurrencySpinnerAdapter(requireContext(), currencies))
                    } else {
                        binding.currencySpinner.setAdapter(CurrencySpinnerAdapter(requireContext(), currencies))
                        // With one currency or none, the dropdown end icon is removed.
                        binding.currencyLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
                    }

                    // Preselect the primary currency.
                    currencies.find { it.isPrimary }?.let { primary ->
                        binding.currencySpinner.setText(primary.title)
                    }

                }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            settingsController.getRights()
                .distinctUntilChanged()
                .collect {
                    // A missing products right counts as 1 and enables the form, while 0 or any
                    // negative value disables it; for example, products = 0 gives enabled = false.
                    val enabled = (it.products ?: 1L) > 0L
                    viewModel.mFormEnabled.set(enabled)
                    if (!enabled) {
                        val message = getString(R.string.you_dont_have_access_feature_website)
                        recordNonFatalException(message, null, "installation", null)
                        // LENGTH_INDEFINITE keeps the notice visible until its empty Okay action
                        // dismisses it, and anchoring to binding.space places it above that view.
                        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
                        snackbar.setAction(R.string.okay) {}
                        snackbar.anchorView = binding.space
                        snackbar.show()
                    }
                }
        }
    }

    private fun closeScreen() {
        findNavController().navigateUp()
    }

    fun onCreateProduct(view: View) {
        // The call runs in the view lifecycle scope, so it is cancelled if the view is destroyed
        // before the response arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = viewModel.onCreateProduct()
            if (response.isSuccess()) {
                productsNavigator?.fromProductListToProduct(response.getSuccess(), true)
            } else {
                // Every failed response, whatever its cause, is reported and shown with the same
                // product-access message.
                val message = view.context.getString(R.string.you_dont_have_access_feature_product)
                recordNonFatalException(message, null, "installation", null)
                MaterialAlertDialogBuilder(view.context)
                    .setMessage(message)
                    .setPositiveButton(R.string.okay) { _, _ -> }
                    .show()
            }
        }
    }

}
