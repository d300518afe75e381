/*
 * Assigns the injected Gson instance and MobileNetPresenter to a MobileNetAndChargeActivity, each
 * through its own static setter.
 */
package mobilecharge

import com.google.gson.Gson
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of MobileNetAndChargeActivity. */
object MobileNetAndChargeActivityInjector {
    /**
     * Java callers can call these as static methods, without going through the object instance.
     */
    @JvmStatic
    fun injectGson(activity: MobileNetAndChargeActivity, gson: Gson) {
        activity.gson = gson
    }

    @JvmStatic
    fun injectPresenter(activity: MobileNetAndChargeActivity, presenter: MobileNetPresenter) {
        activity.mPresenter = presenter
    }
}
