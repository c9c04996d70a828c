/*
 * Runs first-run setup. The user picks a country, a currency and a store type, and the begin
 * button hands these to OnboardingViewModel.configure. The screen then follows the view model's
 * state flow, swapping a configuration frame for an installing frame that shows progress. Currency
 * choices come from the SettingsController settings flow, and country choices come from a
 * CountryAdapter built off the main thread. Failures arrive on the view model's channel and appear
 * as dialogs.
 */
package com.ixlavan.shopscript.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.common.getLocale
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.onboarding.databinding.FragOnboardingBinding
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.android.ext.android.inject

class OnboardingFragment : Fragment(R.layout.frag_onboarding) {

    private val binding: FragOnboardingBinding by viewBinding(FragOnboardingBinding::bind)

    private val settingsController: SettingsController by inject()
    private val navigator: Navigator by inject()
    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * Both adapters stay null until their data loads. The begin handler reads them through safe
     * calls, so a tap before loading sends empty codes through orEmpty.
     */
    private var countryAdapter: CountryAdapter? = null
    private var currencyAdapter: CurrencyAdapter? = null

    /**
     * Lowercases the language of the resources' locale and compares it with "ru". The result
     * decides which store types are offered and which code clothes maps to.
     */
    private fun isRuLocale(): Boolean = getLocale(resources).language.lowercase(Locale.getDefault()) == "ru"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies system bar and keyboard insets as the root's top and bottom margins, so the form
        // moves up when the IME opens. Returning CONSUMED stops the same insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { rootView, windowInsets ->
            rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).let {
                    bottomMargin = it.bottom
                    topMargin = it.top
                }
            }
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        binding.toolbar.setNavigationOnClickListener { navigator.openNavigationDrawer() }
        binding.installing.toStore.setOnClickListener { navigator.rootShop() }

        // Outside the ru locale only the clothes choice stays visible among these store-type
        // buttons.
        val ruLocale = isRuLocale()
        binding.configuration.apply {
            rbLight.isVisible = ruLocale
            rbDevices.isVisible = ruLocale
            rbAppliances.isVisible = ruLocale
            rbCosmetics.isVisible = ruLocale
        }

        binding.configuration.begin.setOnClickListener {
            // The spinner shows titles, and the adapter maps the title back to an item. A missing
            // adapter or a null lookup yields an empty code rather than a crash.
            val currencyCode =
                currencyAdapter?.get(binding.configuration.currencySpinner.text.toString())?.code.orEmpty()
            val countryIso3 =
                countryAdapter?.get(binding.configuration.countrySpinner.text.toString())?.iso3code.orEmpty()
            // Store type code passed to the view model
            val markType = when {
                binding.configuration.rbLight.isChecked -> 1
                // The first checked button in this order wins. Clothes gives 2 under ru and 6
                // elsewhere, and no selection gives 0.
                binding.configuration.rbClothes.isChecked -> if (isRuLocale()) 2 else 6
                binding.configuration.rbDevices.isChecked -> 4
                binding.configuration.rbAppliances.isChecked -> 3
                binding.configuration.rbCosmetics.isChecked -> 5
                else -> 0
            }
            viewModel.configure(currencyCode, countryIso3, markType)
        }

        binding.configuration.hintButton.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.onboarding_opt_help)
                .setMessage(R.string.onboarding_opt_help_t)
                .setPositiveButton(2131951743, null)
                .show()
        }

        // filterIsInstance drops emissions that are not AppSettings. distinctUntilChanged stops
        // equal settings from rebuilding the adapter, and each new currency list replaces it.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            settingsController.getSettings(false)
                .filterIsInstance<AppSettings>()
                .distinctUntilChanged()
                .map { it.currencies }
                .collect {
                    currencyAdapter = CurrencyAdapter(requireContext(), it)
                    binding.configuration.currencySpinner.setAdapter(currencyAdapter)
                    // An empty list leaves whatever text the field already holds.
                    if (it.isNotEmpty()) {
                        // Passing false sets the text without running the dropdown filter.
                        binding.configuration.currencySpinner.setText(it.first().title, false)
                    }

                }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect { state ->
                when (state) {
                    OnboardingViewModel.State.Configuration -> {
                        // isInvisible hides the frame but keeps its layout space, so switching
                        // frames does not resize the screen.
                        binding.configurationFrame.isVisible = true
                        binding.installingFrame.isInvisible = true
                    }
                    is OnboardingViewModel.State.Installing -> {
                        binding.configurationFrame.isInvisible = true
                        binding.installingFrame.isVisible = true
                        binding.installing.installProgress.setText(state.textRes)
                        binding.installing.progressBar.progress = state.progress
                        // The store button stays hidden during installation and appears only in
                        // the Done state.
                        binding.installing.toStore.isInvisible = true
                    }
                    // Done reuses the installing frame, replacing the progress label with the
                    // completion text.
                    OnboardingViewModel.State.Done -> {
                        binding.installing.installProgress.setText(R.string.onboarding_is_complete)
                        binding.configurationFrame.isInvisible = true
                        binding.installingFrame.isVisible = true
                        binding.installing.toStore.isVisible = true
                    }
                    else -> {}
                }
            }
        }

        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // receiveAsFlow hands each failure to a single collector, so one error produces one
            // dialog.
            viewModel.failures.receiveAsFlow().collect { cause ->
                MaterialAlertDialogBuilder(requireContext()).apply {
                    val errorMessage = getString(R.string.common_error)
                    // The error is recorded under the "installation" tag before the dialog is
                    // shown.
                    recordNonFatalException(errorMessage, cause, "installation", null)
                    setMessage(errorMessage)
                    setPositiveButton(2131951743) { dialog, _ -> dialog.dismiss() }
                }.show()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Building the country list runs on the Default dispatcher, and the result is assigned
            // back on the main thread. Until then, the begin handler sees a null adapter.
            countryAdapter = withContext(Dispatchers.Default) { CountryAdapter(requireContext()) }
            binding.configuration.countrySpinner.setAdapter(countryAdapter)
            // Preselects the display name of the device's default country. If no entry has that
            // title, the lookup finds nothing and an empty ISO3 code is sent.
            val currentCountry = Locale.getDefault().displayCountry
            binding.configuration.countrySpinner.setText(currentCountry, false)
        }
    }
}
