// Stands in for Firebase Analytics KTX (com.google.firebase:firebase-analytics-ktx), which no
// registry here serves. Analytics stand-in: parameters are collected into a Bundle and the event
// goes to the FirebaseAnalytics stand-in, which records and sends nothing.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Collects an event's parameters into [bundle]. */
class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}

/** Logs event [name] with the parameters [block] sets. */
inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) =
    logEvent(name, ParametersBuilder().apply(block).bundle)
