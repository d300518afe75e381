package ir.mimelin.android.ui.vitrin.charities.baseActivity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import app.presenter.BasePresenter2
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject

/**
 * Host of the charity screens (navigation graph xml/charity_nav_graph, from the charity showcase on).
 * A payment started on one of them is continued by the presenter attached last.
 */
@AndroidEntryPoint
class BaseCharityActivity : Hilt_BaseCharityActivity() {

    /** The payment presenter the app's component gives this screen. */
    @Inject
    lateinit var presenter: BasePresenter2<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.charity_nav_host })
        registerPresenter(presenter)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.charity_nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.charity_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }
}
