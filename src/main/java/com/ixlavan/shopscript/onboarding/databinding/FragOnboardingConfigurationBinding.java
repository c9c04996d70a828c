/*
 * Binds the onboarding configuration section: a begin button, country and currency pickers, a hint
 * button and five radio buttons. bind searches the given root for the nine ids in a fixed order
 * and returns the holder only when all are present. At the first missing one it throws a
 * NullPointerException that carries that view's resource name. FragOnboardingBinding.bind calls
 * this on the child found under its configuration id, so that child must contain all nine views.
 * getRoot returns the begin button, not the view handed to bind.
 */
package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.ixlavan.shopscript.onboarding.R;
import androidx.viewbinding.ViewBindings;

public final class FragOnboardingConfigurationBinding implements ViewBinding {
  @NonNull
  public final Button begin;

  /**
   * Both pickers are MaterialAutoCompleteTextView; their items and selection are left to callers.
   */
  @NonNull
  public final MaterialAutoCompleteTextView countrySpinner;

  @NonNull
  public final MaterialAutoCompleteTextView currencySpinner;

  @NonNull
  public final ImageButton hintButton;

  /**
   * The five radio buttons are stored as separate fields; nothing in this class groups them or
   * tracks which one is checked.
   */
  @NonNull
  public final RadioButton rbAppliances;

  @NonNull
  public final RadioButton rbClothes;

  @NonNull
  public final RadioButton rbCosmetics;

  @NonNull
  public final RadioButton rbDevices;

  @NonNull
  public final RadioButton rbLight;

  /**
   * Several parameters share a type (two pickers, five radio buttons), so a swapped argument would
   * still compile but would bind the wrong widget.
   */
  public FragOnboardingConfigurationBinding(@NonNull Button begin,
      @NonNull MaterialAutoCompleteTextView countrySpinner,
      @NonNull MaterialAutoCompleteTextView currencySpinner, @NonNull ImageButton hintButton,
      @NonNull RadioButton rbAppliances, @NonNull RadioButton rbClothes,
      @NonNull RadioButton rbCosmetics, @NonNull RadioButton rbDevices,
      @NonNull RadioButton rbLight) {
    this.begin = begin;
    this.countrySpinner = countrySpinner;
    this.currencySpinner = currencySpinner;
    this.hintButton = hintButton;
    this.rbAppliances = rbAppliances;
    this.rbClothes = rbClothes;
    this.rbCosmetics = rbCosmetics;
    this.rbDevices = rbDevices;
    this.rbLight = rbLight;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the begin button as the root, so code calling getRoot() on this binding receives a
    // Button, not the section container.
    return (View) begin;
  }

  @NonNull
  public static FragOnboardingConfigurationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path below can report which one was absent.
    int id;
    missingId: {
      id = R.id.begin;
      Button begin = ViewBindings.findChildViewById(rootView, id);
      if (begin == null) {
        break missingId;
      }
      id = R.id.countrySpinner;
      MaterialAutoCompleteTextView countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }
      id = R.id.currencySpinner;
      MaterialAutoCompleteTextView currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }
      id = R.id.hintButton;
      ImageButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }
      id = R.id.rbAppliances;
      RadioButton rbAppliances = ViewBindings.findChildViewById(rootView, id);
      if (rbAppliances == null) {
        break missingId;
      }
      id = R.id.rbClothes;
      RadioButton rbClothes = ViewBindings.findChildViewById(rootView, id);
      if (rbClothes == null) {
        break missingId;
      }
      id = R.id.rbCosmetics;
      RadioButton rbCosmetics = ViewBindings.findChildViewById(rootView, id);
      if (rbCosmetics == null) {
        break missingId;
      }
      id = R.id.rbDevices;
      RadioButton rbDevices = ViewBindings.findChildViewById(rootView, id);
      if (rbDevices == null) {
        break missingId;
      }
      id = R.id.rbLight;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }
      // Reached only when all nine lookups returned non-null views; the argument order must match
      // the constructor's parameter order exactly.
      return new FragOnboardingConfigurationBinding(begin, countrySpinner, currencySpinner, hintButton,
          rbAppliances, rbClothes, rbCosmetics, rbDevices, rbLight);
    }
    // A lookup that found nothing lands here, e.g. a section lacking rbLight throws after the
    // first eight lookups have already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
