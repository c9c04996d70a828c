/*
 * Binds one Installation and a selected flag to a list row. Each setter sets a dirty bit (0x1
 * installation, 0x2 selection, 0x4 full invalidation) and requests a rebind. executeBindings takes
 * and clears the bits and refreshes only the views they select. No LiveData or observable fields
 * are registered, so changes inside an Installation object appear only after a setter or
 * invalidateAll runs again.
 */
package com.ixlavan.x.installations.databinding

import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.ixlavan.x.installations.DataBinding
import com.ixlavan.x.installations.Installation
import com.ixlavan.x.installations.InstallationIcon

import java.util.Calendar

class RowInstallationListBindingImpl : RowInstallationListBinding {

    constructor(
        component: DataBindingComponent?,
        view: View?
    ) : this(component, view, ViewDataBinding.mapBindings(
        component,
        view, 6, null, null
    ))

    /**
     * Slot 0 is the root ConstraintLayout and slots 1 to 5 are the row's widgets.
     */
    private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : super(
        component, view, bindings[3] as TextView,
        bindings[2] as ImageView, bindings[1] as InstallationIcon, bindings[4] as TextView, bindings[5] as TextView
    ) {
        hostView.setTag(null)
        imageView5.setTag(null)
        installationIconDrawable.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        urlView.setTag(null)
        urlView2.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * 4 falls in both the 0x5 and 0x6 masks, so the next pass refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 6 is the installation and id 10 the selected flag. Unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            6 -> setInstallation(variable as Installation?)
            10 -> setSelected(variable as Boolean?)
            else -> return false
        }
        return true
    }

    override fun setInstallation(Installation: Installation?) {
        mInstallation = Installation
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun setSelected(Selected: Boolean?) {
        mSelected = Selected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    override fun executeBindings() {
        var InstallationUrl: String? = null
        var InstallationName: String? = null
        var SelectedSafeUnboxInverse = false
        var flags: Long = 0
        var InstallationIconValue: Installation.Icon? = null
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }
        val InstallationValue = mInstallation
        val SelectedValue = mSelected
        if (flags and 0x5L != 0L) {
            if (InstallationValue != null) {
                InstallationUrl = InstallationValue.displayUrl
                InstallationName = InstallationValue.name
                InstallationIconValue = InstallationValue.icon
            }
        }
        if (flags and 0x6L != 0L) {
            // safeUnbox turns null into false. An unset or false selection therefore passes true
            // to bindGone for imageView5, and a true selection passes false.
            SelectedSafeUnboxInverse = !ViewDataBinding.safeUnbox(SelectedValue)
        }

        if (flags and 0x6L != 0L) {
            DataBinding.bindGone(imageView5, SelectedSafeUnboxInverse)
        }
        if (flags and 0x5L != 0L) {
            TextViewBindingAdapter.setText(hostView, InstallationName)
            // A null icon, or no installation at all, falls back to a default AutoIcon, so setIcon
            // never receives null.
            installationIconDrawable.setIcon(InstallationIconValue ?: Installation.Icon.AutoIcon(""))
            TextViewBindingAdapter.setText(urlView, InstallationUrl)
            // Second line: cloud expiry date (bold once expired) or an insecure-connection note
            if (InstallationValue != null) {
                val cloudExpireDate = InstallationValue.cloudExpireDate
                if (cloudExpireDate != null) {
                    val now = Calendar.getInstance()
                    // The medium date format follows the locale and settings reached through the
                    // view's context.
                    val date = DateFormat.getMediumDateFormat(urlView2.context).format(cloudExpireDate.time)
                    val text: String
                    // Example: an expiry one day before now takes the bold branch. An expiry equal
                    // to now is not before it, so it takes the normal branch.
                    if (cloudExpireDate.before(now)) {
                        urlView2.setTypeface(null, Typeface.BOLD)
                        text = urlView2.context.resources.getString(2131951892, date)
                    } else {
                        // Typeface is set in every visible branch, so bold from an earlier expired
                        // binding does not carry over.
                        urlView2.setTypeface(null, Typeface.NORMAL)
                        text = urlView2.context.resources.getString(2131951893, date)
                    }
                    urlView2.text = text
                    urlView2.visibility = View.VISIBLE
                } else if (!InstallationValue.isInsecure) {
                    urlView2.visibility = View.GONE
                } else {
                    urlView2.setTypeface(null, Typeface.NORMAL)
                    urlView2.setText(2131951923)
                    urlView2.visibility = View.VISIBLE
                }
            } else {
                urlView2.visibility = View.GONE
            }
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 4.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
}
