/*
 * Checks startCoroutineUndispatched: the suspend body runs on the calling thread before the call
 * returns, and its result or exception reaches the completion continuation. The first test logs
 * thread flags and results in one list, so their order is checked too. The second test checks that
 * debug probes list a suspended coroutine and drop it once it completes.
 */
package kotlinx.coroutines.intrinsics

import kotlin.coroutines.*
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.debug.DebugProbes
import org.junit.Assert.assertEquals
import org.junit.Test

class UndispatchedStartTest {
    /** The body runs at once on the caller's thread; its result or early throw reaches the completion, a suspended body resumes it later. */
    @Test
    fun startsInPlace() {
        val got = mutableListOf<Any>()
        // The completion appends each Result it receives to the same list the body writes its
        // thread flag to.
        val done = Continuation<Any?>(EmptyCoroutineContext) { got += it }
        val caller = Thread.currentThread()
        val boom = IllegalStateException()
        var later: Continuation<Int>? = null
        val body: suspend (Int) -> Any? = { n ->
            got += Thread.currentThread() == caller
            when (n) { 0 -> throw boom; 1 -> "one"; else -> suspendCoroutine<Int> { later = it } + n }
        }
        body.startCoroutineUndispatched(1, done)
        body.startCoroutineUndispatched(0, done)
        body.startCoroutineUndispatched(2, done)
        // The flag comes before the outcome for n = 1 and n = 0. For n = 2 only the flag appears,
        // because that body is still suspended.
        assertEquals(listOf(true, Result.success("one"), true, Result.failure<Any>(boom), true), got)
        later!!.resume(5)
        // Resuming with 5 makes the n = 2 body return 5 + 2 = 7. That result is appended after the
        // first four entries.
        assertEquals(listOf(true, Result.success(7)), got.drop(4))
    }

    /** Debug probes list a started coroutine until it completes. */
    @Test
    fun probesSeeCompletion() {
        DebugProbes.install()
        try {
            var later: Continuation<Unit>? = null
            val body: suspend (Int) -> Unit = { suspendCoroutine<Unit> { later = it } }
            body.startCoroutineUndispatched(1, Continuation(CoroutineName("started")) {})
            assertEquals(1, DebugProbes.dumpCoroutinesInfo().size)
            // Completion removes the coroutine from the probe dump, so the count drops from 1 to
            // 0.
            later!!.resume(Unit)
            assertEquals(0, DebugProbes.dumpCoroutinesInfo().size)
        } finally {
            DebugProbes.uninstall()
        }
    }
}
