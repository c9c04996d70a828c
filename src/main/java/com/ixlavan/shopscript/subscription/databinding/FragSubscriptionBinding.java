/*
 * Holds direct references to fourteen views of a layout, looked up once by id so callers can use
 * them as fields. The static bind searches the given root view for each id in a fixed order, stops
 * at the first one that is absent and throws a NullPointerException carrying that id's resource
 * name; a binding is built only when every lookup succeeds. The constructor just stores the views,
 * and getRoot returns the view found under the root id, not necessarily the view passed to bind.
 */
package com.ixlavan.shopscript.subscription.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import com.ixlavan.shopscript.subscription.R;
import androidx.viewbinding.ViewBindings;

public final class FragSubscriptionBinding implements ViewBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button privacyTerms;

  /**
   * The view with this id must be a FrameLayout, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ConstraintLayout promoBlock;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Stores the views without checks; bind is the path that ensures none is null.
   */
  public FragSubscriptionBinding(@NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull LinearLayout linearLayout,
      @NonNull Button privacyTerms, @NonNull FrameLayout progressBar,
      @NonNull ConstraintLayout promoBlock, @NonNull ConstraintLayout root,
      @NonNull TabLayout tabs, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView textView11, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.linearLayout = linearLayout;
    this.privacyTerms = privacyTerms;
    this.progressBar = progressBar;
    this.promoBlock = promoBlock;
    this.root = root;
    this.tabs = tabs;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView11 = textView11;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be this layout's inflated root view.
   */
  @NonNull
  public static FragSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view's id.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }
      id = R.id.privacyTerms;
      Button privacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (privacyTerms == null) {
        break missingId;
      }
      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.promoBlock;
      ConstraintLayout promoBlock = ViewBindings.findChildViewById(rootView, id);
      if (promoBlock == null) {
        break missingId;
      }
      // Found by searching rootView like the others, so it may be a nested view rather than
      // rootView itself.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned non-null views.
      return new FragSubscriptionBinding(button1, button2, button3, linearLayout, privacyTerms,
          progressBar, promoBlock, root, tabs, textView, textView1, textView11, textView2,
          textView3);
    }
    // Turns the failing id into its resource name for the message; for example, a layout lacking
    // the tabs view reports that id, and the five ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
