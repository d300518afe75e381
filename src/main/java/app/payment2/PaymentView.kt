/*
 * Defines the contract a payment screen implements so that calling code can drive it: progress and
 * message feedback, login and role prompts, navigation to URLs, and the hand-off to payment. Most
 * pay methods have default bodies that ignore every argument except the PaymentUrlResponse and
 * forward it to openPaymentUrl. An implementer therefore overrides one only when it needs the
 * request or settings. A separate token-based path runs through onMplTokenReceived and
 * openMplActivity.
 */
package app.payment2

import android.view.View
import androidx.annotation.StringRes
import api.response.UserInfoResponse
import markup.Markup
import parsian.MplTokenResponse
import bill.BillDetails
import inquiry.BillInquiryResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import java.util.ArrayList
import payment.BatchPaymentItem
import app.billpayment.BillPaymentRequest
import payment.CreditWithdrawalResponse
import payment.PaymentUrlResponse
import flight.FlightBookRequest
import flight.FlightSearchInfo
import flight.FlightTicketLinkResponse
import user.PhoneNumber
import settings.AppSettingModelState

interface PaymentView {
    fun showProgress2()

    fun hideProgress2()

    fun showErrorResource(@StringRes resId: Int)

    fun showWarningResource(@StringRes resId: Int)

    fun showInfoResource(@StringRes resId: Int)

    fun showServerError(
        error: String,
        code: String
    )

    fun showNoNetwork()

    /**
     * anchorView defaults to null, so callers may omit it here and in showMessage.
     */
    fun showErrorMessage(
        message: String,
        anchorView: View? = null
    )

    fun showMessage(
        message: String,
        anchorView: View? = null
    )

    fun showTransferResult(request: PaymentRequest, result: CreditWithdrawalResponse);

    fun showResponse(result: UserInfoResponse)

    /**
     * The source card, destination card and amount default to null, so a call may pass just the
     * two responses.
     */
    fun openMplActivity(mplTokenResponse: MplTokenResponse, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard? = null, destinationCard: DebitCard? = null, amount: String? = null)

    /**
     * By default, request, billInfo and setting are unused. This takes bill.BillDetails, while
     * payBillRequest takes the distinct BillInquiryResponse.BillDetails type.
     */
    fun payBill(request: BatchPaymentItem, billInfo: BillDetails, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun finish()

    fun payBillRequest(request: BillPaymentRequest, billInfo: BillInquiryResponse.BillDetails, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun payTransaction(request: InternetPackageTransactionRequest, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun payPurchase(request: CharityTransactionRequest, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun onMplTokenReceived(mplTokenResponse: MplTokenResponse);

    fun payTransferRequest(request: AddCreditRequest, paymentUrlResponse: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(paymentUrlResponse)

    fun payMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(paymentUrlResponse)

    fun submitRequest(request: PaymentRequest, result: CreditWithdrawalResponse)

    fun clearInputs()

    /**
     * The parameter is nullable, but the default pay methods always pass a non-null response
     * because their own parameters are non-null.
     */
    fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?)

    fun showToast(
        message: String
    )

    fun showMarkups(markups: ArrayList<Markup.MarkupItem>)

    /**
     * Defaults to false when called with no argument.
     */
    fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean = false)

    fun dismissDialog()

    fun changeRole(newRoleName: String, oldRoleName: String);

    fun payFlight(request: FlightBookRequest, flightInfo: FlightSearchInfo, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun showTransaction(transaction: Transaction)

    fun showBillInfo(request: BillPaymentRequest, billInfo: BillInquiryResponse.BillDetails)

    fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String)

    /**
     * Receives the cart name and bills as plain strings, then forwards only result, like the other
     * defaults.
     */
    fun payCart(cartName: String, bills: String, result: PaymentUrlResponse, setting: AppSettingModelState) = openPaymentUrl(result)

    fun showInvoice(invoiceNumber: String, apiKey: String, identifier: String, info: String)

    fun openUrl(url: String, isInAppBrowser: Boolean)

    fun openPaymentLink(identifier: String, url: String)

    fun showTransactionResult(transaction: Transaction, linkResponse: FlightTicketLinkResponse)

    fun hideProgress()

    fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int)

    /**
     * This is the only member that returns a value; every other method returns Unit.
     */
    fun isValid(text: String): Boolean
}
