/*
 * Writes the given SubcategoriesPresenter into SubcategoriesActivity's mPresenter field;
 * @JvmStatic lets Java callers invoke it as a static method.
 */
package subcategories

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import subcategoriespresenter.SubcategoriesPresenter

/** Sets the injected fields of SubcategoriesActivity. */
object SubcategoriesActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: SubcategoriesActivity, presenter: SubcategoriesPresenter<SubcategoriesView>) {
        activity.mPresenter = presenter
    }
}
