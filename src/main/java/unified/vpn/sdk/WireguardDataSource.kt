/*
 * Performs one ping; throwing signals failure, which the ping job forwards.
 */
package unified.vpn.sdk

fun interface WireguardDataSource {
    fun ping(credentials: CredentialsResponse, config: WireguardConnectConfig)
}
