// Stands in for Anko Commons (org.jetbrains.anko): dimensions, write-only view properties,
// layoutInflater, intentFor and doAsync.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private const val NO_GETTER = "This property can only be set"

/** Density-independent pixels to whole pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** A dimension resource in whole pixels. */
fun View.dimen(@DimenRes resource: Int): Int = context.resources.getDimensionPixelSize(resource)

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * Reads back a ColorDrawable background's colour, and transparent otherwise; Anko's getter for
 * this property throws instead.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(@ColorRes value) = setBackgroundColor(ContextCompat.getColor(context, value))

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var TextView.textColorResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(@ColorRes value) = setTextColor(ContextCompat.getColor(context, value))

var TextView.textResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(@StringRes value) = setText(value)

/** An Intent for activity [T], with each pair put in as an extra. */
inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).apply {
        if (params.isNotEmpty()) putExtras(bundleOf(*params))
    }

private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable, "doAsync").apply { isDaemon = true }
    }
}

/** Runs [task] on a background thread; a throwable it raises is logged. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> =
    backgroundExecutor.submit<Unit> {
        try {
            task()
        } catch (t: Throwable) {
            // Failures are only logged here. Anko's doAsync passes them to an exception handler
            // argument and gives the task an AnkoAsyncContext receiver; this stub does neither.
            Log.e("doAsync", "Background task failed", t)
        }
    }
