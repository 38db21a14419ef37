/*
 * Drives one host's permission requests. Resuming takes the next chain from SessionPool, and
 * startRequest either shows a rationale through PermissionChecker or has the session handler build
 * the request. The system callback, a dialog or a timeout then leads into dispatchResult, which
 * sorts each permission into granted, denied or permanently denied and fires the session
 * callbacks. It may divert a permanent denial to a panel or to settings. finishRequest then clears
 * pending state and delayed messages, and either restarts the chain while retries remain or hands
 * the result to the pool and starts the next chain.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import app.util.checkLifecycle
import app.util.isGranted
import app.util.shouldShowRationale
import device.permission.PermissionChecker
import device.permission.SystemProps
import kotlin.jvm.internal.Ref
import v3.arch.permissions.PermissionResult

/**
 * 单个 Activity/Fragment 绑定的权限请求状态机。
 *
 * 与 [SessionPool] 对应：本类负责生命周期驱动与异步回调路由，池负责 Chain/Session 的实体存储。
 * 关键状态：[isResumed] / [isRequesting] / [isFinished] / [pendingChain]。
 */
open class PermissionFlow(val host: AppContext) : PermissionResponder {

    /**
     * Rationale accepted: the request runs again as a retry, which counts an attempt. Any throw
     * ends the chain with ERROR.
     */
    override fun onRetry(chain: PermissionChain) {
        try {
            performRequest(chain, true)
        } catch (e: Throwable) {
            finishRequest(chain, PermissionResult.ERROR, false)
        }
    }

    override fun onCancel(chain: PermissionChain) {
        try {
            // Rationale refused: the attempt is counted and the session's refuse callback runs.
            // The current state is then reported with skipRetry, so the chain is not restarted.
            chain.attemptCount += 1
            SessionPool.pool.activeRequests[chain]?.refuseRationaleCall?.invoke(chain)
            dispatchResult(this, chain, skipRetry = true)
        } catch (e: Throwable) {
            finishRequest(chain, PermissionResult.ERROR, false)
        }
    }

    // ==== 请求状态 ====
    var isResumed = false
    /**
     * True from startRequest until finishRequest or onPause; while set, resumeRequest and onResume
     * start nothing.
     */
    var isRequesting = false
    /**
     * The chain in progress; it is read only while isRequesting is true.
     */
    var pendingChain: PermissionChain? = null
    /**
     * Set by scheduleTimeout and cleared by finishRequest; the timeout task does nothing once it
     * is false.
     */
    var isTimeoutPending = false
    /**
     * While true, the timeout task never ends the chain.
     */
    var isFinished = false

    /** 永久拒绝对话框的回调：确认时跳转设置页并等待超时，取消时按永久拒绝结束。 */
    val dialogResponder: PermissionResponder = object : PermissionResponder {
        override fun onRetry(chain: PermissionChain) {
            try {
                // The timeout is armed before settings open, so the chain ends with ERROR after
                // 4.5 s unless finishRequest runs first and removes it.
                scheduleTimeout(chain)
                try {
                    AppSettingsLauncher.launchAppSettings(host)
                } catch (e: Throwable) {
                    // This fallback runs only when launchAppSettings throws.
                    SystemProps.openAppSettings(host)
                }
            } catch (e: Throwable) {
                // finishRequest drops the timeout armed above, so it cannot call finishRequest a
                // second time.
                finishRequest(chain, PermissionResult.ERROR, false)
            }
        }

        override fun onCancel(chain: PermissionChain) {
            // Ends with PERMANENTLY_DENIED and skipRetry, so there is no restart.
            finishRequest(chain, PermissionResult.PERMANENTLY_DENIED, true)
        }
    }

    /**
     * Starts the next queued chain only when idle, resumed and the host context passes
     * checkLifecycle; with an empty queue it calls onNoRequest.
     */
    fun resumeRequest() {
        if (isRequesting || !isResumed) return
        val ctx = host.context
        if (ctx === null || !ctx.checkLifecycle()) return
        val chain = SessionPool.acquireChain()
        if (chain !== null) {
            startRequest(chain)
        } else {
            onNoRequest()
        }
    }

