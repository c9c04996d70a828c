package com.ixlavan.shopscript.intro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one intro slide: an image, a title and body text.
 */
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
    // The root is the title's parent, so the title must stay a direct child of the layout root.
    return (View) title.getParent();
  }
}
