/*
 * Request body whose two private fields Gson serializes under the keys client_id and domain.
 */
package com.ixlavan.x.common

import com.google.gson.annotations.SerializedName

class CloudRenameRequest(
    @SerializedName("client_id")
    private val installationId: String,
    @SerializedName("domain")
    private val cloudName: String
)
