/*
 * Declares a throwable type that carries no message or cause.
 */
package com.ixlavan.oauth

/**
 * It extends Throwable directly, so catching Exception will not catch it.
 */
class RefreshTokenException : Throwable()
