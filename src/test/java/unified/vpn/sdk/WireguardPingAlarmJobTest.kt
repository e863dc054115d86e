/*
 * Uses Robolectric to check that an alarm-driven ping job pings whenever its alarm fires, reports
 * each failure, reschedules itself and goes quiet once cancelled.
 */
package unified.vpn.sdk

import android.app.AlarmManager
import android.os.Looper
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WireguardPingAlarmJobTest {

    @Test
    fun pingsOnAlarmsUntilCancelled() {
        val context = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val errors = LinkedBlockingQueue<Exception>()
        val start = System.currentTimeMillis()
        // The data source always throws, so each ping that runs puts one IOException in the queue.
        val job = WireguardAlarmManagerPingJobFactory().startPingJob(
            context = context,
            wireguardDataSource = { _, _ -> throw IOException("down") },
            credentials = CredentialsResponse(),
            connectResponse = WireguardConnectConfig(pingIntervalSeconds = 60, pingInitialDelaySeconds = 30),
            stateListener = { errors.put(it) },
        )
        val first = alarms.peekNextScheduledAlarm()!!
        // Measured from start, the first alarm must be due 20 to 21 seconds later.
        assertTrue(first.triggerAtMs - start in 20_000..21_000)
        // Sends the first alarm's PendingIntent by hand and drains the main looper, so its
        // receiver runs before errors is polled.
        val fire = {
            first.operation!!.send()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fire()
        assertTrue(errors.poll(5, SECONDS) is IOException)
        fire()
        assertTrue(errors.poll(5, SECONDS) is IOException)
        // After two pings, the next alarm must be due at least 50 seconds past start.
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtMs - start >= 50_000)
        job.cancel()
        fire()
        // After cancel, firing the old alarm must report nothing within one second.
        assertNull(errors.poll(1, SECONDS))
    }
}
