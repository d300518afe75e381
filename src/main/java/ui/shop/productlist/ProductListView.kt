/*
 * Declares the four load requests a presenter answers, each by page number, one also by
 * ReferralType.
 */
package ui.shop.productlist

import app.invitees.MvpView
import app.presenter.BasePresenter2
import app.view.ext.ReferralType

interface ProductListView<V : MvpView> : BasePresenter2<V> {
    fun loadProducts(pageNumber: Int)
    fun loadPageItems(pageNumber: Int)
    fun loadReferralItems(pageNumber: Int, type: ReferralType)
    fun loadSlides()
}
