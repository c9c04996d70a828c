/*
 * Supplies InstallerApiClient instances under the scope "installer". Each call to
 * instanceForInstallation builds a new client for the given installation, and every client shares
 * the configuration and WAID authenticator held by the factory.
 */
package com.ixlavan.api.blog

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModuleFactory
import com.ixlavan.api.Installation
import com.ixlavan.api.WAIDAuthenticator

class InstallerApiClientFactory(
    private val config: ApiClientConfiguration,
    private val waidAuthenticator: WAIDAuthenticator
) : ApiModuleFactory<InstallerApiClient>() {
    override val scope: String = "installer"

    override fun instanceForInstallation(installation: Installation): InstallerApiClient {
        return InstallerApiClient(
            config,
            installation,
            waidAuthenticator
        )
    }
}
