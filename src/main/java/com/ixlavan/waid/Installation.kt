package com.ixlavan.waid

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateAdapter
import com.ixlavan.api.ixlavan.InstallationInfo
import com.ixlavan.x.common.InstallationInterface
import java.util.Calendar

/**
 * An installation of the account as WAID lists it: the installation list stores it as it comes.
 */
class Installation(
    override val id: String,
    override val name: String?,
    override val domain: String?,
    override val url: String?,
    override val logo: InstallationInfo.Logo?,
    @SerializedName("cloud_trial") override val cloudTrial: Boolean?,
    @JsonAdapter(DateAdapter::class)
    @SerializedName("cloud_expire_date") override val cloudExpireDate: Calendar?,
    @SerializedName("cloud_name") override val cloudName: String?,
    @SerializedName("cloud_plan_id") override val cloudPlanId: String?,
) : InstallationInterface {
    // only the device knows when an installation was first opened
    override val firstAccess: Long?
        get() = null
}
