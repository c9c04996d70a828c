/*
 * Read-only view of an installation in which every property is nullable, so consumers must handle
 * each value, including the cloud fields, being absent.
 */
package com.ixlavan.x.common

import com.ixlavan.api.ixlavan.InstallationInfo
import java.util.Calendar

interface InstallationInterface {
    val id: String?
    val domain: String?
    val name: String?
    val logo: InstallationInfo.Logo?
    val url: String?
    val firstAccess: Long?
    val cloudTrial: Boolean?
    val cloudExpireDate: Calendar?
    val cloudName: String?
    val cloudPlanId: String?
}
