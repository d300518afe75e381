/*
 * Writes the given ShortcutsPresenter straight into ShortcutsActivity's mPresenter field;
 * @JvmStatic lets Java callers invoke it as a static method.
 */
package shortcuts

import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity
import shortcutspresenter.ShortcutsPresenter

/** Sets the injected fields of ShortcutsActivity. */
object ShortcutsActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: ShortcutsActivity, presenter: ShortcutsPresenter<ShortcutsView>) {
        activity.mPresenter = presenter
    }
}