    /** 无待处理请求时的扩展钩子，基类为空操作。 */
    open fun onNoRequest() {}

    /**
     * True when a rationale should come first. The host must pass checkLifecycle and
     * rationStrategy must allow it for the current attempt and rationale counts. On top of that,
     * flag bit 0x1 or 0x40 must be set, or from API 23 some permission must report
     * shouldShowRationale.
     */
    fun needsPermissionRequest(chain: PermissionChain): Boolean {
        val ctx = host.context ?: return false
        if (!ctx.checkLifecycle()) return false
        if (!chain.rationStrategy.shouldRequest(
                chain,
                chain.attemptCount,
                chain.rationaleCount
            )
        ) return false
        return run {
            val ctx = host.context
            ctx !== null && (chain.flag and
                0x1 != 0 || chain.flag and
                0x40 != 0 || (if (Build.VERSION.SDK_INT >= 23) chain.permissions.any {
                ctx.shouldShowRationale(
                    it
                )
            } else false))
        }
    }

    /**
     * Marks the chain pending, then shows the rationale or requests directly. If the host is not a
     * live Activity or either path throws, the current state is reported at once through
     * dispatchResult.
     */
    fun startRequest(chain: PermissionChain) {
        pendingChain = chain
        isRequesting = true
        val activity = host.context as? Activity
        var started = true
        if (activity !== null && activity.checkLifecycle()) {
            try {
                if (needsPermissionRequest(chain)) {
                    PermissionChecker.dispatchRequest(activity, this, chain)
                } else {
                    performRequest(chain, false)
                }
            } catch (e: Throwable) {
                started = false
            }
        } else {
            started = false
        }
        if (!started) {
            dispatchResult(this, chain)
        }
    }

    /**
     * 执行实际的权限请求，并在需要时启动超时检测。
     */
    fun performRequest(chain: PermissionChain, isRetry: Boolean) {
        // finishRequest compares this count with maxRetryCount, and callbacks receive it as
        // attemptCount - 1.
        chain.attemptCount += 1
        if (isRetry) {
            SessionPool.pool.activeRequests[chain]?.allowRationaleCall?.invoke(chain)
        }
        // Throws when the pool holds no session for the chain; both callers catch it.
        val session = SessionPool.pool.activeRequests[chain]!!
        session.handler.buildAction(host, chain.permissions, chain.flag)
        // Only chains with bit 0x1 get the 4.5 s timeout.
        if (chain.flag and 0x1 != 0) {
            scheduleTimeout(chain)
        }
    }

    /**
     * Reports the pending chain's state; with nothing in progress it falls back to resumeRequest.
     */
    fun checkRationale() {
        val chain = pendingChain?.takeIf { isRequesting } ?: run {
            resumeRequest(); return
        }
        // Without bit 0x1 the state is reported immediately, with no delay for listed models.
        if (chain.flag and 0x1 == 0) {
            dispatchResult(this, chain, checkPermanent = true)
            return
        }
        // On listed brand#model pairs, dispatch waits 1 s. The message uses retryWhat, which
        // finishRequest removes, and the runnable rechecks the host lifecycle.
        if (SystemProps.blockedModels.contains(SystemProps.systemManufacturer + "#" + Build.MODEL)) {
            val pool = SessionPool.pool
            val msg = pool.uiHandler.obtainMessage(pool.retryWhat, Runnable {
                val c = host.context
                if (c === null || !c.checkLifecycle()) return@Runnable
                dispatchResult(this, chain)
            })
            pool.uiHandler.sendMessageDelayed(msg, 1_000)
        } else {
            dispatchResult(this, chain)
        }
    }

    /**
     * Marks the host resumed and starts the next queued chain unless one is already in progress.
     */
    fun onResume() {
        isResumed = true
        if (isRequesting) return
        val chain = SessionPool.acquireChain() ?: return
        startRequest(chain)
    }

