/*
 * Runs pings one at a time on a private background thread, passes thrown exceptions to the state
 * listener and then calls onFinished; cancel stops the thread and silences any ping still in
 * flight.
 */
package unified.vpn.sdk

import java.util.concurrent.Executors

class WireguardPingJob(
    private val wireguardDataSource: WireguardDataSource,
    private val credentials: CredentialsResponse,
    private val connectResponse: WireguardConnectConfig,
    private val stateListener: VpnStateListener
) : PingJob {

    /**
     * Runs on the worker thread after each ping, failed or not.
     */
    var onFinished: () -> Unit = {}

    private val executor = Executors.newSingleThreadExecutor()

    fun execute() {
        if (executor.isShutdown) return
        executor.execute {
            try {
                wireguardDataSource.ping(credentials, connectResponse)
            } catch (e: Exception) {
                if (!executor.isShutdown) stateListener.vpnError(e)
            }
            if (!executor.isShutdown) onFinished()
        }
    }

    override fun cancel() {
        executor.shutdownNow()
    }
}
