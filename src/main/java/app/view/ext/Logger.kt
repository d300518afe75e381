package app.view.ext

import android.util.Log

/**
 * The app's log, written to logcat under one tag. Nothing is written until [init] has run
 * (Base.onCreate calls it).
 */
object Logger {

    private const val TAG = "Mimelin"

    /** Logcat cuts longer lines, so a long message is written in pieces of this size. */
    private const val MAX_LINE = 4000

    @Volatile
    private var enabled = false

    fun init() {
        enabled = true
    }

    fun log(message: String) {
        if (enabled) Log.d(TAG, message)
    }

    /** With [long] true the message is written in pieces, so long network dumps are kept whole. */
    fun log(message: String, long: Boolean) {
        if (!long) return log(message)
        message.chunked(MAX_LINE).forEach { log(it) }
    }

    fun debug(message: String) = log(message)

    fun error(message: String) {
        if (enabled) Log.e(TAG, message)
    }
}
