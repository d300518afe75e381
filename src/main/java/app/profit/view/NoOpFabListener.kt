/*
 * Shared floating action button listener that takes the button and an id and deliberately does
 * nothing with either.
 */
package app.profit.view

import com.google.android.material.floatingactionbutton.FloatingActionButton

object NoOpFabListener: (FloatingActionButton, Int) -> (kotlin.Unit) {
    fun onFabEvent(fab: FloatingActionButton, id: Int) {
        // Intentionally ignores the event.
    }

    override fun invoke(fab: FloatingActionButton, id: Int) {
        onFabEvent(fab, id)
    }
}
