/*
 * Builds an IxlavanApiClientFactory from a configuration and a WAID authenticator, shaped as a
 * two-argument function object so it can be passed wherever such a factory function is expected.
 */
package com.ixlavan.shopscript

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.api.ixlavan.IxlavanApiClientFactory

object ApiClientFactoryDefinition : (ApiClientConfiguration, WAIDAuthenticator) -> IxlavanApiClientFactory {
    override fun invoke(
        configuration: ApiClientConfiguration,
        authenticator: WAIDAuthenticator,
    ): IxlavanApiClientFactory {
        return IxlavanApiClientFactory(configuration, authenticator)
    }
}
