/*
 * Abstract binding for the frag_installer layout. It holds the layout's views as final fields and
 * three bindable values: an Installation, an installing flag and an app name. The setters are
 * abstract, so the concrete class decides how to mark a value dirty and schedule a rebind. The
 * getters only return the stored field. bind resolves a root view through the data binding mapper
 * and casts the result to this type.
 */
package com.ixlavan.shopscript.installer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.x.installations.Installation;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import androidx.databinding.DataBindingUtil;

public abstract class FragInstallerBinding extends ViewDataBinding {

  /**
   * Backing field for the bindable installation; the implementation's setter writes it before
   * flagging it dirty, and getInstallation reads it directly.
   */
  @Bindable
  public Installation mInstallation;

  @Bindable
  public Boolean mIsInstalling;

  @Bindable
  public String mAppName;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView installProgress;

  @NonNull
  public final ImageView installationIcon;

  @NonNull
  public final KonfettiView konfetti;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The 0 passed to the superclass is the number of observed local fields: none of the three
   * values is observed, and they change only through the setters.
   */
  public FragInstallerBinding(Object _bindingComponent, View _root,
      Button button, TextView installProgress, ImageView installationIcon, KonfettiView konfetti,
      ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.installProgress = installProgress;
    this.installationIcon = installationIcon;
    this.konfetti = konfetti;
    this.progressBar = progressBar;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value, set its dirty bit, notify listeners and request a rebind; the
   * getter below only reads the field.
   */
  public abstract void setInstallation(@Nullable Installation installation);

  @Nullable
  public Installation getInstallation() {
    return mInstallation;
  }

  public abstract void setIsInstalling(@Nullable Boolean isInstalling);

  @Nullable
  public Boolean getIsInstalling() {
    return mIsInstalling;
  }

  public abstract void setAppName(@Nullable String appName);

  @Nullable
  public String getAppName() {
    return mAppName;
  }

  /**
   * Uses the default binding component. The mapper throws if the view's tag is not the
   * frag_installer root tag, and the cast relies on the mapper returning this layout's binding.
   */
  public static FragInstallerBinding bind(@NonNull View view) {
    return (FragInstallerBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.ixlavan.shopscript.installer.R.layout.frag_installer);
  }
}
