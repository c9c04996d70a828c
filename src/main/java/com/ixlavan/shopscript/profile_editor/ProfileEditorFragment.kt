/*
 * The profile editor inflates its data binding and registers itself with the view model as the
 * ProfileEditor while its view exists. Taking a userpic follows one path. onSetUserpic checks the
 * camera permission and asks for it if needed. Then the camera writes to pictureUri, and on
 * success the file's bytes go to viewModel.setUserpic. The view model's userpicUrl drives what the
 * image view shows.
 */
package com.ixlavan.shopscript.profile_editor

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import coil.request.ImageRequest
import com.ixlavan.shopscript.profile_editor.databinding.FragProfileEditorBinding
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The profile editor (argument is_empty_user): the account's names, e-mail and phone, and its
 * userpic, taken with the camera; the userpic opens full screen.
 */
class ProfileEditorFragment : Fragment(), ProfileEditorViewModel.ProfileEditor {

    private val viewModel: ProfileEditorViewModel by viewModels()
    private val imageLoader: ImageLoader by inject()

    // where the camera writes the picture, handed to it through the app's file provider
    private val pictureFile: File by lazy { File(requireContext().cacheDir, "userpic.jpg") }
    /**
     * FileProvider.getUriForFile throws if no provider with this authority is configured. Being
     * lazy, it runs only when the camera is first launched.
     */
    private val pictureUri: Uri by lazy {
        FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", pictureFile)
    }

    /**
     * Both launchers are registered during construction, as the Activity Result API requires
     * registration before the fragment is started.
     */
    private val takePicture = registerForActivityResult(TakePictureContract()) { taken ->
        if (taken) viewModel.setUserpic(pictureFile.readBytes())
    }

    /**
     * A denied permission ends the flow silently.
     */
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePicture.launch(pictureUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragProfileEditorBinding = DataBindingUtil.inflate(inflater, R.layout.frag_profile_editor, container, false)
        viewModel.isEmptyUser = ProfileEditorFragmentArgs.fromBundle(requireArguments()).isEmptyUser
        // Cleared in onDestroyView so the view model never calls back into a destroyed view.
        viewModel.profileEditor = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { popBack() }
        binding.userpicView.setOnClickListener {
            val url = viewModel.userpicUrl.value
            // An empty URL means no uploaded userpic, so there is nothing to open.
            if (url.isNotEmpty()) {
                findNavController().navigate(ProfileEditorFragmentDirections.actionProfileEditorFragmentToPhotoDetailFragment(url))
            }
        }
        // Runs in the view's lifecycle scope, so it stops with the view. collectLatest cancels a
        // still-running image load when a newer URL arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userpicUrl.collectLatest { url ->
                // without a userpic, the placeholder
                if (url.isEmpty()) binding.userpicView.setImageResource(R.drawable.ic_account_circle_gray_24dp)
                else imageLoader.execute(ImageRequest.Builder(requireContext()).data(url)
                    .placeholder(R.drawable.ic_account_circle_gray_24dp).target(binding.userpicView).build())
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.profileEditor = null
    }

    override fun popBack() {
        findNavController().popBackStack()
    }

    override fun onSetUserpic(view: View) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture.launch(pictureUri)
        } else {
            requestCamera.launch(Manifest.permission.CAMERA)
        }
    }
}
