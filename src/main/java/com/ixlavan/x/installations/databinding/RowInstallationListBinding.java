/*
 * Holds the five views of an installation row as final fields, plus two bindable values: the
 * installation and a selected flag. The getters return mInstallation and mSelected directly, so
 * they stay null until something sets them; the setters are abstract.
 */
package com.ixlavan.x.installations.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.installations.Installation;
import com.ixlavan.x.installations.InstallationIcon;

public abstract class RowInstallationListBinding extends ViewDataBinding {
  @NonNull
  public final TextView hostView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final InstallationIcon installationIconDrawable;

  @NonNull
  public final TextView urlView;

  @NonNull
  public final TextView urlView2;

  @Bindable
  public Installation mInstallation;

  /**
   * A boxed Boolean, so it can hold null as well as true or false.
   */
  @Bindable
  public Boolean mSelected;

  public RowInstallationListBinding(Object _bindingComponent, View _root,
      TextView hostView, ImageView imageView5, InstallationIcon installationIconDrawable,
      TextView urlView, TextView urlView2) {
    // No observable local fields are declared to the base class for this row.
    super(_bindingComponent, _root, 0);
    this.hostView = hostView;
    this.imageView5 = imageView5;
    this.installationIconDrawable = installationIconDrawable;
    this.urlView = urlView;
    this.urlView2 = urlView2;
  }

  public abstract void setInstallation(@Nullable Installation installation);

  @Nullable
  public Installation getInstallation() {
    return mInstallation;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }
}
