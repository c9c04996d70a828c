package com.ixlavan.api

/**
 * What an [IxlavanException] tells of the API that failed: the app on the server and where it is.
 */
interface ApiModuleInfo {
    val urlBase: String
    val appName: String
}
