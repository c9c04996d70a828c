package com.ixlavan.shopscript.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * View references for the onboarding configuration form: country and currency pickers, a hint
 * button, five store-category radio buttons and the begin button.
 */
public final class FragOnboardingConfigurationBinding implements ViewBinding {
  @NonNull
  public final Button begin;

  @NonNull
  public final MaterialAutoCompleteTextView countrySpinner;

  @NonNull
  public final MaterialAutoCompleteTextView currencySpinner;

  @NonNull
  public final ImageButton hintButton;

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
   * Arguments are stored as given, with no null checks. The radio buttons come in the same order
   * as the fields, appliances first and light last.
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
    return (View) begin;
  }

}
