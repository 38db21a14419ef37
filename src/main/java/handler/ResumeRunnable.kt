/*
 * When run, resumes the held continuation with Unit through resumeUndispatched, so it continues on
 * the running thread without another dispatch.
 */
package handler

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher

internal class ResumeRunnable(
	private val target: CancellableContinuation<Unit>,
	private val callback: HandlerDispatcher
) :
	Runnable {
	@OptIn(ExperimentalCoroutinesApi::class)
	override fun run() {
		with(target) { callback.resumeUndispatched(Unit) }
	}
}
