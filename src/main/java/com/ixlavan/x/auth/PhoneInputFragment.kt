/*
 * Runs a sign-in screen where the user picks a country and types a phone number, keeping the two
 * fields in step. When the view is created, a coroutine guesses the user's region from the SIM or
 * network and builds a CountryAdapter off the main thread. It then installs a watcher that fills
 * the phone field with the chosen country's calling code. PhoneTextWatcher formats the number,
 * forces a leading "+", and selects the country whose calling code the digits start with. The
 * shouldUpdatePhone and shouldUpdateCountry flags stop each watcher from re-triggering the other.
 */
package com.ixlavan.x.auth

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PhoneInputFragment @JvmOverloads constructor(
    layoutResId: Int = R.layout.x_fragment_auth_input_phone
) : Fragment(layoutResId) {

    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the activity
     * must implement SignInViewModel.Navigator or the cast throws ClassCastException.
     */
    private val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        val viewModelStoreOwner = requireActivity()
        val navigator = activity as SignInViewModel.Navigator
        val factory = SignInViewModel.Factory(activity.application, navigator)
        ViewModelProvider(viewModelStoreOwner, factory).get(SignInViewModel::class.java)
    }

    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(requireContext()) }

    private var initCountryListJob: Job? = null

    /**
     * Looked up on every access, so reading it before onViewCreated or after the view is destroyed
     * throws IllegalStateException.
     */
    private val countrySpinner
        get() : MaterialAutoCompleteTextView = requireView().findViewById(R.id.countrySpinner)

    private val phoneInput
        get() : TextInputEditText = requireView().findViewById(R.id.phoneInput)

    /**
     * Nullable because findViewById returns null when the layout has no view with this id.
     */
    private val toolbar
        get() : Toolbar? = requireView().findViewById(R.id.toolbar)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneTextWatcher = PhoneTextWatcher()
        phoneInput.addTextChangedListener(phoneTextWatcher)
        toolbar?.let {
            val signInViewModel = viewModel
            it.setNavigationOnClickListener { signInViewModel.signIn() }
        }

        val ctx = view.context
        // Launched in the view lifecycle scope, so the job is cancelled when the view is
        // destroyed; any earlier job is cancelled first.
        initCountryListJob?.cancel()
        initCountryListJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Disabled while the adapter is built and re-enabled once the initial selection is
            // set.
            countrySpinner.isEnabled = false

            // Any failure in the telephony lookup just means no country is preselected.
            val isoCode = try {
                initializeIso(ctx)
            } catch (e: Exception) {
                null
            }

            var userCountry: Country? = null
            // userCountry is assigned on the Default dispatcher and read only after withContext
            // returns. A null ISO code is looked up as "".
            val adapter = withContext(Dispatchers.Default) {
                val adapter = CountryAdapter(ctx, phoneNumberUtil.supportedRegions)
                userCountry = adapter.countryByIsoCode(isoCode ?: "")
                adapter
            }

            countrySpinner.setAdapter(adapter)

            // Drops the watcher from an earlier run so listeners don't pile up on the spinner.
            if (countryTextWatcher != null) {
                countrySpinner.removeTextChangedListener(countryTextWatcher)
            }

            countryTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun afterTextChanged(s: Editable?) = Unit

                // Matches the typed text against each item's display text, ignoring case. If the
                // item for a region with calling code 44 matches, the phone field is set to "44",
                // and PhoneTextWatcher turns it into "+44". If nothing matches, the phone field is
                // cleared.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val name = s.toString()
                    var country: Country? = null
                    for (i in 0 until adapter.count) {
                        val item = adapter.getItem(i)
                        if (item?.toString().equals(name, true)) {
                            country = item
                            break
                        }
                    }

                    val code = country?.isoCode
                        ?.let { region ->
                            val callingCode = phoneNumberUtil.getCountryCodeForRegion(region)
                            callingCode.toString()
                        }.orEmpty()

                    // A calling code resolves back to just one region, so without this guard,
                    // choosing a country that shares its code could flip the selection.
                    if (shouldUpdatePhone) {
                        shouldUpdateCountry = false
                        phoneInput.setText(code)
                        shouldUpdateCountry = true
                    }
                }
            }.also {
                countrySpinner.addTextChangedListener(it)
            }

            // Passing false keeps the dropdown from opening. Setting the text fires the watcher
            // above and pre-fills the detected calling code.
            countrySpinner.setText(userCountry?.toString() ?: "", false)

            countrySpinner.isEnabled = true
        }
    }

    /**
     * Kept in a field so a later onViewCreated can remove it.
     */
    private var countryTextWatcher: TextWatcher? = null

    private var shouldUpdatePhone = true
    private var shouldUpdateCountry = true

    private inner class PhoneTextWatcher : TextWatcher {

        /**
         * firstOrNull returns the first code, in this list's order, that prefixes the digits.
         */
        private val countryCodes = phoneNumberUtil.supportedCallingCodes.map { it.toString() }
        private val formatter: PhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()
        private val digitsRegex = Regex("\\D+")

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            formatter.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            formatter.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            // Inserting re-enters this watcher; that nested call already sees the "+" and skips
            // the insert.
            if (s.trim().startsWith("+").not()) {
                s.insert(0, "+")
            }
            formatter.afterTextChanged(s)

            // looking for a calling code the entered digits start with
            val cleaned = s.replace(digitsRegex, "")
            // For "+44 20 7", the digits are "44207", which starts with "44", so the region for 44
            // is looked up.
            val suggestedCountryCode = countryCodes.firstOrNull(cleaned::startsWith)
            if (suggestedCountryCode != null && shouldUpdateCountry) {
                val region = phoneNumberUtil.getRegionCodeForCountryCode(suggestedCountryCode.toInt())
                val adapter = countrySpinner.adapter as CountryAdapter?
                val country = adapter?.countryByIsoCode(region)
                // shouldUpdatePhone is off here so the country watcher doesn't replace the typed
                // number with the bare calling code.
                if (country != null && countrySpinner.text.toString() != country.toString()) {
                    shouldUpdatePhone = false
                    countrySpinner.setText(country.toString(), false)
                    shouldUpdatePhone = true
                }
            }
        }
    }

    /**
     * Prefers a two-letter SIM country, then the network country, lowercased. CDMA phones without
     * a valid SIM code get null.
     */
    @Suppress("DEPRECATION")
    private fun initializeIso(ctx: Context): String? {
        val isoCode: String?
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCode = telephonyManager.simCountryIso
        isoCode = if (simCode != null && simCode.length == 2) {
            simCode.lowercase(Locale.getDefault())
        } else if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            null
        } else {
            val netCode = telephonyManager.networkCountryIso
            if (netCode != null && netCode.length == 2) {
                netCode.lowercase(Locale.getDefault())
            } else {
                null
            }
        }
        return isoCode
    }

}
