/*
 * Base for factories that start ping jobs with a Context; subclasses supply startPingJob, while
 * createPingJob builds a WireguardPingJob that pings only once execute is called.
 */
package unified.vpn.sdk

import android.content.Context

abstract class WireguardPingJobFactory {
    abstract fun startPingJob(
        context: Context,
        wireguardDataSource: WireguardDataSource,
        credentials: CredentialsResponse,
        connectResponse: WireguardConnectConfig,
        stateListener: VpnStateListener
    ): PingJob

    fun createPingJob(
        wireguardDataSource: WireguardDataSource,
        credentials: CredentialsResponse,
        connectResponse: WireguardConnectConfig,
        stateListener: VpnStateListener
    ) = WireguardPingJob(wireguardDataSource, credentials, connectResponse, stateListener)
}
