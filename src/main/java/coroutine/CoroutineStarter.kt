/*
 * Starts suspend lambdas on the calling thread through internal kotlinx.coroutines APIs, hence the
 * file-wide visibility suppression. Both start functions run the lambda as a raw function taking a
 * continuation while the completion's thread-context elements are installed: a throw resumes
 * completion with failure, a plain value resumes it at once, and COROUTINE_SUSPENDED leaves
 * resumption to whatever the lambda awaits. runScopedCoroutine runs the same invocation against a
 * ScopeCoroutine and folds its outcome into the scope's job state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] on the current thread with the context of [completion] installed and
 * resumes [completion] directly unless the block suspends.
 */
fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    // The debug probes may hand back a wrapper; that returned continuation, not completion itself,
    // is the one resumed.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (block as (Continuation<T>) -> Any?).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startCoroutine], for a block with a [receiver].
 */
fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (block as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with [scope] as its continuation and returns its result, or
 * [COROUTINE_SUSPENDED] when the block or the scope's children are still running.
 */
internal fun <R> runScopedCoroutine(
    scope: ScopeCoroutine<Any?>,
    receiver: R, block: suspend R.() -> Any?): Any? {
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<Any?>) -> Any?).invoke(receiver, scope)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional completion of the scope rather than escaping
        // directly.
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = scope.makeCompletingOnce(result)
        // Children are still running, so report suspension; the scope resumes its caller once they
        // finish.
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else {
            // The scope's final state wins over result, so a failure recorded in the job surfaces
            // here as the thrown cause.
            if (state is CompletedExceptionally) throw state.cause
            state.unboxState()
        }
    }
}
