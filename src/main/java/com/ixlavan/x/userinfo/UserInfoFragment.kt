/*
 * Shows the user's info through data binding to UserInfoViewModel and loads the user picture into
 * a round image view with Coil. The binding exists only between onCreateView and onDestroyView.
 * Each time the fragment resumes, it asks the view model to refresh the user info and registers
 * itself as the view model's ProfileEditorOpener. It unregisters on pause, so the view model can
 * reach the editor through it only while it is resumed.
 */
package com.ixlavan.x.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.ixlavan.x.common.UserProfileEditorNavigator
import com.ixlavan.x.userinfo.databinding.FragUserInfoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

internal class UserInfoFragment : Fragment(), UserInfoViewModel.ProfileEditorOpener {
    companion object

    private val viewModel by viewModel<UserInfoViewModel>()

    private val navigator: UserProfileEditorNavigator by KoinJavaComponent.inject(UserProfileEditorNavigator::class.java)


    private var _binding: FragUserInfoBinding?=null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragUserInfoBinding
        get() = _binding!!



    override fun editUserProfile() {
        // Opens the editor with empty navigator extras.
        navigator.openProfileEditor(FragmentNavigator.Extras.Builder().build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragUserInfoBinding.inflate(inflater,container,false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Clearing the opener here means the view model holds no reference to this fragment while
        // it is paused.
        viewModel.profileEditorOpener = null
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on every resume, not only the first.
        viewModel.updateUserInfo()
        viewModel.profileEditorOpener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.userpicView.apply {
            isForceDarkAllowed = false
        }

        // Holds the last enqueued load, so each new URL cancels the one before it.
        var disposable: Disposable? = null
        viewModel.userpicUrl.observe(viewLifecycleOwner) {
            val request = ImageRequest.Builder(requireContext())
                .apply {
                    // Ties the request to the view's lifecycle rather than the fragment's.
                    lifecycle(viewLifecycleOwner)
                    // An empty URL loads the gray icon directly; otherwise the same icon is the
                    // placeholder until the URL loads.
                    if (it.isEmpty()) {
                        data(R.drawable.ic_account_circle_gray_24dp)
                    } else {
                        data(it)
                        placeholder(R.drawable.ic_account_circle_gray_24dp)
                    }
                    transformations(CircleCropTransformation())
                    target(binding.userpicView)
                }.build()
            // Disposing first keeps a slower, older load from replacing a newer picture.
            disposable?.dispose()
            disposable = ImageLoader.Builder(requireContext()).build().enqueue(request)
        }
    }

}
