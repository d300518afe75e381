/*
 * Reuses ProductListPresenter's paged referral loading and adds only an overload that takes the
 * screen's LatestInviteesType.
 */
package subcategoriespresenter

import app.invitees.MvpView
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.utils.LatestInviteesType
import ui.shop.productlist.ProductListPresenter

/** Loads the invitee lists of the invitee-history screen, page by page. */
class SubcategoriesPresenter<V : MvpView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : ProductListPresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * Maps the type through toReferralType, then calls the loadReferralItems overload that takes
     * that result, with the same page number.
     */
    fun loadReferralItems(pageNumber: Int, type: LatestInviteesType) = loadReferralItems(pageNumber, type.toReferralType())
}
