package unnamed

import android.content.Context
import java.net.URL
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** The page client of one application context: it loads pages off the calling thread. */
class ClientProvider {
    // Loads the page at the request's text after the delay in seconds, and resumes the
    // continuation later with its text, or with the failure.
    fun execute(request: FetchRequest, continuation: Continuation<Any?>): Any? {
        val params = request.params
        thread {
            continuation.resumeWith(runCatching<Any?> {
                Thread.sleep((params.delay * 1000).toLong())
                URL(params.request.text).readText()
            })
        }
        return COROUTINE_SUSPENDED
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var client: ClientProvider? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): ClientProvider {
            val applicationContext = context.applicationContext
            if (client == null || appContext !== applicationContext) {
                client = ClientProvider()
                appContext = applicationContext
            }
            return client!!
        }
    }
}
