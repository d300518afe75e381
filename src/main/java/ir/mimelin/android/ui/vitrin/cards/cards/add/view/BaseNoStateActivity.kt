package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import android.os.Bundle
import ir.mimelin.android.ui.base.view.BaseActivity

/**
 * A screen that always starts fresh: a saved state (after the process was let go) is not restored,
 * so the form is rebuilt from its intent.
 */
abstract class BaseNoStateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }
}
