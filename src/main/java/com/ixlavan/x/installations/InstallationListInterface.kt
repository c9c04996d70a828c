/*
 * Interface with one method, changeInstallationLogo, taking a base URL string.
 */
package com.ixlavan.x.installations

interface InstallationListInterface {

    fun changeInstallationLogo(baseUrl: String)
}
