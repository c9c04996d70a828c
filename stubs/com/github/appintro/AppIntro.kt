// Stand-in for AppIntro's activity (com.github.appintro, served by no registry), with only the
// members that the auth library's intro calls: a plain pager of the added slides over a bar with the
// skip button, the page indicator and the done button; flags for skip and the indicator; and
// onPageSelected.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

abstract class AppIntro : AppCompatActivity() {

    /** A layout of the subclass's own; this stand-in always shows its plain one. */
    protected open val layoutId: Int = 0

    private val slides = mutableListOf<Fragment>()
    private lateinit var pager: ViewPager2
    private lateinit var skip: Button
    private lateinit var indicator: TextView

    var isSkipButtonEnabled = true
        set(value) {
            field = value
            skip.visibility = if (value) View.VISIBLE else View.GONE
        }

    var isIndicatorEnabled = true
        set(value) {
            field = value
            indicator.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager2(this).apply { id = View.generateViewId() }
        skip = Button(this).apply { setText(R.string.skip); setOnClickListener { onSkipPressed(currentSlide()) } }
        indicator = TextView(this)
        val done = Button(this).apply { id = R.id.done; setText(android.R.string.ok); setOnClickListener { onDonePressed(currentSlide()) } }
        val bar = LinearLayout(this).apply {
            addView(skip)
            addView(indicator, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(done)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = slides.size
            override fun createFragment(position: Int) = slides[position]
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1} / ${slides.size}"
                this@AppIntro.onPageSelected(position)
            }
        })
    }

    /** Adds a page after the last one. */
    fun addSlide(fragment: Fragment) {
        slides += fragment
        pager.adapter?.notifyItemInserted(slides.size - 1)
        indicator.text = "${pager.currentItem + 1} / ${slides.size}"
    }

    private fun currentSlide(): Fragment? = slides.getOrNull(pager.currentItem)

    protected open fun onPageSelected(position: Int) {}

    protected open fun onSkipPressed(currentFragment: Fragment?) = finish()

    protected open fun onDonePressed(currentFragment: Fragment?) = finish()
}
