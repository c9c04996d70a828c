/*
 * Carries the reflected type of CloudSignupResponse by delegating all TypeInfo members.
 */
package com.ixlavan.waid

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class CloudSignUpResponseType1 : TypeInfo by typeInfo<CloudSignupResponse>()
