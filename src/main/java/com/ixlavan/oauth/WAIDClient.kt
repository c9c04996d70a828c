package com.ixlavan.oauth

import com.ixlavan.api.Response
import com.ixlavan.x.common.CloudRenameRequest
import com.ixlavan.x.common.CloudSubscriptionExtendRequest

class WAIDClient {

    // doPost sends the request as JSON with a Bearer token and parses the body with gson
    suspend fun cloudRename(request: CloudRenameRequest): Response<String> =
        Response.withCatching {
            doPost<String>("$host/id/api/v1/cloud/rename/", request)
        }

    /**
     * Mirrors cloudRename exactly; only the request type and the endpoint path under
     * /id/api/v1/cloud/ differ.
     */
    suspend fun cloudSubscriptionExtend(request: CloudSubscriptionExtendRequest): Response<String> =
        Response.withCatching {
            doPost<String>("$host/id/api/v1/cloud/extend/", request)
        }

}
