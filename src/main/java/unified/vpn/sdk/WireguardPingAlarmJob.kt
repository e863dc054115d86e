/*
 * Runs a Wireguard ping repeatedly on AlarmManager alarms. On construction it registers itself for
 * a package-scoped broadcast and sets one exact wake-up alarm for the initial delay. Each
 * broadcast runs the wrapped ping, whose completion callback sets the next alarm for the interval,
 * so the chain goes on only while pings finish. cancel unregisters the receiver and cancels the
 * wrapped job.
 */
package unified.vpn.sdk

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.TimeUnit

class WireguardPingAlarmJob(
    private val context: Context,
    private val pingJob: WireguardPingJob,
    pingIntervalSeconds: Int,
    pingInitialDelaySeconds: Int
) : BroadcastReceiver(), PingJob {

    companion object {
        private val LOGGER = Logger.create("WireguardPingAlarmJob")
    }

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    init {
        LOGGER.info("Schedule session ping with ttl: %d", pingIntervalSeconds)
        // The receiver is registered before any alarm is set, so the first broadcast has somewhere
        // to go.
        init()
        // Schedule next update.
        pingJob.onFinished = {
            scheduleNext(pingIntervalSeconds)
        }
        scheduleNext(pingInitialDelaySeconds)
    }

    private fun init() {
        val filter = IntentFilter()
        filter.addAction(getAction(context))
        BroadcastReceiverCompat.register(context, this, filter, false)
    }

    private fun scheduleNext(
        delaySeconds: Int
    ) {
        LOGGER.info("schedule next session ping in: %d seconds", delaySeconds)
        scheduleNext(
            delay = delaySeconds.toLong(),
            pendingIntent = pendingIntent(context),
        )
    }

    /**
     * Example: a delay of 60 gives an alarm at now plus 50,000 ms, while a delay under 10 seconds
     * yields a time already past, which AlarmManager fires at once.
     */
    private fun scheduleNext(delay: Long, pendingIntent: PendingIntent) {
        // Schedule an alarm 10 seconds before the requested delay elapses.
        val nextTime =
            System.currentTimeMillis() +
                    TimeUnit.SECONDS.toMillis(delay) -
                    TimeUnit.SECONDS.toMillis(10)

        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            nextTime,
            pendingIntent
        )
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun pendingIntent(context: Context): PendingIntent {
        val intent = Intent(getAction(context))
        intent.setPackage(context.packageName)
        val flags =
            PendingIntent.FLAG_IMMUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0 with the same action and package yields an equal PendingIntent on every
        // call, so each new alarm replaces the one still pending instead of adding a second.
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    private fun getAction(context: Context): String {
        return "${context.packageName}.wireguard.update"
    }

    // BroadcastReceiver
    override fun onReceive(context: Context, intent: Intent) {
        pingJob.execute()
    }

    // PingJob
    override fun cancel() {
        LOGGER.info("Stop pinger")
        // runCatching stops a failed unregister, such as on a second cancel, from skipping
        // pingJob.cancel below.
        kotlin.runCatching {
            context.unregisterReceiver(this)
        }.onFailure {
            LOGGER.error(it)
        }
        pingJob.cancel()
    }
}
