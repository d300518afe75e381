package mainscreen

import ir.mimelin.android.ui.main.view.MainActivity
import mainpresenter.MainPresenter

/** Sets the injected fields of MainActivity. */
object MainInjector {
    @JvmStatic
    fun injectPresenter(activity: MainActivity, presenter: MainPresenter<MainView>) {
        activity.mPresenter = presenter
    }
}
