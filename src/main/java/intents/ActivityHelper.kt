/*
 * Every variant creates an explicit Intent targeting cls. They differ only in how extras arrive,
 * and each adds them with putExtras on a fresh intent.
 */
package intents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Builds the intents that open the app's screens, with optional extras given as key-value pairs.
 */
object ActivityHelper {

    @JvmStatic
    fun newIntent(context: Context, cls: Class<*>): Intent = Intent(context, cls)

    /**
     * With no pairs, no bundle is attached. bundleOf throws for any value type a Bundle cannot
     * hold.
     */
    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>, vararg params: Pair<String, Any?>): Intent =
        Intent(context, cls).apply { if (params.isNotEmpty()) putExtras(bundleOf(*params)) }

    @JvmStatic
    @JvmName("createIntentWith")
    fun createIntent(context: Context, cls: Class<*>, params: Array<Pair<String, Any?>>): Intent =
        createIntent(context, cls, *params)

    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>, extras: Bundle): Intent = Intent(context, cls).putExtras(extras)
}
