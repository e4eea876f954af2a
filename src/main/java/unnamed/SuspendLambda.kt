package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** A suspend lambda written out by hand: its state machine is invokeSuspend, resumed with each value. */
abstract class SuspendLambda(arity: Int, @JvmField val completion: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion.context

    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    abstract fun invokeSuspend(value: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.getOrElse { Failure(it) })
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }

    /** The value that a coroutine is resumed with when its result is a failure. */
    class Failure(@JvmField val exception: Throwable)
}

fun Any?.throwOnFailure() {
    if (this is SuspendLambda.Failure) {
        throw exception
    }
}
