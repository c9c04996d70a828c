// Stand-in for AppIntro's plain slide (com.github.appintro, served by no registry): a title, a
// description (text, or a string resource's id), an image and a background colour, as its one
// caller, the auth library's intro, gives them.
package com.github.appintro

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        fun text(name: String) = args.getCharSequence(name) ?: getString(args.getInt("${name}_res"))
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            args.getInt("bg_color").takeIf { it != 0 }?.let { setBackgroundColor(requireContext().getColor(it)) }
            args.getInt("image").takeIf { it != 0 }?.let { addView(ImageView(context).apply { setImageResource(it) }) }
            addView(TextView(context).apply { text = text("title") })
            addView(TextView(context).apply { text = text("description") })
        }
    }

    companion object {
        /** [title] and [description] are text, or the ids of string resources. */
        fun newInstance(title: Any, description: Any, imageDrawable: Int = 0, backgroundColorRes: Int = 0) =
            AppIntroFragment().apply {
                arguments = bundleOf("image" to imageDrawable, "bg_color" to backgroundColorRes).apply {
                    if (title is Int) putInt("title_res", title) else putCharSequence("title", title.toString())
                    if (description is Int) putInt("description_res", description) else putCharSequence("description", description.toString())
                }
            }
    }
}
