/*
 * Callback pair a permission dialog uses to retry or cancel a chain.
 */
package app.permission

interface PermissionResponder {
    fun onRetry(chain: PermissionChain)
    fun onCancel(chain: PermissionChain)
}
