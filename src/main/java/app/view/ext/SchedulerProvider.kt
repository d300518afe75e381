package app.view.ext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The Rx schedulers the presenters run on: network and disk work on io, results on the UI thread. */
class SchedulerProvider {

    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()

    /** Subscribes on [io] and delivers on [ui]; for `compose(..)`. */
    fun <T : Any> ioToUi(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.subscribeOn(io()).observeOn(ui()) }
}
