package handler

import kotlinx.coroutines.CancellableContinuation

internal class ResumeRunnable(
	private val target: CancellableContinuation<Unit>,
	private val callback: HandlerContext
) :
	Runnable {
	override fun run() {
		// Resumes the continuation on the handler thread without dispatching it again.
		with(target) { callback.resumeUndispatched(Unit) }
	}
}
