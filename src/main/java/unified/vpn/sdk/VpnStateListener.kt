/*
 * Callback that ping jobs use to report a failed ping.
 */
package unified.vpn.sdk

fun interface VpnStateListener {
    fun vpnError(e: Exception)
}
