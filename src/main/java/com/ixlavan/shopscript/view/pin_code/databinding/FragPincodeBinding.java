/*
 * Holds typed references to the views of one inflated layout and builds them from that layout's
 * root view. bind looks up each required child by its R.id in a fixed order and stops at the first
 * one it cannot find, reporting that view's resource name. The constructor only stores what bind
 * found, and getRoot hands back the root ConstraintLayout. Once built through bind, every field is
 * non-null, so callers can use the views without checks.
 */
package com.ixlavan.shopscript.view.pin_code.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import android.view.View;
import androidx.annotation.NonNull;
import com.ixlavan.shopscript.R;
import androidx.viewbinding.ViewBindings;

/**
 * A plain ViewBinding: it observes nothing and has no variables, so it never rebinds. It only
 * caches the views once, so repeated lookups by id are not needed.
 */
public final class FragPincodeBinding implements ViewBinding {
    /**
     * Ten Buttons from b0 to b9, then the other controls and containers, each taken from the child
     * view with the same R.id name.
     */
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
    /**
     * The view passed to bind, cast to ConstraintLayout; it is the parent that every lookup
     * searched.
     */
    public final ConstraintLayout rootView;
    public final TextView tvTitlePassword;

    /**
     * Stores the arguments as given and checks nothing. Use bind to get the guarantee that no view
     * is null.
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
     * Returns the same root on every call. Callers attach or return this view, for example from a
     * fragment's onCreateView.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException if
     * any of the 19 required children is missing.
     */
    @NonNull
    public static FragPincodeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup leave with break missingId. This skips the
        // constructor and falls through to the error at the end with id still holding the id that
        // failed.
        missingId: {
            // id is reassigned before each lookup so that, after a break, it names the view that
            // was missing. Because of the fixed order, if bRemove and codeDots were both absent,
            // only bRemove would be reported.
            id = R.id.b0;
            Button b0 = ViewBindings.findChildViewById(rootView, id);
            if (b0 == null) {
                break missingId;
            }
            id = R.id.b1;
            Button b1 = ViewBindings.findChildViewById(rootView, id);
            if (b1 == null) {
                break missingId;
            }
            id = R.id.b2;
            Button b2 = ViewBindings.findChildViewById(rootView, id);
            if (b2 == null) {
                break missingId;
            }
            id = R.id.b3;
            Button b3 = ViewBindings.findChildViewById(rootView, id);
            if (b3 == null) {
                break missingId;
            }
            id = R.id.b4;
            Button b4 = ViewBindings.findChildViewById(rootView, id);
            if (b4 == null) {
                break missingId;
            }
            id = R.id.b5;
            Button b5 = ViewBindings.findChildViewById(rootView, id);
            if (b5 == null) {
                break missingId;
            }
            id = R.id.b6;
            Button b6 = ViewBindings.findChildViewById(rootView, id);
            if (b6 == null) {
                break missingId;
            }
            id = R.id.b7;
            Button b7 = ViewBindings.findChildViewById(rootView, id);
            if (b7 == null) {
                break missingId;
            }
            id = R.id.b8;
            Button b8 = ViewBindings.findChildViewById(rootView, id);
            if (b8 == null) {
                break missingId;
            }
            id = R.id.b9;
            Button b9 = ViewBindings.findChildViewById(rootView, id);
            if (b9 == null) {
                break missingId;
            }
            id = R.id.bExit;
            TextView bExit = ViewBindings.findChildViewById(rootView, id);
            if (bExit == null) {
                break missingId;
            }
            id = R.id.bFingerprint;
            ImageButton bFingerprint = ViewBindings.findChildViewById(rootView, id);
            if (bFingerprint == null) {
                break missingId;
            }
            id = R.id.bRemove;
            ImageButton bRemove = ViewBindings.findChildViewById(rootView, id);
            if (bRemove == null) {
                break missingId;
            }
            id = R.id.circleNumber1;
            MaterialCardView circleNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (circleNumber1 == null) {
                break missingId;
            }
            id = R.id.circleNumber2;
            MaterialCardView circleNumber2 = ViewBindings.findChildViewById(rootView, id);
            if (circleNumber2 == null) {
                break missingId;
            }
            id = R.id.circleNumber3;
            MaterialCardView circleNumber3 = ViewBindings.findChildViewById(rootView, id);
            if (circleNumber3 == null) {
                break missingId;
            }
            id = R.id.circleNumber4;
            MaterialCardView circleNumber4 = ViewBindings.findChildViewById(rootView, id);
            if (circleNumber4 == null) {
                break missingId;
            }
            id = R.id.codeDots;
            LinearLayout codeDots = ViewBindings.findChildViewById(rootView, id);
            if (codeDots == null) {
                break missingId;
            }
            id = R.id.tvTitlePassword;
            TextView tvTitlePassword = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePassword == null) {
                break missingId;
            }
            // Reached only when all 19 lookups returned non-null. The argument order must match
            // the constructor's parameter order, since several parameters share a type and a swap
            // would still compile.
            return new FragPincodeBinding((ConstraintLayout) rootView, b0, b1, b2, b3, b4, b5, b6, b7,
                b8, b9, bExit, bFingerprint, bRemove, circleNumber1, circleNumber2, circleNumber3,
                circleNumber4, codeDots, tvTitlePassword);
        }
        // Converts the numeric id into its full resource name, so the message names the view, not
        // just a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
