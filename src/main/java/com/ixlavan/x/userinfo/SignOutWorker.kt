/*
 * Background job that signs the user out of the WAID service and then out of the local component.
 * doWork runs on the IO dispatcher and asks the auth interface for a fresh access token. It then
 * calls WAIDClient.signOut with the host passed in the work input and maps the response to a
 * WorkManager Result. The finally block calls componentProvider.signOut in every case, so local
 * sign-out runs even when the remote call fails or throws.
 */
package com.ixlavan.x.userinfo

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.ixlavan.api.Response
import com.ixlavan.auth.AccessTokenTask
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.waid.WAIDClient
import com.ixlavan.x.common.XComponentProvider

import io.ktor.client.HttpClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

class SignOutWorker(context: Context, parameters: WorkerParameters): CoroutineWorker(context, parameters) {

    /**
     * Koin resolves these lazily on first access, so the worker needs no constructor arguments
     * beyond the ones WorkManager supplies.
     */
    private val httpClient: HttpClient by inject(HttpClient::class.java)
    private val auth: IxlavanAuthInterface by inject(IxlavanAuthInterface::class.java)
    val componentProvider: XComponentProvider by inject(XComponentProvider::class.java)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {

                // The lambda's return value becomes the worker's Result. A token error or a null
                // token ends the work as failed without any network call.
                withFreshAccessToken { accessToken: String?, err: Throwable? ->
                    if(err != null) {
                        Log.e("SignOutWorker", "Failed to obtain access token", err)
                        return@withFreshAccessToken Result.Failure()
                    }
                    if(accessToken == null) {
                        return@withFreshAccessToken Result.Failure()
                    }

                    // Whoever enqueues the work supplies the host under WAID_HOST_KEY, and when it
                    // is absent an empty host is passed on.
                    val waidHost = inputData.getString(WAID_HOST_KEY) ?: ""

                    try {
                        val result: Response<Unit> = WAIDClient.signOut(httpClient, waidHost, accessToken)
                        if(result.isSuccess) {
                            Log.i("SignOutWorker", "Signed out successfully")
                            return@withFreshAccessToken Result.success()
                        } else {
                            Log.e("SignOutWorker", "Failed to sign out", result.failureCause)
                            return@withFreshAccessToken Result.Failure()
                        }
                    } catch(e: Throwable) {
                        e.printStackTrace()
                        return@withFreshAccessToken Result.Failure()
                    }
                }
            } catch (e: Throwable) {
                // Any error ends the work as failed
                Result.Failure()
            } finally {
                //to make sure we signed out from the component in any case
                componentProvider.signOut()
            }
        }
    }

    // Wraps the task into an AccessTokenTask for the auth interface
    private suspend fun <T> withFreshAccessToken(task: suspend (String?, Throwable?) -> T): T =
        auth.withFreshAccessToken(object : AccessTokenTask<T> {
            override suspend fun apply(accessToken: String?, error: Throwable?): T =
                task(accessToken, error)
        })

    companion object {
        const val WAID_HOST_KEY = "waid_host"
    }
}
