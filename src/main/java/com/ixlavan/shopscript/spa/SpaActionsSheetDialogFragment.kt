/*
 * Bottom sheet that inflates a data-bound actions layout and passes itself to the binding, through
 * which the layout can reach onActionClick. onActionClick opens a URL with an ACTION_VIEW intent.
 */
package com.ixlavan.shopscript.spa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlavan.shopscript.spa.databinding.DialogActionsBinding

class SpaActionsSheetDialogFragment : BottomSheetDialogFragment() {

    @JvmField
    var mPhone = ""

    companion object {}

    private lateinit var binding: DialogActionsBinding

    fun onActionClick(url: String) {
        // Nothing happens when the fragment is detached and context is null. Any failure, such as
        // no app handling the URL, is swallowed.
        try {
            context?.run {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                })
            }
        } catch (ignore: Throwable) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogActionsBinding.inflate(inflater, null, false)
        binding.fragment = this
        return binding.root
    }
}
