/*
 * Shared FAB toggle that flips expansion and sets activation to match the new state; the position
 * argument is unused.
 */
package ir.mimelin.android.ui.vitrin.cards

import com.google.android.material.floatingactionbutton.FloatingActionButton

object ToggleFabAction {
    fun toggleFab(fab: FloatingActionButton, position: Int) {
        fab.setExpanded(!fab.isExpanded)
        fab.isActivated = fab.isExpanded
    }
}
