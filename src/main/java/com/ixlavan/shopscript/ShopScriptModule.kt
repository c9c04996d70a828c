/*
 * Registers the app's dependencies into a Koin module: auth and account singletons, one ApiClient
 * built from a class-to-factory map, three API factories read back out of that client, the
 * installation and user stores, configuration, and the user-info view model. Each of the three
 * factory singles first resolves the ApiClient, because it reads its factory from that client.
 * Koin creates each single on first request and reuses it afterwards.
 */
package com.ixlavan.shopscript

import com.ixlavan.api.ApiClient
import com.ixlavan.api.TokenCache
import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.api.blog.InstallerApiClient
import com.ixlavan.api.blog.InstallerApiClientFactory
import com.ixlavan.api.ixlavan.IxlavanApiClient
import com.ixlavan.api.ixlavan.IxlavanApiClientFactory
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.shopscript.controller.ConfigurationController
import com.ixlavan.x.common.InstallationListStore
import com.ixlavan.x.common.UserInfoStore
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.userinfo.UserInfoViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

/**
 * Implementing (Module) -> Unit lets an instance be returned as a ModuleDeclaration, and it keeps
 * the application for definitions that need it.
 */
internal class ShopScriptModule(private val application: ShopScriptApplication) : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            single<WAIDClientInterface> { waidClientDefinition(application) }

            single<IxlavanAuthInterface> { ixlavanAuthInterfaceDefinition() }

            single<WAIDAuthenticator> { waidAuthenticatorDefinition() }
            single<TokenCache> { tokenCacheDefinition() }

            single {
                ApiClient {
                    // Each entry keys an API class to a builder that takes the client's config and
                    // authenticator; the factory singles below request these same class keys.
                    modules[IxlavanApiClient::class.java] = { config, waidAuthenticator ->
                        IxlavanApiClientFactory(config, waidAuthenticator)
                    }
                    modules[ShopScriptApiClient::class.java] = { config, waidAuthenticator ->
                        ShopScriptApiClientFactory(config, waidAuthenticator)
                    }
                    modules[InstallerApiClient::class.java] = { config, waidAuthenticator ->
                        InstallerApiClientFactory(config, waidAuthenticator)
                    }
                    // These values are resolved from the container when the ApiClient single is
                    // first built.
                    waidAuthenticator = get()
                    httpClientEngine = get()
                    tokenCache = get()
                    clientId = "YOUR_IXLAVAN_CLIENT_ID"
                }
            }

            single {
                // The cast expects the builder registered above to yield this concrete type; any
                // other type throws ClassCastException on resolution.
                get<ApiClient>().getFactory(ShopScriptApiClient::class.java) as ShopScriptApiClientFactory
            }
            single {
                get<ApiClient>().getFactory(IxlavanApiClient::class.java) as IxlavanApiClientFactory
            }
            single {
                get<ApiClient>().getFactory(InstallerApiClient::class.java) as InstallerApiClientFactory
            }

            single<InstallationListStore> {
                InstallationListStoreImpl(db = get())
            }

            single<UserInfoStore> { userInfoStoreDefinition(application) }

            single<Configuration> { configurationDefinition() }

            single<ConfigurationController> { configurationControllerDefinition() }

            viewModel<UserInfoViewModel> { userInfoViewModelDefinition() }

        }
    }
}

/** KoinStartConfig's entry for the account, API and store singles. */
internal fun shopScriptModuleDeclaration(application: ShopScriptApplication): ModuleDeclaration = ShopScriptModule(application)
