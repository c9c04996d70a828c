package com.ixlavan.shopscript.view.pin_code.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the PIN-code screen. It holds references to ten digit buttons, the exit,
 * fingerprint and delete controls, four indicator cards and a title. It has no binding logic.
 */
public final class FragPincodeBinding implements ViewBinding {
    public final Button b0;
    public final Button b1;
    public final Button b2;
    public final Button b3;
    public final Button b4;
    public final Button b5;
    public final Button b6;
    public final Button b7;
    public final Button b8;
    public final Button b9;
    public final TextView bExit;
    public final ImageButton bFingerprint;
    public final ImageButton bRemove;
    public final MaterialCardView circleNumber1;
    public final MaterialCardView circleNumber2;
    public final MaterialCardView circleNumber3;
    public final MaterialCardView circleNumber4;
    public final LinearLayout codeDots;
    public final ConstraintLayout rootView;
    public final TextView tvTitlePassword;

    /**
     * Each reference is stored exactly as passed. Nothing here checks for null, so a null view
     * fails only where its field is later used.
     */
    public FragPincodeBinding(ConstraintLayout rootView, Button b0, Button b1, Button b2, Button b3, Button b4, Button b5, Button b6, Button b7, Button b8, Button b9, TextView bExit, ImageButton bFingerprint, ImageButton bRemove, MaterialCardView circleNumber1, MaterialCardView circleNumber2, MaterialCardView circleNumber3, MaterialCardView circleNumber4, LinearLayout codeDots, TextView tvTitlePassword) {
        this.rootView = rootView;
        this.b0 = b0;
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.b4 = b4;
        this.b5 = b5;
        this.b6 = b6;
        this.b7 = b7;
        this.b8 = b8;
        this.b9 = b9;
        this.bExit = bExit;
        this.bFingerprint = bFingerprint;
        this.bRemove = bRemove;
        this.circleNumber1 = circleNumber1;
        this.circleNumber2 = circleNumber2;
        this.circleNumber3 = circleNumber3;
        this.circleNumber4 = circleNumber4;
        this.codeDots = codeDots;
        this.tvTitlePassword = tvTitlePassword;
    }

    /**
     * Returns the layout root given to the constructor, which is what ViewBinding requires.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
