/*
 * View binding for the slide layout. bind finds imageView, text and title by id and wraps them in
 * this class, and getRoot returns the title's parent. If a view is missing, the labelled block
 * breaks out with id still set to the failing lookup, and the code throws an exception that names
 * it.
 */
package com.ixlavan.shopscript.intro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.intro.R;
import androidx.viewbinding.ViewBindings;

public final class FragSlideBinding implements ViewBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public FragSlideBinding(@NonNull ImageView imageView, @NonNull TextView text,
      @NonNull TextView title) {
    this.imageView = imageView;
    this.text = text;
    this.title = title;
  }

  @Override
  public View getRoot() {
    // This relies on title being a direct child of the layout root; there is no separate root
    // field.
    return (View) title.getParent();
  }

  @NonNull
  public static FragSlideBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is imageView, text, title, and only the first missing view is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new FragSlideBinding(imageView, text, title);
    }
    // Reached only through a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
