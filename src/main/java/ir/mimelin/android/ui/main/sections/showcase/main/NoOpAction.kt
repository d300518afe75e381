/*
 * Callback object for () -> Unit slots that does nothing when invoked.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
