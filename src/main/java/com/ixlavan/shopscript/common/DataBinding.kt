/*
 * Data binding adapters that toggle visibility, load images through a Koin-injected Coil loader,
 * swap numeric input filters and attach text watchers. The watchers are stored on the view, by tag
 * or through ListenerUtil, so a later binding updates or replaces the one already attached instead
 * of adding another.
 */
package com.ixlavan.shopscript.common

import android.text.InputFilter
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.ixlavan.shopscript.R
import java.lang.ref.WeakReference
import kotlin.Lazy
import org.koin.java.KoinJavaComponent

object DataBinding {

	private  val imageLoader: Lazy<ImageLoader> = KoinJavaComponent.inject(ImageLoader::class.java)

  @BindingAdapter("bindGone")
  @JvmStatic
  fun bindGone(view: View, isGone: Boolean?) {
    // A null value counts as false, so the view is shown.
    view.visibility = if (isGone == true) View.GONE else View.VISIBLE
  }

  @BindingAdapter("loadImage")
  @JvmStatic
  fun loadImage(view: ShapeableImageView, data: String?) {
    val request = ImageRequest.Builder(view.context).apply {
      // Before layout the view's size is 0, so no size is set and the loader decides it.
      if (view.width > 0 && view.height > 0) {
        size(view.width, view.height)
      }
      // A blank or invalid URL loads the no-image drawable directly; a valid URL shows that
      // drawable only as a placeholder.
      if (data.isNullOrEmpty() || !URLUtil.isValidUrl(data)) {
        data(R.drawable.ic_no_image)
      } else {
        data(data)
        placeholder(R.drawable.ic_no_image)
      }
      target(view)
      allowHardware(false)
    }.build()
    imageLoader.value.enqueue(request)
  }

  @BindingAdapter("numericalInputFilter")
  @JvmStatic
  fun setNumericalInputFilter(text: TextInputEditText, filter: InputFilter?) {
    if (filter != null) {
      // Any earlier numerical or percent filter is removed first, so only one of them stays; other
      // filters are kept. A null filter changes nothing.
      text.filters = text.filters.toMutableList().apply {
        removeAll {
          it is NumericalInputFilter || it is PercentInputFilter
        }
        add(filter)
      }.toTypedArray()
    }
  }

  @BindingAdapter("textCurrency")
  @JvmStatic
  fun setTextWatcherCurrency(text: EditText, mUnit: String?) {
    // Each view keeps one StockUnitTextWatcher under a tag. When the view is bound again, its unit
    // is updated and the text is set to itself, so the watchers run again with the new unit.
    val watcher = text.getTag(R.id.mCurrencyTextWatcher) as StockUnitTextWatcher?
    if (watcher != null) {
      watcher.mUnit = mUnit
			val editText = watcher.editTextWeakReference?.get()
			editText?.apply { setText(editText.text) }
    } else {
			val newWatcher = StockUnitTextWatcher(text, mUnit)
			text.addTextChangedListener(newWatcher)
      text.getTag(R.id.mCurrencyTextWatcher)
      text.setTag(R.id.mCurrencyTextWatcher, newWatcher)
    }
  }

  @BindingAdapter("currencyTextWatcher")
  @JvmStatic
  fun setCurrencyTextWatcher(text: EditText, watcher: CurrencyTextWatcher?) {
    // The watcher reformats the field it points at, so the one of an earlier view model is removed.
    val old = ListenerUtil.trackListener(text, watcher, R.id.currencyTextWatcher)
    if (old != null) text.removeTextChangedListener(old)
    if (watcher != null) {
      watcher.editTextWeakReference = WeakReference(text)
      text.addTextChangedListener(watcher)
    }
  }
}
