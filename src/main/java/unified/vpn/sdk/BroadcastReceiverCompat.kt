/*
 * Registers a broadcast receiver on a context, turning one boolean into the exported or
 * not-exported flag passed with the filter.
 */
package unified.vpn.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object BroadcastReceiverCompat {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) {
        val flag = if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(receiver, filter, flag)
    }
}
