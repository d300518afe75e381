/*
 * Assigns the presenter and the Gson instance directly onto a LandingActivity's fields, with one
 * static setter for each; nothing is checked or read back.
 */
package landing

import com.google.gson.Gson
import ir.mimelin.android.ui.landing.view.LandingActivity
import landingpresenter.LandingPresenter

/** Sets the injected fields of LandingActivity. */
object LandingActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: LandingActivity, presenter: LandingPresenter<LandingView>) {
        activity.mPresenter = presenter
    }

    @JvmStatic
    fun injectGson(activity: LandingActivity, gson: Gson) {
        activity.gson = gson
    }
}
