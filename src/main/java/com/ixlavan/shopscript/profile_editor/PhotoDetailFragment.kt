/*
 * Shows one photo full screen. onCreate reads the photo URL from the fragment arguments into url.
 * onViewCreated then builds a Coil request for that URL, runs it on the lifecycle scope through
 * the injected ImageLoader and puts the loaded drawable into the photo view. The binding holds
 * this fragment, so the layout can call onCloseClick, which pops the back stack.
 */
package com.ixlavan.shopscript.profile_editor

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import coil.request.ImageRequest
import com.ixlavan.shopscript.profile_editor.databinding.FragPhotoDetailBinding
import com.ixlavan.shopscript.view.common.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PhotoDetailFragment : Fragment(R.layout.frag_photo_detail) {

    private val binding: FragPhotoDetailBinding by viewBinding(FragPhotoDetailBinding::bind)
    var url: String = ""
    private val imageLoader: ImageLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves url empty instead of throwing.
        url = requireArguments().getString("photoUrlBundle", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragment = this
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout) { v, insets ->
            val imeVisible: Boolean = insets.isVisible(WindowInsetsCompat.Type.ime())
            val systemBarsInsets: Insets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding matches the system bar only while the keyboard is hidden and drops to
            // 0 while it shows. Returning the insets unchanged passes them on to child views.
            v.updatePadding(bottom = if (imeVisible) 0 else systemBarsInsets.bottom)
            insets
        }

        val request = ImageRequest.Builder(requireContext()).apply {
            data(url)
            // Only the success callback is set, so a failed load leaves the view as it was.
            target(
                onSuccess = { resultDrawable ->
                    binding.photoView.setImageDrawable(resultDrawable)
                }
            )
        }.build()

        // Running the request in lifecycleScope cancels it when the fragment's lifecycle ends.
        lifecycleScope.launch {
            imageLoader.execute(request)
        }
    }

    fun onCloseClick(view: View) {
        findNavController().popBackStack()
    }
}
