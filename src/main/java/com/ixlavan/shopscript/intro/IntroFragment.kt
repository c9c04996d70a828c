/*
 * Shows a four-page intro in a ViewPager2 and keeps a FlatRadioGroup page indicator and a next
 * button in step with the current page. While resumed, it registers with the hosting activity as a
 * back-click listener, so back steps to the previous page. The next button hands off to the
 * activity through IntroNavigator. The activity must implement both BackClickHandler and
 * IntroNavigator, or the casts throw.
 */
package com.ixlavan.shopscript.intro

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixlavan.shopscript.intro.databinding.FragIntroBinding
import com.ixlavan.shopscript.view.BackClickHandler
import com.ixlavan.shopscript.view.OnBackClickListener
import com.ixlavan.shopscript.view.common.viewBinding

class IntroFragment : Fragment(R.layout.frag_intro), OnBackClickListener {

    val binding: FragIntroBinding by viewBinding(FragIntroBinding::bind)

    override fun onPause() {
        super.onPause()
        (requireActivity() as BackClickHandler).removeBackClickListener(this)

        // The adapter is detached only when the fragment is being removed, not on an ordinary
        // pause.
        if (isRemoving) {
            binding.pager.adapter = null
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BackClickHandler).addBackClickListener(this)
    }

    /**
     * Returns true when back was consumed: on page 2 it moves to page 1, and on page 0 it returns
     * false, leaving back unhandled here.
     */
    override fun onBackClick(): Boolean {
        return if (binding.pager.currentItem > 0) {
            binding.pager.currentItem -= 1
            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the next button's bottom margin to the navigation bar inset, and returns the insets
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.next) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = navigationBars.bottom }
            insets
        }
        binding.pager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Positions 0 to 3 map to SlideFragment(1) to SlideFragment(4), and any other
                // position throws, which matches the item count of 4.
                return when (position) {
                    0 -> SlideFragment(1)
                    1 -> SlideFragment(2)
                    2 -> SlideFragment(3)
                    3 -> SlideFragment(4)
                    else -> throw IllegalStateException()
                }
            }

            override fun getItemCount(): Int = 4
        }
        // The offscreen limit equals the item count, so all four pages stay created instead of
        // being rebuilt while swiping.
        binding.pager.offscreenPageLimit = binding.pager.adapter!!.itemCount

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Checks only the indicator button whose index equals the page, in the order the
                // helper collected them; for example, page 2 checks the third button and unchecks
                // the rest.
                binding.pageIndicator.radioButtons.forEachIndexed { index, view ->
                    val radioButton = view as RadioButton
                    radioButton.isChecked = index == position
                }

                // Pages 0 and 1 share one tint and pages 2 and 3 share another, each with its own
                // label, and any other position leaves the button unchanged.
                when(position) {
                    0 -> {
                        binding.next.text = getString(R.string.index_start_1)
                        binding.next.backgroundTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
                    }
                    1 -> {
                        binding.next.text = getString(R.string.index_start_2)
                        binding.next.backgroundTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
                    }
                    2 -> {
                        binding.next.text = getString(R.string.index_start_3)
                        binding.next.backgroundTintList = ColorStateList.valueOf(0xFFFFEE22.toInt())
                    }
                    3 -> {
                        binding.next.text = getString(R.string.index_start_4)
                        binding.next.backgroundTintList = ColorStateList.valueOf(0xFFFFEE22.toInt())
                    }
                    else -> return
                }
            }
        })

        // Clicking always leaves the intro, whatever the current page, instead of advancing to the
        // next page.
        binding.next.setOnClickListener {
            (requireActivity() as IntroNavigator).navigateToAuthFragment()
        }
    }


}
