package com.ixlavan.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlavan.shop.GsonConfigurer
import com.ixlavan.shop.HttpClientConfigurer
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine

/**
 * The API configuration of the app, set up in [configure]: the factory of each [ApiModule] class,
 * the authenticator, the HTTP engine, the token cache and the client ID. The HTTP client, the JSON
 * reader and the factories are made on first use.
 */
class ApiClient(configure: ApiClient.() -> Unit) : ApiClientConfiguration {
    val modules = mutableMapOf<Class<*>, (ApiClientConfiguration, WAIDAuthenticator) -> ApiModuleFactory<*>>()
    lateinit var waidAuthenticator: WAIDAuthenticator
    lateinit var httpClientEngine: HttpClientEngine
    override lateinit var tokenCache: TokenCache
    override lateinit var clientId: String

    init {
        configure()
    }

    override val httpClient: HttpClient by lazy { HttpClient(httpClientEngine, HttpClientConfigurer) }

    override val gson: Gson by lazy { GsonBuilder().apply(GsonConfigurer).create() }

    private val factories by lazy { modules.mapValues { (_, create) -> create(this, waidAuthenticator) } }

    // A token serves every module of an installation, so it is asked for all their scopes.
    override val scope: Iterable<String> by lazy { factories.values.map { it.scope } }

    fun getFactory(moduleClass: Class<*>): ApiModuleFactory<*> =
        factories[moduleClass] ?: throw IllegalArgumentException("No API module ${moduleClass.name}")
}
