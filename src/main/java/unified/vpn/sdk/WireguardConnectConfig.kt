/*
 * Ping timing in whole seconds, handed to the data source with each ping.
 */
package unified.vpn.sdk

class WireguardConnectConfig(
    val pingIntervalSeconds: Int,
    val pingInitialDelaySeconds: Int,
)
