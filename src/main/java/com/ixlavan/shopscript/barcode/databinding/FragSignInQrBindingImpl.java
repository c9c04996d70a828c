/*
 * Binds the QR sign-in layout to a QrHandlerInterface and shows its qrCodeHint text in the chip
 * view. Setting the view model, or a change in the hint LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then clears the flags, re-registers the hint LiveData and
 * copies its value into the chip. Only the chip's text is bound; the other views are only exposed
 * through the base class fields.
 */
package com.ixlavan.shopscript.barcode.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.barcode.QrHandlerInterface;
import com.ixlavan.shopscript.barcode.barcode.GraphicOverlay;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public class FragSignInQrBindingImpl extends FragSignInQrBinding {
  /**
   * Maps layout view ids to slots 2 through 7 of the 8-slot bindings array; slots 0 and 1 are the
   * root layout and the chip, whose binding tags are cleared below.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296698, 2);
    sViewsWithIds.put(2131296878, 3);
    sViewsWithIds.put(2131296635, 4);
    sViewsWithIds.put(2131297110, 5);
    sViewsWithIds.put(2131297113, 6);
    sViewsWithIds.put(2131296997, 7);
  }

  public FragSignInQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragSignInQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[1]
        , (GraphicOverlay) bindings[4]
        , (KonfettiView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (PreviewView) bindings[3]
        , (MaterialToolbar) bindings[5]
        );
    this.chip.setTag(null);
    this.layout.setTag(null);
    setRootTag(root);
    // Sets bit 0x4 so the first pass reads the hint and sets the chip text.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is enough because the single mask 0x7 in executeBindings includes it.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.viewModel
    if (12 == variableId) {
      setViewModel((QrHandlerInterface) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable QrHandlerInterface ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks a new view model, so the next pass calls getQrCodeHint again.
      mDirtyFlags |= 0x2L;
    }
    // BR.viewModel
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the hint LiveData registered in executeBindings; other slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelQrCodeHint((LiveData<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Only fieldId 0, a whole-value change, sets bit 0x1 and returns true, so a rebind is scheduled.
   */
  private boolean onChangeViewModelQrCodeHint(LiveData<String> ViewModelQrCodeHint, int fieldId) {
    // BR._all
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so changes made during binding mark a new pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<String> viewModelQrCodeHint = null;
    QrHandlerInterface viewModel = mViewModel;
    String viewModelQrCodeHintViewModelQrCodeHint = null;

    // Mask 0x7 covers every flag, so any change rereads the hint. For example, a hint update sets
    // 0x1, and 0x1 & 0x7 is 1.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.qrCodeHint
          viewModelQrCodeHint = viewModel.getQrCodeHint();
        }
        // Registering null when there is no view model or no hint removes the observer from the
        // previous LiveData.
        updateLiveDataRegistration(0, viewModelQrCodeHint);


        if (viewModelQrCodeHint != null) {
          // read viewModel.qrCodeHint.getValue()
          viewModelQrCodeHintViewModelQrCodeHint = viewModelQrCodeHint.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A missing view model or hint clears the chip text.
      TextViewBindingAdapter.setText(this.chip, viewModelQrCodeHintViewModelQrCodeHint);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): viewModel.qrCodeHint
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// end
