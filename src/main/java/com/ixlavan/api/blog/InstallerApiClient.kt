/*
 * Sends a product-install request and maps the outcome to an InstallerResponse: Success for status
 * 200 or 201, a parsed Error for other statuses, and NetworkError for any thrown exception. The
 * URL is built on urlBase with an access token from getToken, and the call goes through the
 * inherited performRequest.
 */
package com.ixlavan.api.blog

import com.ixlavan.api.ApiClientConfiguration
import com.ixlavan.api.ApiModule
import com.ixlavan.api.Installation
import com.ixlavan.api.WAIDAuthenticator
import com.ixlavan.api.util.useReader
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLBuilder
import kotlin.coroutines.cancellation.CancellationException

class InstallerApiClient(
    config: ApiClientConfiguration,
    installation: Installation,
    waidAuthenticator: WAIDAuthenticator
) : ApiModule(config, installation, waidAuthenticator) {

    override val appName: String
        get() = "installer"

    suspend fun install(
        slug: String?
    ): InstallerResponse {

        // Any exception raised while building, sending or reading the request is returned as
        // NetworkError; only cancellation is rethrown.
        return try {
            val url = URLBuilder("$urlBase/api.php/installer.product.install")
            // The token goes in the query string, not in the form body.
            url.parameters["access_token"] = getToken().token
            url.parameters["format"] = "json"

            val response = performRequest {
                method = HttpMethod.Post
                url(url.build())

                // A null slug throws here, before anything is sent, so the call returns
                // NetworkError.
                body = FormDataContent(
                    Parameters.build {
                        set("slug", slug!!)
                    }
                )

            }

            // Any other status, such as 400, has its body parsed as Error; a body that Gson cannot
            // parse also ends as NetworkError.
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                response.content.useReader {
                    gson.fromJson(
                        it,
                        InstallerResponse.Error::class.java
                    )
                }
            } else {
                InstallerResponse.Success
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            InstallerResponse.NetworkError(e)
        }

    }

    companion object
}
