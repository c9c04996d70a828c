/*
 * Suspending client calls for the user's profile, installations and cloud operations. Profile
 * reads and edits all return Response<UserInfo>, while the cloud and license calls return Update.
 * postCloudSignUp takes a lambda with CloudSignup.Builder as receiver, so callers set the builder
 * fields inside it instead of passing a built request.
 */
package com.ixlavan.x.common

import com.ixlavan.api.Response
import com.ixlavan.waid.UpdateUserInfo
import com.ixlavan.waid.UserInfo
import com.ixlavan.waid.Installation as IxlavanInstallation

interface WAIDClientInterface {
    suspend fun getUserInfo(): Response<UserInfo>

    /**
     * Profile edits return a Response wrapping UserInfo, like getUserInfo.
     */
    suspend fun updateUserInfo(info: UpdateUserInfo): Response<UserInfo>

    suspend fun updateUserpic(imageData: ByteArray): Response<UserInfo>

    suspend fun deleteUserpic(): Response<UserInfo>

    /**
     * Unlike the other reads, this returns a bare list rather than a Response wrapper.
     */
    suspend fun getInstallations(): List<IxlavanInstallation>

    /**
     * The token is nullable, so a connection can be requested with only a slug.
     */
    suspend fun connectInstallation(slug: String, token: String?): Response<IxlavanInstallation>

    suspend fun postCloudSignUp(request: CloudSignup.Builder.() -> Unit): Update

    /**
     * Takes as plain strings the same two values that ForceLicenseRequest carries.
     */
    suspend fun forceLicense(installationId: String, slug: String): Update

    suspend fun cloudSubscriptionExtend(request: CloudSubscriptionExtendRequest): Update

    suspend fun cloudRename(request: CloudRenameRequest): Update

    suspend fun requestMergeCode(): Response<MergeCodeResponse>
}
