package shop

import ir.mimelin.android.ui.shop.self.ShopActivity

/** Sets the injected fields of ShopActivity. */
object ShopActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: ShopActivity, presenter: ShopPresenter<ShopView>) {
        activity.mPresenter = presenter
    }
}
