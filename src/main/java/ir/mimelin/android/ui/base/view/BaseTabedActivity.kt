/*
 * Supplies an activity base class whose whole content is a TabHost built from TabUiImp, with
 * subclasses supplying the floating-action-button toggle and, optionally, a page-change listener.
 * An optional theme from the launching intent is applied before the tab UI is built.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import app.profit.view.BackPressAction
import app.profit.view.TabHost
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.widget.splitties.TabUiImp

abstract class BaseTabedActivity : BaseActivity() {
    /**
     * Assigned in onCreate, so it can't be read before onCreate runs.
     */
    lateinit var tabHost: TabHost

    /**
     * Called once in onCreate, and the returned function is passed to the tab UI.
     */
    abstract fun fabToggleAction(): (FloatingActionButton, Int) -> Unit

    open fun pageChangeAction(): ((Int) -> Unit)? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme runs before the tab UI and setContentView, so the chosen theme applies to the
        // views they inflate.
        if (this.intent != null && this.intent.hasExtra("theme")) {
            val theme = this.intent.getIntExtra("theme", 2132017163)
            setTheme(theme)
        }

        // The lambda asks pageChangeAction on each call, so an override is picked up and a null
        // listener ignores selections.
        tabHost = TabUiImp(
            this,
            this.lifecycle,
            true,
            supportFragmentManager,
            fabToggleAction(),
            { destination -> pageChangeAction()?.invoke(destination) },
            BackPressAction(this)
        )
        setContentView(tabHost.root)

    }
}
