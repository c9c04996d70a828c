/*
 * Concrete binding for frag_installer that pushes the installation, the installing flag and the
 * app name into the views. Each setter stores its value, sets one bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the lock and redoes only the
 * view updates whose inputs changed. The constructor collects the views with mapBindings, hands
 * them to FragInstallerBinding, and calls invalidateAll so that the first pass fills every view.
 * The methods here read and write mDirtyFlags only while synchronized on this.
 */
package com.ixlavan.shopscript.installer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragInstallerBindingImpl extends FragInstallerBinding {

  /**
   * Maps the ids of views that are found by id rather than by binding tag to their slots, 9 to 14,
   * in the array that mapBindings fills.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.app, 9);
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.ixlavan_message, 10);
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.activity, 11);
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.nsv, 12);
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.sheet_header, 13);
    sViewsWithIds.put(com.ixlavan.shopscript.installer.R.id.linearLayout, 14);
  }

  public FragInstallerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the length of the bindings array, covering slots 0 to 14 as they are indexed below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private FragInstallerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[13]
        , (nl.dionsegijn.konfetti.xml.KonfettiView) bindings[9]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    // Clears the tags that mapBindings used to locate these views. installationIcon and konfetti
    // were found by id through sViewsWithIds, so they have no tag to clear here.
    this.button.setTag(null);
    this.installProgress.setTag(null);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    this.progressBar.setTag(null);
    this.textView.setTag(null);
    this.textView2.setTag(null);
    this.textView3.setTag(null);
    this.textView4.setTag(null);
    this.toolbar.setTag(null);
    // Attaches this binding to the root view, so later binding lookups for that view return this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the catch-all bit and overlaps every mask in executeBindings (0xd, 0xc, 0xa,
        // 0x9), so the next pass rewrites all views. Plain assignment drops any single-variable
        // bits, which a full pass covers anyway.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the 0x8 from invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Property ids: installation = 6, isInstalling = 7, appName = 2
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Sends a generic variable set to the typed setter by id and returns false for ids this layout
    // does not declare; a value of the wrong type fails the cast.
    boolean variableSet = true;
    if (6 == variableId) {
      setInstallation((com.ixlavan.x.installations.Installation) variable);
    }
    else if (7 == variableId) {
      setIsInstalling((java.lang.Boolean) variable);
    }
    else if (2 == variableId) {
      setAppName((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInstallation(@Nullable com.ixlavan.x.installations.Installation Installation) {
    this.mInstallation = Installation;
    synchronized(this) {
      // Bit 0x1 matches masks 0xd and 0x9. A new installation refreshes textView, textView3,
      // textView4 and the toolbar title, but not the button.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setIsInstalling(@Nullable java.lang.Boolean IsInstalling) {
    this.mIsInstalling = IsInstalling;
    synchronized(this) {
      // Bit 0x2 matches only mask 0xa, so changing the flag touches only visibilities and the
      // button's enabled state.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  public void setAppName(@Nullable java.lang.String AppName) {
    this.mAppName = AppName;
    synchronized(this) {
      // Bit 0x4 matches masks 0xd and 0xc, because the app name feeds the button label and both
      // formatted texts.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed (the superclass was given a count of 0), so this always reports
    // no change.
    return false;
  }

  /**
   * Run by the data binding runtime after requestRebind. It derives each view value from the
   * current fields and writes it only when a bit its inputs depend on is set.
   */
  @Override
  public void executeBindings() {
    // Reads and resets the bits in one locked step, so a setter that runs during this pass leaves
    // its bit for the next pass instead of losing it.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixlavan.x.installations.Installation installation = mInstallation;
    boolean isInstallingSafeUnbox = false;
    boolean notIsInstalling = false;
    java.lang.Boolean isInstalling = mIsInstalling;
    java.lang.String javaLangStringInstallationDisplayUrl = null;
    int buttonVisibility = 0;
    int installProgressVisibility = 0;
    java.lang.String installationName = null;
    java.lang.String buttonText = null;
    java.lang.String textViewText = null;
    java.lang.String textView3Text = null;
    java.lang.String appName = mAppName;

    // Runs when the installation or app name changed, or on a full pass. Both formatted strings
    // use appName and installation.name, so both are rebuilt together. For example, after
    // setAppName alone (0x4) the name is read again from the current installation.
    if ((dirtyFlags & 0xdL) != 0) {
        // read installation.displayUrl
        javaLangStringInstallationDisplayUrl = ((dirtyFlags & 0x9L) != 0) ? (installation != null) ? installation.getDisplayUrl() : null : null;
        // read installation.name
        installationName = (installation != null) ? installation.getName() : null;
        // read com.ixlavan.shopscript.installer.R.string.webidea_install_done, appName, installation.name
        textView3Text = textView3.getResources().getString(com.ixlavan.shopscript.installer.R.string.webidea_install_done, appName, installationName);
        // read com.ixlavan.shopscript.installer.R.string.webidea_install_progress, appName, installation.name
        textViewText = textView.getResources().getString(com.ixlavan.shopscript.installer.R.string.webidea_install_progress, appName, installationName);
        // 0xc is a subset of 0xd, so this nested check only narrows to app-name changes or a full
        // pass; the button label does not use the installation.
        if ((dirtyFlags & 0xcL) != 0) {
            // read com.ixlavan.shopscript.installer.R.string.webidea_install_download, appName
            buttonText = button.getResources().getString(com.ixlavan.shopscript.installer.R.string.webidea_install_download, appName);
        }
    }
    // safeUnbox turns a null flag into false. With isInstalling unset, the button and textView2
    // are visible and enabled, and installProgress and progressBar are GONE.
    if ((dirtyFlags & 0xaL) != 0) {
        // read safeUnbox(isInstalling)
        isInstallingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isInstalling);
        if((dirtyFlags & 0xaL) != 0) {
          if(isInstallingSafeUnbox) {
              dirtyFlags |= 0x20L;
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x40L;
          }
        }

        // read safeUnbox(isInstalling)
        installProgressVisibility = ((isInstallingSafeUnbox) ? android.view.View.VISIBLE : android.view.View.GONE);
        // read !safeUnbox(isInstalling)
        notIsInstalling = !isInstallingSafeUnbox;
        // read safeUnbox(isInstalling)
        buttonVisibility = ((isInstallingSafeUnbox) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
    // Example: setIsInstalling(true) sets only 0x2. Here that makes the button and textView2 GONE
    // and disables the button, and makes installProgress and progressBar VISIBLE.
    if ((dirtyFlags & 0xaL) != 0) {
        this.button.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(notIsInstalling));
        this.button.setVisibility(buttonVisibility);
        this.installProgress.setVisibility(installProgressVisibility);
        this.progressBar.setVisibility(installProgressVisibility);
        this.textView2.setVisibility(buttonVisibility);
    }
    // This runs exactly when buttonText was computed above, because every bit in 0xc is also in
    // 0xd.
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, textView3Text);
    }
    // 0x9 lies within 0xd, so installationName has been read fresh whenever this block runs;
    // displayUrl is read only under this mask.
    if ((dirtyFlags & 0x9L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, javaLangStringInstallationDisplayUrl);
        toolbar.setTitle(installationName);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): installation
      flag 1 (0x2L): isInstalling
      flag 2 (0x4L): appName
      flag 3 (0x8L): null
      flags 4-7 (0x10L-0x80L): branches of safeUnbox(isInstalling)
    flag mapping end*/
}
