/*
 * Declares what a payment screen's presenter offers. It builds and sends each kind of transaction
 * (charity, bills, batches, flights, top-up, credit, internet packages) and retries them. It
 * covers the token, URL and validation steps of the payment flows, progress, form and receipt
 * handling, and identifier tracking. attach and detach pair it with a view of type V. Only the
 * contract is given here, so call order and threading are left to each implementation.
 */
package app.presenter

import androidx.lifecycle.MutableLiveData
import api.response.GeneralProfitsResponse.Data.GeneralProfits
import api.response.UserInfoResponse
import app.payment2.PaymentView
import base.ApiResponse
import bill.BillDetails
import inquiry.BillInquiryResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import parsian.MplTokenResponse
import payment.BatchPaymentItem
import app.billpayment.BillPaymentRequest as BatchRequest
import payment.IranKishValidateRequest
import payment.PaymentUrlResponse
import flight.FlightBookRequest
import flight.FlightSearchInfo
import user.PhoneNumber
import user.User

/**
 * Contract shared by payment presenters; V is the view attach takes (the payment screens are
 * PaymentViews; the app's component builds some presenters for Object).
 */
interface BasePresenter2<V> {

    fun clearState()

    fun release()

    fun payCharity(request: CharityTransactionRequest)

    fun payBillBatch(mRequest: BatchPaymentItem, billInfo: BillDetails)

    fun payBillInquiry(mRequest: BatchRequest, billInfo: BillInquiryResponse.BillDetails)

    fun payBatch(request: BatchRequest)

    fun bookFlight(request: FlightBookRequest, flightInfo: FlightSearchInfo)

    fun topUpMobile(request: MobileTopUpTransactionRequest)

    fun addCredit(request: AddCreditRequest)

    fun submitPayment(request: PaymentRequest)

    fun payTransaction(request: InternetPackageTransactionRequest)

    /**
     * Retries from a Transaction that has already been recorded; the overload below starts from a
     * PaymentRequest instead.
     */
    fun retryTransaction(transaction: Transaction)

    /** Sends [request], the payment the screen keeps in progress (e.g. profit to credit). */
    fun retryTransaction(request: PaymentRequest)

    /**
     * All three arguments default to null, so a caller may start the transfer knowing none, some
     * or all of the cards and the amount.
     */
    fun initMplParsianMoneyTransfer(
        sourceCard: DebitCard? = null,
        destinationCard: DebitCard? = null,
        amount: String? = null
    )

    /**
     * The token response is nullable, so implementations must handle a URL response that arrives
     * without a token.
     */
    fun handleMplToken(mUrlResponse: PaymentUrlResponse, mMplTokenResponse: MplTokenResponse?)

    fun requestDeviceBank(deviceId: String, bank: String)

    fun showProgress()

    fun hideProgress()

    fun onUrlResponse(mUrlResponse: PaymentUrlResponse)

    fun handleUrlResponse(mUrlResponse: PaymentUrlResponse, deviceId: String)

    /**
     * T ties the validation body to an ApiResponse subtype; by default the result is shown and the
     * call is not treated as an inquiry.
     */
    fun <T : ApiResponse> validateIranKish(
        identifier: String,
        body: IranKishValidateRequest<T>,
        showResult: Boolean = true,
        isInquiry: Boolean = false
    )

    fun isFormValid(): Boolean

    fun getSavedDestinationCards(): ArrayList<SavedDestinationCard>

    fun removeIdentifier(identifier: String)

    fun getPaymentInfo(): GeneralProfits

    fun getRequestCallback(): User?

    fun observeIdentifier(identifier: String?, liveData: MutableLiveData<Pair<String?, Boolean>?>?)

    fun showTransactionReceipt(transaction: Transaction)

    fun showMarkup(markupKey: String)

    fun onPhoneNumberSelected(userPhoneNumber: PhoneNumber?, position: Int)

    fun handleIdentifierError(identifier: String)

    fun handleInquiryResult(result: UserInfoResponse?)

    fun resetForm()

    /**
     * Takes the view as V, the type parameter of this interface; detach takes no argument, so an
     * implementation holds at most one attached view at a time.
     */
    fun attach(view: V)

    fun detach()
}
