/*
 * Shows the welcome screen by inflating its layout binding and handing it a WelcomeViewModel
 * scoped to this fragment. The binding fills the texts, logo and button handlers from it.
 */
package com.ixlavan.x.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.x.auth.databinding.FragIntroWelcomeBinding
import kotlin.LazyThreadSafetyMode

class WelcomeFragment : Fragment() {

  /**
   * NONE skips locking because the value is first read on the main thread in onCreateView.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this)[WelcomeViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager adds the returned root itself.
    val binding = FragIntroWelcomeBinding.inflate(inflater, container, false)
    binding.viewModel = viewModel
    return binding.root
  }
}
