package ir.mimelin.android.ui.base.view

import android.os.Bundle
import app.profit.view.BackPressAction
import app.profit.view.TabHost
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.widget.splitties.TabUiImp

abstract class BaseTabedActivity : BaseActivity() {
    lateinit var ui: TabHost

    abstract val fabAction: (FloatingActionButton, Int) -> Unit

    open val tabSelectListener: ((Int) -> Unit)? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the tab UI is built and set as content. The default value is
        // never used, because hasExtra is checked first.
        if (this.intent != null && this.intent.hasExtra("theme")) {
            val theme = this.intent.getIntExtra("theme", 2132017163)
            setTheme(theme)
        }

        // The lambda reads tabSelectListener on each call, so an override is picked up and a null
        // listener ignores selections.
        ui = TabUiImp(
            this,
            this.lifecycle,
            true,
            supportFragmentManager,
            fabAction,
            { destination -> tabSelectListener?.invoke(destination) },
            BackPressAction(this)
        )
        setContentView(ui.root)

    }
}
