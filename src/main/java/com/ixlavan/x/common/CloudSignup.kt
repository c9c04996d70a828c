/*
 * Gson request body built from a mutable Builder, whose four fields the constructor copies once
 * into vals. Reassigning builder fields afterwards leaves an already built CloudSignup unchanged.
 * Equality, hashing and toString are written by hand over those same four values.
 */
package com.ixlavan.x.common

import com.google.gson.annotations.SerializedName

class CloudSignup(builder: Builder) {
    @SerializedName("plan_id")
    private val planId: String? = builder.planId

    @SerializedName("bundle")
    private val bundle: String = builder.bundle

    @SerializedName("userdomain")
    private val userdomain: String = builder.userdomain

    @SerializedName("account_name")
    private val accountName: String = builder.accountName

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o !is CloudSignup) {
            return false
        }

        if (planId != o.planId) {
            return false
        }

        if (bundle != o.bundle) {
            return false
        }

        if (userdomain != o.userdomain) {
            return false
        }

        if (accountName != o.accountName) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // planId is the only nullable field, so null contributes 0. Each later field is folded in
        // as 31 times the running result plus its hash.
        var result = planId?.hashCode() ?: 0
        result = 31 * result + bundle.hashCode()
        result = 31 * result + userdomain.hashCode()
        result = 31 * result + accountName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudSignup(planId=$planId, bundle=$bundle, userdomain=$userdomain, accountName=$accountName)"
    }

    /**
     * A fresh Builder has planId null and the other three fields as empty strings. The internal
     * setters limit changes to this module, for example inside the lambda that postCloudSignUp
     * accepts.
     */
    class Builder {
        internal var planId: String? = null
        internal var bundle: String = ""
        internal var userdomain: String = ""
        internal var accountName: String = ""
    }

    /**
     * Empty internal companion, so companion extension functions can be declared on CloudSignup
     * within this module.
     */
    internal companion object {}
}
