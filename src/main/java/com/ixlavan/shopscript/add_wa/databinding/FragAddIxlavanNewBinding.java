/*
 * Declares the view fields and two bindable variables of the frag_add_ixlavan_new layout. A
 * subclass passes every view to the constructor and implements setFragment and setViewModel, while
 * getFragment and getViewModel read the mFragment and mViewModel fields directly. The constructor
 * hands the component and root to ViewDataBinding, then stores each view once, and the view fields
 * never change after that.
 */
package com.ixlavan.shopscript.add_wa.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.add_wa.AddIxlavanFragment;
import com.ixlavan.shopscript.add_wa.AddIxlavanViewModel;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Abstract binding for frag_add_ixlavan_new. The mapper returns FragAddIxlavanNewBindingImpl for
 * it when the root tag matches. Every view field is final and non-null.
 */
public abstract class FragAddIxlavanNewBinding extends ViewDataBinding {
  @NonNull
  public final Button aboutIxlavan;

  /**
   * bottom is typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final Button button2;

  @NonNull
  public final MaterialButton button8;

  @NonNull
  public final MaterialButton buttonQRCode;

  @NonNull
  public final Button buttonSignout;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextInputEditText companyName;

  @NonNull
  public final FrameLayout frame;

  /**
   * Both Group fields are ConstraintLayout groups: setting visibility on a Group applies it to
   * every view the group references.
   */
  @NonNull
  public final Group groupExistingStore;

  @NonNull
  public final Group groupNewStore;

  @NonNull
  public final KonfettiView konfetti;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarForCode;

  @NonNull
  public final TextView textAddShopInfo;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView wait;

  /**
   * Unlike the views, this field is public and mutable. getFragment returns whatever value it
   * holds, which is null until one is assigned.
   */
  @Bindable
  public AddIxlavanFragment mFragment;

  /**
   * Same pattern as mFragment: getViewModel reads it, and it is null until assigned.
   */
  @Bindable
  public AddIxlavanViewModel mViewModel;

  /**
   * Views are assigned by parameter position. Swapping two arguments of the same type, such as
   * aboutIxlavan and button2, both Button, compiles but puts views in the wrong fields.
   */
  public FragAddIxlavanNewBinding(Object _bindingComponent, View _root,
      Button aboutIxlavan, View bottom, Button button2, MaterialButton button8,
      MaterialButton buttonQRCode, Button buttonSignout, TextInputEditText codeInput,
      TextInputEditText companyName, FrameLayout frame, Group groupExistingStore,
      Group groupNewStore, KonfettiView konfetti, ProgressBar progressBar,
      ProgressBar progressBarForCode, TextView textAddShopInfo, TextInputLayout textInputLayout,
      TextView textView3, TextView textView4, MaterialButtonToggleGroup toggleButton,
      MaterialToolbar toolbar, TextView wait) {
    // Java requires this call first, so the superclass is set up with the component and root
    // before any view field is stored.
    super(_bindingComponent, _root, 6);
    this.aboutIxlavan = aboutIxlavan;
    this.bottom = bottom;
    this.button2 = button2;
    this.button8 = button8;
    this.buttonQRCode = buttonQRCode;
    this.buttonSignout = buttonSignout;
    this.codeInput = codeInput;
    this.companyName = companyName;
    this.frame = frame;
    this.groupExistingStore = groupExistingStore;
    this.groupNewStore = groupNewStore;
    this.konfetti = konfetti;
    this.progressBar = progressBar;
    this.progressBarForCode = progressBarForCode;
    this.textAddShopInfo = textAddShopInfo;
    this.textInputLayout = textInputLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toggleButton = toggleButton;
    this.toolbar = toolbar;
    this.wait = wait;
  }

  /**
   * The setter is abstract while the getter is concrete, so a subclass must store the argument in
   * mFragment for getFragment to return it.
   */
  public abstract void setFragment(@Nullable AddIxlavanFragment fragment);

  @Nullable
  public AddIxlavanFragment getFragment() {
    return mFragment;
  }

  /**
   * Same contract as setFragment: getViewModel returns mViewModel, so an implementation that does
   * not assign that field leaves the getter returning the old value.
   */
  public abstract void setViewModel(@Nullable AddIxlavanViewModel viewModel);

  @Nullable
  public AddIxlavanViewModel getViewModel() {
    return mViewModel;
  }
}
