/*
 * Writes a ready-made ResultRefundPresenter into ResultRefundFragment's mPresenter field,
 * replacing whatever that field held before.
 */
package refundresult

import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment

/** Sets the injected fields of ResultRefundFragment. */
object ResultRefundFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ResultRefundFragment, presenter: ResultRefundPresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
