/*
 * A shared no-argument function that does nothing; the showcase adapter receives it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
