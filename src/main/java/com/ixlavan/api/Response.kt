package com.ixlavan.api

/**
 * The result of an API call: [Success] with its value or [Failure] with its cause. Kotlin callers
 * read it both as properties (`isSuccess`, `success`, `failureCause`) and in the getter form
 * (`isSuccess()`, `getSuccess()`, `getFailureCause()`).
 */
sealed class Response<out T> {
    class Success<out T>(val value: T) : Response<T>()

    class Failure(val cause: Throwable) : Response<Nothing>()

    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean
        get() = this is Success

    fun isSuccess(): Boolean = isSuccess

    val isFailure: Boolean
        get() = this is Failure

    /** The value of a [Success]; on a [Failure] this throws with its cause. */
    @get:JvmName("successValue")
    val success: T
        get() = when (this) {
            is Success -> value
            is Failure -> throw IllegalStateException("The call failed", cause)
        }

    fun getSuccess(): T = success

    /** The cause of a [Failure]; on a [Success] this throws. */
    @get:JvmName("failureCauseValue")
    val failureCause: Throwable
        get() = (this as? Failure)?.cause ?: throw IllegalStateException("The call succeeded")

    fun getFailureCause(): Throwable = failureCause

    companion object {
        fun <T> success(value: T): Response<T> = Success(value)

        fun failure(cause: Throwable): Response<Nothing> = Failure(cause)

        /** Runs [block]; its result is a [Success], anything it throws a [Failure]. */
        suspend fun <T> wrap(block: suspend () -> T): Response<T> =
            try {
                success(block())
            } catch (e: Throwable) {
                failure(e)
            }

        suspend fun <T> withCatching(block: suspend () -> T): Response<T> = wrap(block)
    }
}
