package com.ixlavan.api.ixlavan

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModule
import com.ixlavan.api.Installation
import com.ixlavan.api.WAIDAuthenticator

/**
 * The API module of the installation's framework app ("ixlavan" scope).
 */
class IxlavanApiClient(
    config: ApiClientConfiguration,
    installation: Installation,
    waidAuthenticator: WAIDAuthenticator
) : ApiModule(config, installation, waidAuthenticator) {

    override val appName: String
        get() = "ixlavan"
}
