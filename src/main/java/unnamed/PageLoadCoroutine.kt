/*
 * Runs one page load as a hand-written coroutine state machine: invoke builds a fresh copy through
 * create and starts invokeSuspend, which wraps text and delay into load parameters and hands them
 * to the client got from the holder's context. The label field tracks whether that call is
 * pending, so a resume returns its result rather than sending the request again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PageLoadCoroutine(
        @JvmField val text: String,
        @JvmField val holder: ContextHolder,
        @JvmField val delay: Double,
        completion: Continuation<Any?>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * 0 before the request is sent, 1 after execute has been called.
     */
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies the captured values so each run starts at label 0.
        return PageLoadCoroutine(text, holder, delay, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as PageLoadCoroutine).invokeSuspend(Unit)
    }

    // label 0: first run, label 1: resumed after the client call completed
    override fun invokeSuspend(value: Any?): Any? {
        when (this.label) {
            0 -> {
                value.throwOnFailure()
                val request = PageRequest(text)
                val context: Context = this.holder.context
                val client = ClientProvider.get(context)
                val params = LoadParams(request, delay, null)
                // Set before execute so a later resume of this object takes branch 1.
                this.label = 1
                val result = client.execute(FetchRequest(params, null, 1), this)
                // A direct result skips suspension and is returned at once.
                if (result === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return result
            }
            1 -> {
                value.throwOnFailure()
                // On resume, the value passed in is the client's result.
                return value
            }
            else -> {
                Failures.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
