/*
 * Loading and deleting both go through one private helper, which subscribes on the io scheduler,
 * delivers on the ui scheduler and hands the returned list to the view. Each subscription is added
 * to the shared CompositeDisposable.
 */
package shortcutspresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import shortcuts.ShortcutsView
import user.ShortcutsResponse

/** Loads and removes the user's payment shortcuts. */
class ShortcutsPresenter<V : ShortcutsView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadShortcuts() = show(dataManager.getShortcuts())

    /**
     * The delete reply has the same type, so the view is redrawn from the list that reply carries.
     */
    fun deleteShortcut(identifier: String) = show(dataManager.deleteShortcut(identifier))

    private fun show(call: Observable<ShortcutsResponse>) {
        compositeDisposable.add(
            call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<ShortcutsResponse>(view) {
                    override fun onSuccess(result: ShortcutsResponse?) {
                        view?.dismissDialog()
                        // A null reply, null data or null items list becomes an empty list.
                        view?.showShortcuts(result?.data?.items.orEmpty())
                    }
                })
        )
    }
}
