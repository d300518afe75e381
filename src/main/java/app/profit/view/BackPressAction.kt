/*
 * Callable that forwards a back press to its context only when that context is an Activity,
 * otherwise doing nothing.
 */
package app.profit.view

import android.app.Activity
import android.content.Context

class BackPressAction(private val context: Context): () -> (kotlin.Unit) {

    override fun invoke() {
        handleBack()
    }

    private fun handleBack() {
        if(context is Activity) {
            context.onBackPressed()
        }
    }
}
