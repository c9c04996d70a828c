/*
 * Declares the abstract base for the QR sign-in layout binding, keeping six views found by the
 * generated subclass and the QR handler set as the view model. The constructor passes 1 to
 * ViewDataBinding as the count of observed local fields, matching the single LiveData slot the
 * subclass registers. getViewModel returns whatever setViewModel last stored, or null before any
 * call.
 */
package com.ixlavan.shopscript.barcode.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.barcode.QrHandlerInterface;
import com.ixlavan.shopscript.barcode.barcode.GraphicOverlay;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public abstract class FragSignInQrBinding extends ViewDataBinding {
  @NonNull
  public final TextView chip;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final KonfettiView konfetti;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  public QrHandlerInterface mViewModel;

  public FragSignInQrBinding(Object _bindingComponent, View _root,
      TextView chip, GraphicOverlay graphicOverlay, KonfettiView konfetti,
      ConstraintLayout layout, PreviewView previewView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.chip = chip;
    this.graphicOverlay = graphicOverlay;
    this.konfetti = konfetti;
    this.layout = layout;
    this.previewView = previewView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable QrHandlerInterface viewModel);

  @Nullable
  public QrHandlerInterface getViewModel() {
    return mViewModel;
  }
}
