/*
 * Holds typed references to the onboarding screen: a toolbar, two frame layouts and two nested
 * bindings, one for the configuration section and one for the install-progress section. The static
 * bind method looks up each view by id under the given root and passes the two section views to
 * their own bind methods. It builds the holder only when every lookup succeeds, and otherwise
 * throws with the name of the first absent id. getRoot returns the configuration frame, not the
 * view passed to bind.
 */
package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.onboarding.R;
import androidx.viewbinding.ViewBindings;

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
    // Gives back the configurationFrame found during bind, so a caller that attaches or measures
    // getRoot() gets that frame.
    return (View) configurationFrame;
  }

  @NonNull
  public static FragOnboardingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message names
    // exactly the view that was not found.
    int id;
    // Each failed lookup breaks out of this block, so reaching its end without returning means a
    // required view is absent.
    missingId: {
      id = R.id.configuration;
      View configuration = ViewBindings.findChildViewById(rootView, id);
      if (configuration == null) {
        break missingId;
      }
      // Building the nested binding here runs that section's own lookups first, so a view missing
      // inside it throws before the remaining ids below are checked.
      FragOnboardingConfigurationBinding binding_configuration =
              FragOnboardingConfigurationBinding.bind(configuration);
      id = R.id.configurationFrame;
      FrameLayout configurationFrame = ViewBindings.findChildViewById(rootView, id);
      if (configurationFrame == null) {
        break missingId;
      }
      id = R.id.installing;
      View installing = ViewBindings.findChildViewById(rootView, id);
      if (installing == null) {
        break missingId;
      }
      FragOnboardingInstallProgressBinding binding_installing =
              FragOnboardingInstallProgressBinding.bind(installing);
      id = R.id.installingFrame;
      FrameLayout installingFrame = ViewBindings.findChildViewById(rootView, id);
      if (installingFrame == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragOnboardingBinding(binding_configuration, configurationFrame, binding_installing,
          installingFrame, toolbar);
    }
    // Resolves the failing numeric id to its resource name for the message; getResourceName itself
    // throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
