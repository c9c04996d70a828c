/*
 * Sets up the about screen: it pads one view by the navigation bar inset and another by the status
 * bar inset so content clears the system bars, opens a browser page from a button, and makes links
 * in two text views respond to taps.
 */
package com.ixlavan.shopscript.about

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.ixlavan.shopscript.about.databinding.FragAboutBinding
import com.ixlavan.shopscript.view.common.viewBinding

class AboutFragment : Fragment(R.layout.frag_about) {
    private val binding by viewBinding(FragAboutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener returns the insets unchanged, so they are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.madeInRussia) { v, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = navBars.bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.logoT) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBars.top)
            insets
        }
        with(binding) {
            buttonIxlavan.setOnClickListener {
                openBrowser("https://www.vendor.example/references/")
            }
            // LinkMovementMethod is needed for link spans in these TextViews to react to taps.
            about.movementMethod = LinkMovementMethod.getInstance()
            linkArtLebedev.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
