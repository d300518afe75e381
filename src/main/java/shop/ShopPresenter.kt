package shop

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest

/**
 * Loads what a shop link points at for ShopActivity: the details of a store, category or product,
 * and the stores, subcategories and products of a category.
 */
open class ShopPresenter<V : ShopView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The category or store the screen shows, as last set. */
    var target: Pair<IdType, String>? = null
        private set

    fun setTarget(idType: IdType, id: String) {
        target = idType to id
    }

    /** Loads the details of the store, category or product [id]; [type] is the IdType name. */
    fun loadById(type: String, id: String) {
        if (IdType.fromPath(type) !in listOf(IdType.Shop, IdType.Category, IdType.Product)) return
        compositeDisposable.add(
            dataManager.fetchShopMoreInfo(type, id)
                .compose(schedulerProvider.ioToUi())
                .subscribe({ response ->
                    response.data?.let { view?.showMoreInfo(it) }
                }, { view?.showNoNetworkIfPossible() })
        )
    }

    /** Loads the stores and subcategories of category [id] (within [tag]), then its products. */
    fun loadCategory(id: String, tag: String?) {
        compositeDisposable.add(
            dataManager.getShopCategory(id, tag)
                .compose(schedulerProvider.ioToUi())
                .subscribe({ response ->
                    response.data?.let {
                        view?.showStores(it.stores)
                        view?.showSubCategories(it.subCategories)
                    }
                }, { view?.showNoNetworkIfPossible() })
        )
        compositeDisposable.add(
            dataManager.fetchShopProducts(ProductsRequest(IdType.Category, id, 0, PAGE_SIZE).mapData)
                .compose(schedulerProvider.ioToUi())
                .subscribe({ response -> view?.showProducts(response.data) }, { view?.showNoNetworkIfPossible() })
        )
    }

    private fun V.showNoNetworkIfPossible() {
        (this as? app.payment2.PaymentView)?.showNoNetwork()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
