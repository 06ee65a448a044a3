/*
 * Starts suspend blocks on the calling thread without any dispatcher. startCoroutine and
 * startCoroutineWithReceiver install the completion's thread context for the block's first run and
 * restore it afterwards. They then resume the completion with the result or the thrown error,
 * unless the block suspends, in which case the block resumes it later. invokeInScope instead runs
 * a block as the body of a ScopeCoroutine and turns the outcome into a return value or a thrown
 * error. The file-level suppression allows the use of kotlinx internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] directly in the current thread under the context of [completion],
 * resuming [completion] unless the block suspends.
 */
public fun <T> startCoroutine(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    // All resumes go to this returned continuation rather than to completion, so debug probes that
    // wrap it see the result.
    val wrapper = probeCoroutineCreated(completion)
    val result = try {
        val currentContext = completion.context
        // updateThreadContext applies the context's thread-local elements and returns the previous
        // values. The finally block restores them even when the block throws.
        val context = updateThreadContext(currentContext, null)
        try {
            block.startCoroutineUninterceptedOrReturn(wrapper)
        } finally {
            restoreThreadContext(currentContext, context)
        }
    } catch (e: Throwable) {
        // A throw during the first run becomes a failure result. The return stops the code below
        // from resuming a second time.
        wrapper.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block will resume wrapper itself later, so resuming here as
    // well would complete the coroutine twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapper.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as [startCoroutine], for a block with a receiver.
 */
public fun <R, T> startCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val wrapper = probeCoroutineCreated(completion)
    val result = try {
        val currentContext = completion.context
        val context = updateThreadContext(currentContext, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, wrapper)
        } finally {
            restoreThreadContext(currentContext, context)
        }
    } catch (e: Throwable) {
        wrapper.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapper.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs [block] with this scope coroutine as its continuation and returns its final state,
 * or [COROUTINE_SUSPENDED] when it has to wait.
 */
internal fun <T, R> ScopeCoroutine<T>.invokeInScope(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown error is wrapped as a CompletedExceptionally state, so makeCompletingOnce
        // handles it like any other finished result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val finishResult = makeCompletingOnce(result)
    // If children are still running, the scope finishes later, and the caller is told that it
    // suspended.
    if (finishResult === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (finishResult is CompletedExceptionally) {
        // A failed final state is rethrown straight to the caller, not returned.
        throw finishResult.cause
    }
    // unboxState unwraps the final state into the plain value of type T.
    return finishResult.unboxState()
}
