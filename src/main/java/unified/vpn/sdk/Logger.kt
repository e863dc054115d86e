/*
 * Logs to Android under one fixed tag: info formats its arguments first, and error attaches the
 * throwable's stack trace.
 */
package unified.vpn.sdk

import android.util.Log

class Logger(private val tag: String) {

    companion object {
        fun create(tag: String) = Logger(tag)
    }

    fun info(format: String, vararg args: Any?) {
        Log.i(tag, String.format(format, *args))
    }

    fun error(throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
