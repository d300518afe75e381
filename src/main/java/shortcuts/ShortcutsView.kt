/*
 * Extends PaymentView with one callback that receives the loaded shortcuts.
 */
package shortcuts

import app.payment2.PaymentView
import user.ShortcutsResponse

/** The user's payment shortcuts. */
interface ShortcutsView : PaymentView {
    fun showShortcuts(shortcuts: List<ShortcutsResponse.Shortcut>)
}
