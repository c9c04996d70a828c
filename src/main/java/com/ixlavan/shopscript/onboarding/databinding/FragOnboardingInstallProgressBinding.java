/*
 * Binds the install-progress section of onboarding: a progress text, a progress bar and a to-store
 * button. bind looks up the three ids in order and throws with the name of the first absent one.
 * FragOnboardingBinding.bind calls it on the child view it finds under its installing id.
 */
package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.onboarding.R;
import androidx.viewbinding.ViewBindings;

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
    // Returns the progress text view as the root, not the view given to bind.
    return (View) installProgress;
  }

  @NonNull
  public static FragOnboardingInstallProgressBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error message names the missing view.
    int id;
    missingId: {
      id = R.id.installProgress;
      TextView installProgress = ViewBindings.findChildViewById(rootView, id);
      if (installProgress == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.toStore;
      Button toStore = ViewBindings.findChildViewById(rootView, id);
      if (toStore == null) {
        break missingId;
      }
      // Reached only when all three lookups returned non-null views.
      return new FragOnboardingInstallProgressBinding(installProgress, progressBar, toStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
