/*
 * Builds the alarm-driven ping job by taking the ping job made by the inherited createPingJob from
 * the data source, credentials, connect config and listener, and wrapping it in a
 * WireguardPingAlarmJob timed by the config's ping interval and initial delay.
 */
package unified.vpn.sdk

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("GodObject")
class WireguardAlarmManagerPingJobFactory: WireguardPingJobFactory() {
    override fun startPingJob(
        context: Context,
        wireguardDataSource: WireguardDataSource,
        credentials: CredentialsResponse,
        connectResponse: WireguardConnectConfig,
        stateListener: VpnStateListener
    ): PingJob {
        return WireguardPingAlarmJob(
            context = context,
            pingJob = createPingJob(
                wireguardDataSource,
                credentials,
                connectResponse,
                stateListener,
            ),
            pingIntervalSeconds = connectResponse.pingIntervalSeconds,
            pingInitialDelaySeconds = connectResponse.pingInitialDelaySeconds,
        )
    }
}
