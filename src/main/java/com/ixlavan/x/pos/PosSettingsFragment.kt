/*
 * Builds the POS settings screen from a data-bound layout that is given the view model and this
 * fragment. The tax dropdown lists every taxation mode from the view model and starts on the
 * current mode's display name. The view is then padded for the system bars, and the toolbar's
 * navigation click leaves the screen.
 */
package com.ixlavan.x.pos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.ixlavan.x.pos.databinding.FragPosSettingsBinding

class PosSettingsFragment : Fragment() {

    private lateinit var binding: FragPosSettingsBinding
    private val viewModel: PosSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragPosSettingsBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.fragment = this
        // With a lifecycle owner set, the binding can observe the view model's state flows and
        // refresh the views when they change.
        binding.lifecycleOwner = this
        val context = binding.root.context
        val items = viewModel.taxItems
        // ArrayAdapter shows each mode in the list by its toString().
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
        binding.taxSpinner.setAdapter(adapter)
        val taxValue = viewModel.taxMode.value.displayName
        // The value is read only once, at creation. Passing false sets the text without running
        // the adapter's filter.
        binding.taxSpinner.setText(taxValue, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pad the layout by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.appbar.setNavigationOnClickListener { Navigation.findNavController(it).popBackStack() }
    }

}
