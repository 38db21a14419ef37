/*
 * Runs one runtime permission request: it checks the permission list, the context's lifecycle and
 * the calling thread, then asks a cached port whether any permission is still denied. If none is,
 * the result callback gets every permission as granted; otherwise a chain and a session are built.
 * An unsupported session handler makes the request directly in a loop; otherwise the session is
 * queued in the shared pool and handed to a holder activity or a headless holder fragment, chosen
 * by the target type.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.util.checkLifecycle
import device.permission.PermissionChecker
import v3.arch.permissions.PermissionHolderActivity
import v3.arch.permissions.PermissionResult
import v3.arch.permissions.SupportHoldFragment

class PermissionRequest2 internal constructor(
    val host: ContextHolder,
    val permissions: Array<String>,
) {
    /**
     * Set these and the callbacks before request(), which reads their current values into the
     * chain and session it builds; later changes don't reach a request already made.
     */
    var rationale: Arguments? = null
    var settings: Arguments? = null
    /**
     * Wherever request() invokes these callbacks itself it passes 0 as the Int.
     */
    var onResultCallback: ((Int, List<String>, Boolean) -> Unit)? = null
    var onDeniedCallback: ((Int, List<String>, List<String>) -> Unit)? = null
    var onCompleteCallback: ((PermissionResult) -> Unit)? = null

    /**
     * Bit flags passed to the port lookup, the denial check and status resolution; 48 and 8 is 0,
     * so with this value a dead context throws instead of being ignored.
     */
    val flags: Int = 48

    val maxRetries = 1

    /**
     * Read from the pool's registry when this request object is created, not when request() runs.
     */
    val dispatcher: RationaleStrategy = SessionPool.registry.defaultStrategy

    fun request() {
        val requestStr = permissions

        // An empty list is rejected before any lifecycle or thread check.
        if (requestStr.isEmpty()) {
            throw IllegalArgumentException("request permissions can not be empty")
        }

        val context = host.context
        val isContextAlive = context.checkLifecycle()

        // Without bit 8 a dead context is an error; with it the request is silently dropped.
        if (!isContextAlive && (flags and 8) == 0) {
            throw IllegalArgumentException("can not request permission when context is finish or destroyed")
        }

        if (isContextAlive) {
            // Only reached with a live context, so a dead context with bit 8 set returns without
            // this thread check.
            if (Looper.getMainLooper() !== Looper.myLooper()) {
                throw IllegalArgumentException("must request permission on Main Thread")
            }

            // The port found here serves both the denial check and the session built below.
            val matchedPort = SessionPool.cache.findMatchingPort(flags, context, requestStr)

            if (PermissionChecker.isAnyPermissionDenied(
                    context,
                    matchedPort,
                    requestStr,
                    flags
                )
            ) {
                val resolvedStatus = matchedPort.resolveStatus(host, requestStr, flags)

                val chainData = PermissionChain(
                    requestStr,
                    rationale,
                    settings,
                    maxRetries,
                    resolvedStatus,
                    dispatcher
                )

                val sessionController = PermissionSession(
                    matchedPort,
                    host,
                    chainData,
                    onResultCallback,
                    onDeniedCallback,
                    onCompleteCallback
                )

                val handler = sessionController.handler
                val chain = sessionController.chain

                // Unsupported handlers bypass the pool: the request runs synchronously here and
                // nothing is added to the queue or the active map.
                if (!handler.isSupported()) {
                    val flag = chain.flag
                    // Requests directly, repeating while the result allows a retry and attempts remain.
                    do {
                        // An Activity context is wrapped as ActivityHolder, any other context as
                        // ActivityTarget; the target is rebuilt on every pass.
                        val fallbackAction = handler.buildAction(
                            if (context is Activity) {
                                ActivityHolder(activity = context)
                            } else {
                                ActivityTarget(context)
                            },
                            chain.permissions,
                            flag,
                        )

                        // Counting before the loop test keeps the loop finite: entering at 0 with
                        // maxRetryCount 1, pass one leaves 1, still allowing a retry, and pass two
                        // leaves 2, which ends it.
                        chain.attemptCount++

                        val finalState = when (fallbackAction) {
                            is DeniedResult -> {
                                // Permanently denied names are not forwarded; the second list is
                                // always empty on this path.
                                sessionController.deniedCall?.invoke(0, fallbackAction.denied, emptyList())
                                PermissionResult.DENIED
                            }
                            is ErrorOutcome -> PermissionResult.ERROR
                            is GrantedResult -> {
                                // A partly granted result reports the granted names with false,
                                // then the denied names, and counts as DENIED; with a and b
                                // granted and c denied the calls are grantedCall(0, [a, b], false)
                                // then deniedCall(0, [c], []).
                                val isPartiallyDenied = fallbackAction.denied.isNotEmpty()
                                sessionController.grantedCall?.invoke(0, fallbackAction.granted, !isPartiallyDenied)

                                if (!isPartiallyDenied) {
                                    PermissionResult.GRANTED
                                } else {
                                    sessionController.deniedCall?.invoke(0, fallbackAction.denied, emptyList())
                                    PermissionResult.DENIED
                                }
                            }
                            is NoOpResult -> PermissionResult.ERROR
                        }
                    } while (finalState.isRetryState && chain.attemptCount <= chain.maxRetryCount)
                    // finalState only decides whether to loop again; the outcome reaches the
                    // caller through the granted and denied callbacks.
                    return
                }

                val scheduler = SessionPool.pool

                when (val scheduledActivityNode = sessionController.target) {
                    is ContextTarget -> {
                        // The session is queued and mapped by its chain before the activity
                        // starts, so the pool already holds it at launch; dispatchResult later
                        // finds it by this chain.
                        scheduler.pendingSessions.offer(sessionController)
                        scheduler.activeRequests[chain] = sessionController

                        val activityMonitorIntent = Intent(
                            scheduledActivityNode.context,
                            PermissionHolderActivity::class.java
                        )
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        activityMonitorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        scheduledActivityNode.context.startActivity(activityMonitorIntent)

                        // Posted on every launch and delivered to the pool's main-looper handler
                        // after 5000 ms, with this session as the message object.
                        val timeoutMessage =
                            scheduler.uiHandler.obtainMessage(scheduler.timeoutWhat, sessionController)
                        scheduler.uiHandler.sendMessageDelayed(timeoutMessage, 5000L)
                    }

                    is FragmentActivityTarget -> {
                        // Without a manager the method returns before registering, so the session
                        // is dropped and no callback runs.
                        val fragmentManager = scheduledActivityNode.activity.supportFragmentManager
                            ?: return

                        scheduler.pendingSessions.offer(sessionController)
                        scheduler.activeRequests[chain] = sessionController

                        // Commits run asynchronously, so the tag lookup misses a holder whose
                        // commitAllowingStateLoss has not executed yet; the per-manager cache
                        // covers that gap and stops a second holder being added.
                        var fragment =
                            fragmentManager.findFragmentByTag(scheduler.supportTag) as? SupportHoldFragment

                        if (fragment == null) {
                            fragment = scheduler.supportHolders[fragmentManager]
                        }

                        if (fragment == null) {
                            fragment = SupportHoldFragment()

                            fragmentManager.beginTransaction()
                                .add(fragment, scheduler.supportTag)
                                .commitAllowingStateLoss()

                            scheduler.supportHolders[fragmentManager] = fragment
                            // Sent only when a new holder was just added and cached, with its
                            // manager as the message object.
                            val fragmentMessage = scheduler.uiHandler.obtainMessage(scheduler.attachWhat, fragmentManager)
                            fragmentMessage.sendToTarget()
                        }

                        val supportHandler = fragment.getHandler()

                        // Only an idle handler starts work, taking whatever chain
                        // SessionPool.acquireChain() returns rather than this chain directly; a
                        // busy or missing handler leaves the session queued.
                        if (supportHandler != null && !supportHandler.isRequesting) {
                            val chainToAllow = SessionPool.acquireChain()
                            if (chainToAllow != null) {
                                supportHandler.startRequest(chainToAllow)
                            }
                        }
                    }

                    is FinishingActivityHolder -> {
                        // Same steps as the support branch, using the framework fragment manager,
                        // frameworkTag and the frameworkHolders cache.
                        val fragmentManager = scheduledActivityNode.activity.fragmentManager
                            ?: return

                        scheduler.pendingSessions.offer(sessionController)
                        scheduler.activeRequests[chain] = sessionController

                        var fragment =
                            fragmentManager.findFragmentByTag(scheduler.frameworkTag) as? PermissionFragment

                        if (fragment == null) {
                            fragment = scheduler.frameworkHolders[fragmentManager]
                        }

                        if (fragment == null) {
                            fragment = PermissionFragment()

                            fragmentManager.beginTransaction()
                                .add(fragment, scheduler.frameworkTag)
                                .commitAllowingStateLoss()

                            scheduler.frameworkHolders[fragmentManager] = fragment
                            val fragmentMessage = scheduler.uiHandler.obtainMessage(scheduler.attachWhat, fragmentManager)
                            fragmentMessage.sendToTarget()
                        }

                        val platformHandler = fragment.getHandler()

                        if (platformHandler != null && !platformHandler.isRequesting) {
                            val chainToAllow = SessionPool.acquireChain()
                            if (chainToAllow != null) {
                                platformHandler.startRequest(chainToAllow)
                            }
                        }
                    }

                    else -> {
                        // Other target types throw before anything is registered in the pool.
                        throw UnsupportedOperationException(
                            "${scheduledActivityNode.javaClass.simpleName} Not Support for runtimeScheduler",
                        )
                    }
                }
            } else {
                // Nothing was denied, so every requested permission is reported with true and no
                // chain, session or completion callback is involved.
                onResultCallback?.invoke(0, requestStr.toList(), true)
            }
        }
    }
}
