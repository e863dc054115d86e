/*
 * Handle that callers keep so they can stop a running ping task.
 */
package unified.vpn.sdk

interface PingJob {
    fun cancel()
}
