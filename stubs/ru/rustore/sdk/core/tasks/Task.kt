// Stand-in for the RuStore SDK's task type (ru.rustore.sdk:core), which no registry serves: a
// result that arrives later and is handed to the listeners.
package ru.rustore.sdk.core.tasks

interface OnCompleteListener<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}

class Task<T> internal constructor(private val result: Result<T>) {
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        result.fold(listener::onSuccess, listener::onFailure)
        return this
    }

    companion object {
        fun <T> of(result: Result<T>) = Task(result)
    }
}
