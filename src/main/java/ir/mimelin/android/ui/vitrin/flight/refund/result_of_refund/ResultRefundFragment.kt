/*
 * Shows the refund result screen by inflating its layout and, once setUp runs, attaching the
 * injected presenter and wiring the ok button to navigate along the generated action. The
 * presenter is detached again in the teardown callbacks.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import refundresult.ResultRefundPresenter as Presenter
import refundresult.ResultRefundFragmentDirections

@AndroidEntryPoint
class ResultRefundFragment : Hilt_ResultRefundFragment() {

    companion object

    /**
     * Injected by Hilt, so it is only usable after the fragment is attached; it is attached in
     * setUp and detached in both onDestroy and onDetach.
     */
    @Inject
    lateinit var mPresenter: Presenter<Any>


    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    override fun onDetach() {
        mPresenter.detach()
        super.onDetach()
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)

        // requireView throws IllegalStateException when the fragment has no view, so setUp must
        // run after onCreateView has returned one.
        requireView().findViewById<MaterialButton>(ir.mimelin.android.R.id.ok).setOnClickListener {
            findNavController().navigate(ResultRefundFragmentDirections.actionResultRefunfFragmentToMyTicketFragment())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_result_refund, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


}
