/*
 * Called with any cause, it removes the runnable from the owner's handler.
 */
package handler

internal class RemoveCallbacksOnCancel(
	private val owner: HandlerContext,
	private val runnable: Runnable
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		owner.handler.removeCallbacks(runnable)
	}
}
