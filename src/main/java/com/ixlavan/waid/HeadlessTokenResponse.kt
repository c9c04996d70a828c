package com.ixlavan.waid

import com.ixlavan.oauth.OAuthHelper

/** The headless token endpoint answers with the account's tokens. */
typealias HeadlessTokenResponse = OAuthHelper.TokenResponse
