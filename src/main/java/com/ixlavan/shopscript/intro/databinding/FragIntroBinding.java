/*
 * View binding for the intro layout. bind looks up three required children by id and wraps them in
 * this class. getRoot does not store the root; it returns the pager's parent instead. Inside the
 * labelled block, id always holds the id currently being looked up, so a missing view breaks out
 * to an error that names that id.
 */
package com.ixlavan.shopscript.intro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.ixlavan.shopscript.intro.FlatRadioGroup;
import com.ixlavan.shopscript.intro.R;
import androidx.viewbinding.ViewBindings;

public final class FragIntroBinding implements ViewBinding {

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final FlatRadioGroup pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  public FragIntroBinding(@NonNull MaterialButton next, @NonNull FlatRadioGroup pageIndicator,
      @NonNull ViewPager2 pager) {
    this.next = next;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    // This assumes the pager is a direct child of the layout root; if the pager were nested
    // deeper, a different view would be returned.
    return (View) pager.getParent();
  }

  @NonNull
  public static FragIntroBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order next, pageIndicator, pager, and the first one that finds nothing
    // leaves the block.
    missingId: {
      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      id = R.id.pageIndicator;
      FlatRadioGroup pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      return new FragIntroBinding(next, pageIndicator, pager);
    }
    // Reached only through a break. It turns the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
