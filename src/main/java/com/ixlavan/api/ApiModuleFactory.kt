package com.ixlavan.api

/**
 * Makes the [ApiModule] of one kind for each installation.
 */
abstract class ApiModuleFactory<T : ApiModule> {
    /** The OAuth2 scope this kind of module needs. */
    abstract val scope: String

    abstract fun instanceForInstallation(installation: Installation): T
}