    /**
     * isResumed is cleared first, so the resumeRequest inside finishRequest starts no new chain
     * after the pending one ends with ERROR.
     */
    fun onPause() {
        isResumed = false
        isRequesting = false
        val chain = pendingChain ?: return
        finishRequest(chain, PermissionResult.ERROR, false)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Callbacks are ignored while idle except for request code 10010, which then only goes
        // through resumeRequest.
        if (!(isRequesting || requestCode == 10010)) return
        val chain = this.pendingChain?.takeIf { isRequesting } ?: run {
            resumeRequest(); return
        }
        // The system arrays and checkPermanent are passed along, so from API 23 a denial without a
        // rationale can count as permanent.
        dispatchResult(this, chain, permissions, grantResults, true)
    }

    fun finishRequest(
        chain: PermissionChain,
        result: PermissionResult,
        skipRetry: Boolean
    ) {
        // This clears state, any delayed retryWhat dispatch and any pending timeout before
        // deciding whether to retry.
        pendingChain = null
        isRequesting = false
        isTimeoutPending = false
        SessionPool.pool.let {
            it.uiHandler.removeMessages(it.retryWhat)
            it.uiHandler.removeMessages(it.cancelWhat)
        }
        // A restart needs a retry-state result, attemptCount within maxRetryCount and no
        // skipRetry. For example, with maxRetryCount 2 restarts follow attempts 1 and 2 but not
        // attempt 3.
        if (result.isRetryState && chain.attemptCount <= chain.maxRetryCount && !skipRetry) {
            startRequest(chain)
            return
        }
        // Otherwise the pool delivers the final result and the queue moves on.
        SessionPool.pool.dispatchResult(chain, result)
        resumeRequest()
    }

    /**
     * Posts a 4.5 s task under cancelWhat, which finishRequest removes. The task also checks
     * isTimeoutPending and isFinished before ending the chain with ERROR.
     */
    fun scheduleTimeout(chain: PermissionChain) {
        isTimeoutPending = true
        val pool = SessionPool.pool
        val task = Runnable {
            if (isTimeoutPending && !isFinished) {
                finishRequest(chain, PermissionResult.ERROR, false)
            }
        }
        val msg = pool.uiHandler.obtainMessage(pool.cancelWhat, task)
        pool.uiHandler.sendMessageDelayed(msg, 4_500)
    }

