package com.ixlavan.shopscript.intro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.ixlavan.shopscript.intro.FlatRadioGroup;

/**
 * Binding for the intro screen: a next button, a page indicator and the pager.
 */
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
    // The root is the pager's parent, so the pager must stay a direct child of the layout root.
    return (View) pager.getParent();
  }
}
