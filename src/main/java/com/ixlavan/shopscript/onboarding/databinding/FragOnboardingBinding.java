package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the onboarding screen's views: the configuration and install-progress sub-bindings, the
 * frame around each, and the toolbar.
 */
public final class FragOnboardingBinding implements ViewBinding {
  @NonNull
  public final FragOnboardingConfigurationBinding configuration;

  @NonNull
  public final FrameLayout configurationFrame;

  @NonNull
  public final FragOnboardingInstallProgressBinding installing;

  @NonNull
  public final FrameLayout installingFrame;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * All five arguments are stored as given, with no checks, and never reassigned.
   */
  public FragOnboardingBinding(@NonNull FragOnboardingConfigurationBinding configuration,
      @NonNull FrameLayout configurationFrame,
      @NonNull FragOnboardingInstallProgressBinding installing,
      @NonNull FrameLayout installingFrame, @NonNull MaterialToolbar toolbar) {
    this.configuration = configuration;
    this.configurationFrame = configurationFrame;
    this.installing = installing;
    this.installingFrame = installingFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) configurationFrame;
  }

}
