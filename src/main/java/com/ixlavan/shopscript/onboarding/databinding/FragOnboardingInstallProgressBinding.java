package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References to the install progress views: a text label, a progress bar and the button leading to
 * the store. All three are set once and never reassigned.
 */
public final class FragOnboardingInstallProgressBinding implements ViewBinding {
  @NonNull
  public final TextView installProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button toStore;

  public FragOnboardingInstallProgressBinding(@NonNull TextView installProgress,
      @NonNull ProgressBar progressBar, @NonNull Button toStore) {
    this.installProgress = installProgress;
    this.progressBar = progressBar;
    this.toStore = toStore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) installProgress;
  }

}
