package ir.mimelin.android.ui.base.view

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import api.response.UserInfoResponse
import app.billpayment.BillPaymentRequest
import app.payment2.PaymentView
import app.presenter.BasePresenter2
import com.google.firebase.analytics.FirebaseAnalytics
import flight.FlightTicketLinkResponse
import inquiry.BillInquiryResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import markup.Markup
import parsian.MplTokenResponse
import payment.CreditWithdrawalResponse
import payment.PaymentUrlResponse
import user.PhoneNumber

/**
 * Base of the app's fragments. When the view exists, [setUp] runs: the one set-up hook screens
 * override. The [PaymentView] steps go to the hosting [BaseActivity] (loading, messages, the
 * payment sheet); the loading pair [showLoading]/[hideLoading] may be overridden with the
 * screen's own indicator, and the network observers reach it through [hideProgress2] (on) and
 * [dismissDialog] (off).
 */
abstract class BaseFragment : Fragment(), PaymentView {

    /** Analytics of the screen; events stay on the device. */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }

    /** The screen's analytics, as [firebaseAnalytics]. */
    val analytics: FirebaseAnalytics get() = firebaseAnalytics

    /** Item parameters of the screen's next analytics event. */
    val Bundle_ = Bundle()

    /** The same parameters for the event trackers that take a map. */
    val bundleFA_ = HashMap<String, String>()

    fun trackingBundle(): Bundle = Bundle_

    fun trackingParams(): HashMap<String, String> = bundleFA_

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    /** The screen's set-up once its view exists. */
    open fun setUp(view: View) {}

    /** The screen's loading indicator, as [showLoading] and [hideLoading]. */
    val progress: Progress by lazy { Progress() }

    inner class Progress {
        fun show() = showLoading()

        fun hide() = hideLoading()
    }

    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    /** Makes [presenter] the one that continues a payment started on this screen. */
    fun attachPresenter(presenter: BasePresenter2<*>) {
        getBaseActivity()?.registerPresenter(presenter)
    }

    /** Keeps [request] as the host's payment in progress; [getPaymentInfo] sends it. */
    fun submitTransaction(request: PaymentRequest) {
        getBaseActivity()?.setPaymentRequest(request)
    }

    /** The presenter that carries the payment started on this screen, once one is registered. */
    fun getPaymentInfo(): BasePresenter2<*>? = getBaseActivity()?.pendingRequest

    /** Keeps request as the purchase in progress (e.g. a donation) while its payment is open. */
    fun sendTransaction(request: java.io.Serializable) {
        getBaseActivity()?.setTransactionDetail(request)
    }

    fun setToolbarTitle(title: String) {
        activity?.title = title
    }

    // Loading

    open fun showLoading() {
        getBaseActivity()?.showLoading()
    }

    open fun hideLoading() {
        getBaseActivity()?.hideLoading()
    }

    open fun showProgress() = showLoading()

    override fun showProgress2() = showLoading()

    override fun hideProgress2() = showLoading()

    override fun hideProgress() = hideLoading()

    override fun dismissDialog() = hideLoading()

    // Messages

    override fun showMessage(message: String, anchorView: View?) {
        val host = getBaseActivity()
        if (host != null) host.showMessage(message, anchorView) else showToast(message)
    }

    fun showMessage(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showErrorMessage(message: String, anchorView: View?) {
        hideLoading()
        showMessage(message, anchorView)
    }

    override fun showErrorResource(@StringRes resId: Int) = showErrorMessage(getString(resId))

    fun showError(@StringRes resId: Int) = showErrorResource(resId)

    override fun showWarningResource(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showInfoResource(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showServerError(error: String, code: String) {
        hideLoading()
        getBaseActivity()?.showServerError(error, code) ?: showToast(error)
    }

    override fun showNoNetwork() {
        hideLoading()
        getBaseActivity()?.showNoNetwork()
    }

    override fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    override fun showMarkups(markups: ArrayList<Markup.MarkupItem>) {
        getBaseActivity()?.showMarkups(markups)
    }

    override fun changeRole(newRoleName: String, oldRoleName: String) {
        getBaseActivity()?.changeRole(newRoleName, oldRoleName)
    }

    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        hideLoading()
        getBaseActivity()?.showMustLoginDialog(comebackToThisActivityAfterLogin)
    }

    override fun finish() {
        activity?.finish()
    }

    // User

    open fun onUserInfoReceived(result: UserInfoResponse?) {
        getBaseActivity()?.onUserInfoReceived(result)
    }

    override fun showResponse(result: UserInfoResponse) = onUserInfoReceived(result)

    // Keyboard, links, sharing, permissions, inputs

    fun hideKeyboard() {
        val view = view?.findFocus() ?: view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun openUrl(url: String, isInAppBrowser: Boolean) {
        getBaseActivity()?.openUrl(url, isInAppBrowser)
    }

    fun share(text: String) {
        getBaseActivity()?.share(text)
    }

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permissions not yet granted; the answer comes to onRequestPermissionsResult. */
    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        val missing = permissions.filterNot { hasPermission(it) }
        if (missing.isNotEmpty()) requestPermissions(missing.toTypedArray(), requestCode)
    }

    override fun clearInputs() {
        getBaseActivity()?.clearInputs()
    }

    override fun isValid(text: String): Boolean = getBaseActivity()?.isValid(text) == true

    override fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int) {
        getBaseActivity()?.selectPhoneNumber(userPhoneNumber, position)
    }

    // Payment: the host shows the payment sheet and the results

    override fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?) {
        getBaseActivity()?.openPaymentUrl(paymentUrlResponse)
    }

    override fun openPaymentLink(identifier: String, url: String) = openUrl(url, false)

    override fun onMplTokenReceived(mplTokenResponse: MplTokenResponse) {
        getBaseActivity()?.onMplTokenReceived(mplTokenResponse)
    }

    override fun openMplActivity(mplTokenResponse: MplTokenResponse, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard?, destinationCard: DebitCard?, amount: String?) {
        getBaseActivity()?.openMplActivity(mplTokenResponse, paymentUrlResponse, sourceCard, destinationCard, amount)
    }

    override fun showTransaction(transaction: Transaction) {
        getBaseActivity()?.showTransaction(transaction)
    }

    override fun showTransactionResult(transaction: Transaction, linkResponse: FlightTicketLinkResponse) {
        getBaseActivity()?.showTransactionResult(transaction, linkResponse)
    }

    override fun showTransferResult(request: PaymentRequest, result: CreditWithdrawalResponse) {
        getBaseActivity()?.showTransferResult(request, result)
    }

    override fun submitRequest(request: PaymentRequest, result: CreditWithdrawalResponse) {
        getBaseActivity()?.submitRequest(request, result)
    }

    override fun showBillInfo(request: BillPaymentRequest, billInfo: BillInquiryResponse.BillDetails) {
        getBaseActivity()?.showBillInfo(request, billInfo)
    }

    override fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String) {
        getBaseActivity()?.showInvoiceDetails(invoiceNumber, apiKey, info)
    }

    override fun showInvoice(invoiceNumber: String, apiKey: String, identifier: String, info: String) {
        getBaseActivity()?.showInvoice(invoiceNumber, apiKey, identifier, info)
    }
}
