package util

import app.view.ext.Logger

/** App-wide steps that screens report to. */
object Utils {
    /** Records in the app's log that the operators and their prices arrived from the server. */
    fun notifyOperatorsReceived() = Logger.debug("operators received")
}
