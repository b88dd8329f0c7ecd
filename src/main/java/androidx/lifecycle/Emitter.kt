package androidx.lifecycle

/**
 * Callers need a coroutine, because emit may suspend before returning.
 */
interface Emitter<T> {

    /**
     * Emits [value], suspending until it has been handed over.
     */
    suspend fun emit(value: T)
}
