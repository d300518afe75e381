package app.presenter

import androidx.lifecycle.MutableLiveData
import api.response.GeneralProfitsResponse.Data.GeneralProfits
import api.response.UserInfoResponse
import app.network.NetworkObserver
import app.payment2.PaymentView
import app.view.ext.SchedulerProvider
import base.ApiResponse
import app.billpayment.BillPaymentRequest as BatchRequest
import bill.BillDetails
import com.google.gson.Gson
import database.DataManager
import flight.FlightBookRequest
import flight.FlightSearchInfo
import inquiry.BillInquiryResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import irankish.IranKishCardBody
import irankish.IranKishPaymentBody
import java.util.concurrent.TimeUnit
import mvp.Presenter
import parsian.MplTokenResponse
import payment.BatchPaymentItem
import payment.CreditWithdrawalResponse
import payment.IranKishValidateRequest
import payment.PaymentUrlResponse
import payment.TransactionStatusResponse
import user.PhoneNumber
import user.User

/**
 * Base of the app's presenters: the data manager (which is also the API), the schedulers, the
 * subscriptions (cleared by [release]) and the attached [view]. It carries out the payment steps
 * of [BasePresenter2]: each request shows the view's loading, and its reply goes to the matching
 * [PaymentView] step.
 */
open class BasePresenter<V>(
    val dataManager: DataManager,
    mSchedulerProvider: SchedulerProvider,
    mCompositeDisposable: CompositeDisposable,
) : Presenter<V> {

    val schedulerProvider: SchedulerProvider = mSchedulerProvider
    val compositeDisposable: CompositeDisposable = mCompositeDisposable

    var view: V? = null
        private set

    val isViewAttached: Boolean get() = view != null

    /** The view as the payment screen it is (every screen base is one). */
    private val paymentView: PaymentView? get() = view as? PaymentView

    /** The payment reply the user is paying now. */
    private var pendingUrlResponse: PaymentUrlResponse? = null

    /** Transactions being watched, by identifier. */
    private val watched = HashMap<String, Disposable>()

    override fun attach(view: V) {
        this.view = view
    }

    override fun detach() {
        view = null
    }

    override fun release() {
        clearState()
        view = null
        compositeDisposable.clear()
    }

    override fun clearState() {
        pendingUrlResponse = null
        watched.values.forEach { it.dispose() }
        watched.clear()
    }

    override fun resetForm() {
        clearState()
        paymentView?.clearInputs()
    }

    override fun isFormValid(): Boolean = isViewAttached

    override fun showProgress() {
        paymentView?.hideProgress2()
    }

    override fun hideProgress() {
        paymentView?.dismissDialog()
    }

    // Purchases: each asks the server for the payment reply and hands it to the view

    override fun payCharity(request: CharityTransactionRequest) =
        requestPayment(dataManager.donateGoodwill(request.amount, request.charityId)) { payPurchase(request, it, dataManager.getSettings()) }

    override fun payBillBatch(mRequest: BatchPaymentItem, billInfo: BillDetails) =
        requestPayment(dataManager.payUtilityBill(formFields(billInfo) + formFields(mRequest))) {
            payBill(mRequest, billInfo, it, dataManager.getSettings())
        }

    override fun payBillInquiry(mRequest: BatchRequest, billInfo: BillInquiryResponse.BillDetails) =
        requestPayment(dataManager.payUtilityBill(formFields(mRequest))) { openPaymentUrl(it) }

    override fun payBatch(request: BatchRequest) =
        requestPayment(dataManager.payUtilityBill(formFields(request))) { openPaymentUrl(it) }

    override fun bookFlight(request: FlightBookRequest, flightInfo: FlightSearchInfo) =
        requestPayment(dataManager.bookFlight(request)) { payFlight(request, flightInfo, it, dataManager.getSettings()) }

    override fun topUpMobile(request: MobileTopUpTransactionRequest) {
        recordNumber(request.mobile)
        requestPayment(dataManager.payMobileTopUp(formFields(request))) { payMobileTopUp(request, it, dataManager.getSettings()) }
    }

    override fun payTransaction(request: InternetPackageTransactionRequest) {
        recordNumber(request.mobile)
        requestPayment(dataManager.payMobileInternet(formFields(request))) { payTransaction(request, it, dataManager.getSettings()) }
    }

    override fun addCredit(request: AddCreditRequest) =
        requestPayment(dataManager.addCredit(formFields(request)["amountToman"].orEmpty())) {
            payTransferRequest(request, it, dataManager.getSettings())
        }

    override fun submitPayment(request: PaymentRequest) {
        subscribe(
            dataManager.performWithdrawalTransaction(
                request.iban,
                request.amount.orEmpty(),
                request.type?.name?.lowercase() ?: "bank"
            )
        ) { result: CreditWithdrawalResponse -> paymentView?.submitRequest(request, result) }
    }

    // Paying the pending reply: wallet credit, MPL (Parsian) or IranKish

    /** Pays [mUrlResponse] with the wallet's credit. */
    override fun onUrlResponse(mUrlResponse: PaymentUrlResponse) {
        pendingUrlResponse = mUrlResponse
        val identifier = mUrlResponse.details?.authority ?: return paymentFailed()
        subscribe(dataManager.payCredit(identifier)) { showFirstTransaction(it) }
    }

    /** Pays [mUrlResponse] through MPL: a token first, then the card reader. */
    override fun handleUrlResponse(mUrlResponse: PaymentUrlResponse, deviceId: String) {
        pendingUrlResponse = mUrlResponse
        handleMplToken(mUrlResponse, null)
    }

    override fun handleMplToken(mUrlResponse: PaymentUrlResponse, mMplTokenResponse: MplTokenResponse?) {
        if (mMplTokenResponse?.data?.token != null) {
            paymentView?.openMplActivity(mMplTokenResponse, mUrlResponse)
            return
        }
        val identifier = mUrlResponse.details?.authority ?: return paymentFailed()
        subscribe(dataManager.initParsianPayment(identifier)) { token: MplTokenResponse ->
            if (token.data?.token == null) paymentFailed() else handleMplToken(mUrlResponse, token)
        }
    }

    /** Asks the server whether the MPL payment of [mUrlResponse] went through, and shows it. */
    open fun verifyPayment(mUrlResponse: PaymentUrlResponse?, mMplTokenResponse: MplTokenResponse?) {
        val identifier = mUrlResponse?.details?.authority
        val token = mMplTokenResponse?.data?.token
        if (identifier == null || token == null) return paymentFailed()
        subscribe(dataManager.validateParsianPayment(identifier, token)) { showFirstTransaction(it) }
    }

    /** A card-to-card transfer by MPL: the server opens the transfer, then the card reader takes it. */
    override fun initMplParsianMoneyTransfer(sourceCard: DebitCard?, destinationCard: DebitCard?, amount: String?) {
        subscribe(dataManager.transferCardToCardBlind()) { response: PaymentUrlResponse ->
            pendingUrlResponse = response
            val identifier = response.details?.authority ?: return@subscribe paymentFailed()
            subscribe(dataManager.initParsianPayment(identifier)) { token: MplTokenResponse ->
                if (token.data?.token == null) paymentFailed()
                else paymentView?.openMplActivity(token, response, sourceCard, destinationCard, amount)
            }
        }
    }

    /** The IranKish card reader is not part of this build, so its payment is reported unpaid. */
    override fun requestDeviceBank(deviceId: String, bank: String) = paymentFailed()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ApiResponse> validateIranKish(identifier: String, body: IranKishValidateRequest<T>, showResult: Boolean, isInquiry: Boolean) {
        val call = if (isInquiry) dataManager.inquireIranKishPayment(identifier, body as IranKishValidateRequest<IranKishCardBody>)
        else dataManager.validateIranKishPayment(identifier, body as IranKishValidateRequest<IranKishPaymentBody>)
        subscribe(call) { result: TransactionStatusResponse ->
            if (showResult) showFirstTransaction(result) else paymentView?.dismissDialog()
        }
    }

    /** Reads [transaction] again from the server and shows where it stands. */
    override fun retryTransaction(transaction: Transaction) {
        val identifier = transaction.identifier ?: return paymentFailed()
        subscribe(dataManager.getTransaction(identifier)) { showFirstTransaction(it) }
    }

    override fun retryTransaction(request: PaymentRequest) = submitPayment(request)

    override fun showTransactionReceipt(transaction: Transaction) {
        paymentView?.showTransaction(transaction)
    }

    /**
     * Watches the transaction [identifier] (a payment left open at the bank): its state is read
     * every few seconds and posted as (identifier, paid) until it is paid or the watch ends.
     */
    override fun observeIdentifier(identifier: String?, liveData: MutableLiveData<Pair<String?, Boolean>?>?) {
        if (identifier == null) return
        watched.remove(identifier)?.dispose()
        val watch = Observable.interval(0, WATCH_SECONDS, TimeUnit.SECONDS, schedulerProvider.io())
            .take(WATCH_TIMES)
            .concatMap { dataManager.getTransaction(identifier) }
            .map { it.data?.transactions?.firstOrNull()?.status?.isPaid == true }
            .takeUntil { paid -> paid }
            .observeOn(schedulerProvider.ui())
            .subscribe({ paid -> liveData?.value = Pair(identifier, paid) }, { liveData?.value = Pair(identifier, false) })
        watched[identifier] = watch
        compositeDisposable.add(watch)
    }

    override fun removeIdentifier(identifier: String) {
        watched.remove(identifier)?.let {
            it.dispose()
            compositeDisposable.delete(it)
        }
    }

    /** A link or push named the transaction [identifier]: its state is read from the server and shown. */
    override fun handleIdentifierError(identifier: String) {
        removeIdentifier(identifier)
        subscribe(dataManager.getTransaction(identifier)) { showFirstTransaction(it) }
    }

    // Stored data and plain view steps

    override fun getSavedDestinationCards(): ArrayList<SavedDestinationCard> = dataManager.getSavedDestinationCards()

    override fun getPaymentInfo(): GeneralProfits = dataManager.getGeneralProfits() ?: GeneralProfits()

    override fun getRequestCallback(): User? = dataManager.getUser()

    override fun showMarkup(markupKey: String) {
        subscribe(dataManager.fetchMarkup(markupKey)) { markup ->
            paymentView?.dismissDialog()
            markup.data?.items?.let { paymentView?.showMarkups(it) }
        }
    }

    override fun onPhoneNumberSelected(userPhoneNumber: PhoneNumber?, position: Int) {
        userPhoneNumber?.let { paymentView?.selectPhoneNumber(it, position) }
    }

    override fun handleInquiryResult(result: UserInfoResponse?) {
        paymentView?.dismissDialog()
        result?.let { paymentView?.showResponse(it) }
    }

    /** A number paid for joins the used numbers, and the placed quick-access widgets list them again. */
    private fun recordNumber(mobile: PhoneNumber?) {
        mobile ?: return
        dataManager.addUsedNumber(mobile)
        WidgetQuickAccessProvider.update(Base.get())
    }

    private fun paymentFailed() {
        paymentView?.dismissDialog()
        paymentView?.showErrorResource(R.string.base_payment_failed)
    }

    private fun showFirstTransaction(result: TransactionStatusResponse) {
        paymentView?.dismissDialog()
        pendingUrlResponse = null
        val transaction = result.data?.transactions?.firstOrNull() ?: return paymentFailed()
        paymentView?.showTransaction(transaction)
    }

    protected fun requestPayment(call: Observable<PaymentUrlResponse>, pay: PaymentView.(PaymentUrlResponse) -> Unit) {
        subscribe(call) { result ->
            paymentView?.dismissDialog()
            pendingUrlResponse = result
            paymentView?.pay(result)
        }
    }

    /** Runs [call] off the main thread with the view's loading shown, and hands a reply to [onResult]. */
    protected fun <T : Any> subscribe(call: Observable<T>, onResult: (T) -> Unit) {
        compositeDisposable.add(
            call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<T>(paymentView) {
                    override fun onSuccess(result: T?) {
                        if (result == null) paymentView?.dismissDialog() else onResult(result)
                    }
                })
        )
    }

    /** A request model as form fields: its JSON keys, nested values as JSON. */
    protected fun formFields(request: Any): Map<String, String> =
        gson.toJsonTree(request).asJsonObject.entrySet()
            .filterNot { it.value.isJsonNull }
            .associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }

    private companion object {
        val gson = Gson()
        const val WATCH_SECONDS = 5L
        const val WATCH_TIMES = 24L
    }
}