    companion object {

        /** 无法展示对话框时将结果改为 ERROR。 */
        private class ErrorResultAction(private val result: Ref.ObjectRef<PermissionResult>) {
            operator fun invoke() {
                result.element = PermissionResult.ERROR
            }
        }

        /**
         * Computes the chain's result and runs the session callbacks. A permanent denial may go to
         * a panel or to settings; otherwise it ends in finishRequest.
         */
        fun dispatchResult(
            flow: PermissionFlow,
            chain: PermissionChain,
            permissions: Array<String> = chain.permissions,
            grantResults: IntArray = intArrayOf(),
            checkPermanent: Boolean = false,
            skipRetry: Boolean = false
        ) {
            val resultRef = Ref.ObjectRef<PermissionResult>()
            val flag = chain.flag
            // Bit 0x100 skips all checks and callbacks and gives IGNORE; a chain without an active
            // session gives ERROR.
            val result: PermissionResult = if (flag and 0x100 != 0) {
                PermissionResult.IGNORE
            } else {
                SessionPool.pool.activeRequests[chain]?.let { session ->
                    val perms = chain.permissions
                    val size = perms.size
                    val isModern = Build.VERSION.SDK_INT >= 23
                    // The system arrays are used only when all three lengths match; otherwise each
                    // chain permission is checked through the session handler.
                    val useAlternate = size == permissions.size && size == grantResults.size
                    // Group 2 is only possible from API 23, with checkPermanent and usable system
                    // arrays, for a denied permission whose shouldShowRationale is false.
                    val doubleCheck = checkPermanent && isModern && useAlternate
                    val ctx = session.target.context
                    val forceCheck = flag and 0x4 != 0
                    // 0 = 已授予，1 = 被拒绝，2 = 永久拒绝
                    val groups = LinkedHashMap<Int, MutableList<String>>()
                    if (useAlternate) {
                        for (i in permissions.indices) {
                            val perm = permissions[i]
                            // With bit 0x4 set, a PERMISSION_GRANTED entry must also pass
                            // isGranted to count as granted.
                            val state =
                                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && (!forceCheck || ctx.isGranted(perm))) 0
                                else if (doubleCheck && !ctx.shouldShowRationale(perm)) 2
                                else 1
                            groups.getOrPut(state) { ArrayList() }.add(perm)
                        }
                    } else {
                        for (perm in perms) {
                            val granted = session.handler.hasPermission(ctx, flag, perm) ||
                                (forceCheck && ctx.isGranted(perm))
                            val state =
                                if (granted) 0
                                else if (doubleCheck && !ctx.shouldShowRationale(perm)) 2
                                else 1
                            groups.getOrPut(state) { ArrayList() }.add(perm)
                        }
                    }
                    val grantedPerms: List<String> = groups[0] ?: emptyList()
                    val rationalPerms: List<String> = groups[1] ?: emptyList()
                    val permanentPerms: List<String> = groups[2] ?: emptyList()
                    // Example: [A granted, B denied, C permanent] gives PERMANENTLY_DENIED,
                    // because group 2 outranks group 1. A chain with no permissions counts as all
                    // granted.
                    val allGranted = grantedPerms.size == size
                    val outcome =
                        if (allGranted) PermissionResult.GRANTED else when {
                            permanentPerms.isNotEmpty() -> PermissionResult.PERMANENTLY_DENIED
                            rationalPerms.isNotEmpty() -> PermissionResult.DENIED
                            else -> PermissionResult.ERROR
                        }
                    // grantedCall runs when anything was granted, and deniedCall whenever not all
                    // were.
                    if (grantedPerms.isNotEmpty()) {
                        session.grantedCall?.invoke(
                            chain.attemptCount - 1,
                            grantedPerms,
                            allGranted
                        )
                    }
                    if (!allGranted) {
                        session.deniedCall?.invoke(
                            chain.attemptCount - 1,
                            rationalPerms,
                            permanentPerms
                        )
                    }
                    outcome
                } ?: PermissionResult.ERROR
            }
            resultRef.element = result

            // A permanent denial is handled specially unless the dialog was already shown for this
            // chain, or bit 0x10 is clear while 0x80 is set.
            if (result == PermissionResult.PERMANENTLY_DENIED && !(chain.dialogShown || flag and 0x10 == 0 && flag and 0x80 != 0)) {
                val responder = flow.dialogResponder
                // With bit 0x10, the configured panel (or the default) is shown on a live Activity
                // and the chain waits for dialogResponder. Without a live Activity, the result
                // becomes ERROR.
                if (flag and 0x10 != 0) {
                    val activity =
                        (flow.host.context as? Activity)?.takeIf { activity -> activity.checkLifecycle() }
                    if (activity !== null) {
                        chain.dialogShown = true
                        SessionPool.registry.helper.let { it.permanentlyDeniedPanel ?: it.defaultPermanentlyDeniedPanel }
                            .invoke(activity, responder, chain)
                        return
                    }
                    ErrorResultAction(resultRef)()
                } else {
                    // Here bit 0x10 is clear, which the outer test allows only with 0x80 clear, so
                    // settings open at once through dialogResponder.onRetry.
                    chain.dialogShown = true
                    if (flag and 0x80 == 0) {
                        responder.onRetry(chain)
                        return
                    }
                }
            }
            // Ends with the computed result, or with ERROR when the panel could not be shown.
            flow.finishRequest(chain, resultRef.element, skipRetry)
        }
    }

}
