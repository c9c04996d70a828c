/*
 * Binds the about screen's five views (two TextViews, a Button and two ImageViews), found by id
 * under a root view. bind resolves them in a fixed order and fails on the first one that is
 * absent. getRoot returns the parent of the about TextView rather than a stored root.
 */
package com.ixlavan.shopscript.about.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.about.R;
import androidx.viewbinding.ViewBindings;

public final class FragAboutBinding implements ViewBinding {
  @NonNull
  public final TextView about;

  @NonNull
  public final Button buttonIxlavan;

  @NonNull
  public final TextView linkArtLebedev;

  @NonNull
  public final ImageView logoT;

  @NonNull
  public final ImageView madeInRussia;

  public FragAboutBinding(@NonNull TextView about, @NonNull Button buttonIxlavan,
      @NonNull TextView linkArtLebedev, @NonNull ImageView logoT,
      @NonNull ImageView madeInRussia) {
    this.about = about;
    this.buttonIxlavan = buttonIxlavan;
    this.linkArtLebedev = linkArtLebedev;
    this.logoT = logoT;
    this.madeInRussia = madeInRussia;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The binding keeps no root field, so the root is recovered as the about view's parent. The
    // cast to View is needed because getParent returns a ViewParent.
    return (View) about.getParent();
  }

  @NonNull
  public static FragAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view, so the exception names
    // the first absent id. For example, if buttonIxlavan is missing, the message names
    // R.id.buttonIxlavan and the later views are never looked up.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      id = R.id.buttonIxlavan;
      Button buttonIxlavan = ViewBindings.findChildViewById(rootView, id);
      if (buttonIxlavan == null) {
        break missingId;
      }
      id = R.id.linkArtLebedev;
      TextView linkArtLebedev = ViewBindings.findChildViewById(rootView, id);
      if (linkArtLebedev == null) {
        break missingId;
      }
      id = R.id.logoT;
      ImageView logoT = ViewBindings.findChildViewById(rootView, id);
      if (logoT == null) {
        break missingId;
      }
      id = R.id.madeInRussia;
      ImageView madeInRussia = ViewBindings.findChildViewById(rootView, id);
      if (madeInRussia == null) {
        break missingId;
      }
      return new FragAboutBinding(about, buttonIxlavan, linkArtLebedev, logoT, madeInRussia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
