package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import api.response.UserInfoResponse
import app.billpayment.BillPaymentRequest
import app.payment2.PaymentView
import app.preferences.PreferenceHelper
import app.presenter.BasePresenter2
import app.view.ext.LoginMode
import app.view.ext.PriceFormatter
import com.google.android.material.snackbar.Snackbar
import flight.FlightTicketLinkResponse
import inquiry.BillInquiryResponse
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity
import java.io.Serializable
import markup.Markup
import parsian.MplTokenResponse
import payment.CreditWithdrawalResponse
import payment.PaymentUrlResponse
import user.PhoneNumber
import user.UsedNumbers

/**
 * Base of the app's activities: the loading dialog, messages, the login prompt, links and the
 * payment steps of [PaymentView], and the presenter that carries the payment started here
 * ([pendingRequest]). Loading follows the network observers: [hideProgress2] turns it on and
 * [dismissDialog] turns it off; screens with their own indicator override [showLoading] and
 * [hideLoading].
 */
abstract class BaseActivity : AppCompatActivity(), PaymentView {

    /** Set by the app's component before onCreate (base.BaseActivityInjector). */
    lateinit var preferenceHelper: PreferenceHelper

    /** The presenter that goes on with the payment started on this screen (gateway, wallet, MPL). */
    var pendingRequest: BasePresenter2<*>? = null

    private var loadingDialog: Dialog? = null
    private var pendingPayment: PaymentUrlResponse? = null
    private var paymentRequest: PaymentRequest? = null
    private var withdrawMode = false
    private var transactionDetail: Serializable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transactionDetail = savedInstanceState?.getSerializable(KEY_TRANSACTION_DETAIL)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        transactionDetail?.let { outState.putSerializable(KEY_TRANSACTION_DETAIL, it) }
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /** The screen's set-up at the end of its onCreate; screens override it. */
    open fun setUp() {}

    /** Makes [presenter] the one that continues a payment started on this screen. */
    fun registerPresenter(presenter: BasePresenter2<*>) {
        pendingRequest = presenter
    }

    /** The request a withdrawal screen submits; [submitRequest] reports on it. */
    fun setPaymentRequest(request: PaymentRequest) {
        paymentRequest = request
    }

    /** In withdraw mode the screen closes once its request is accepted. */
    fun setWithdrawMode(withdraw: Boolean) {
        withdrawMode = withdraw
    }

    fun submitPayment(request: PaymentRequest) {
        paymentRequest = request
        pendingRequest?.submitPayment(request)
    }

    /** The purchase in progress (e.g. a top-up); kept across re-creation while the bank page is open. */
    fun setTransactionDetail(detail: Serializable?) {
        transactionDetail = detail
    }

    fun getTransactionDetail(): Serializable? = transactionDetail

    // Loading

    open fun showLoading() {
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: AlertDialog.Builder(this)
            .setView(ProgressBar(this).apply {
                val padding = (24 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            })
            .setCancelable(false)
            .create()
            .also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    open fun showProgress() = showLoading()

    override fun showProgress2() = showLoading()

    override fun hideProgress2() = showLoading()

    override fun hideProgress() = hideLoading()

    override fun dismissDialog() = hideLoading()

    // Messages

    override fun showMessage(message: String, anchorView: View?) {
        val anchor = anchorView ?: findViewById<View>(android.R.id.content)
        if (anchor == null || isFinishing) {
            showToast(message)
            return
        }
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show()
    }

    fun showMessage(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showErrorMessage(message: String, anchorView: View?) {
        hideLoading()
        showMessage(message, anchorView)
    }

    override fun showErrorResource(@StringRes resId: Int) = showErrorMessage(getString(resId))

    override fun showWarningResource(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showInfoResource(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showServerError(error: String, code: String) =
        showErrorMessage(error.ifBlank { getString(R.string.base_server_error, code) })

    override fun showNoNetwork() = showErrorResource(R.string.base_no_network)

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showToast(@StringRes resId: Int) = showToast(getString(resId))

    /** Shows this screen in [language] (e.g. "fa"): its strings and its layout direction. */
    fun setAppLanguage(language: String) {
        val locale = java.util.Locale(language)
        java.util.Locale.setDefault(locale)
        val config = android.content.res.Configuration(resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    override fun showMarkups(markups: ArrayList<Markup.MarkupItem>) {
        if (markups.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage(markups.joinToString("\n\n") { listOfNotNull(it.title, it.description).joinToString("\n") })
            .setPositiveButton(R.string.base_ok, null)
            .show()
    }

    override fun changeRole(newRoleName: String, oldRoleName: String) =
        showMessage(getString(R.string.base_role_changed, oldRoleName, newRoleName))

    /**
     * Asks the user to sign in. When [comebackToThisActivityAfterLogin] is false this screen
     * closes, so the sign-in leads on to the main screen.
     */
    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        hideLoading()
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.base_must_login)
            .setPositiveButton(R.string.base_login) { _, _ ->
                startActivity(Intent(this, AuthActivity::class.java))
                if (!comebackToThisActivityAfterLogin) finish()
            }
            .setNegativeButton(R.string.base_cancel, null)
            .show()
    }

    /** Signs the user out on this device: tokens, phone, user and used numbers. */
    fun clearSession() {
        preferenceHelper.setLoginMode(LoginMode.LOGGED_IN_MODE_LOGGED_OUT)
        preferenceHelper.saveAccessToken("")
        preferenceHelper.saveRefreshToken("")
        preferenceHelper.saveTokenType("")
        preferenceHelper.savePhone("")
        preferenceHelper.saveUser(null)
        preferenceHelper.saveUsedNumbers(UsedNumbers())
    }

    // User

    /** Keeps the signed-in user the server sent. */
    open fun onUserInfoReceived(result: UserInfoResponse?) {
        result?.user?.let { preferenceHelper.saveUser(it) }
    }

    open fun onUserResult(result: UserInfoResponse?) = onUserInfoReceived(result)

    override fun showResponse(result: UserInfoResponse) = onUserResult(result)

    // Keyboard, links, sharing, inputs

    fun hideKeyboard() {
        val view = currentFocus ?: window?.decorView ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens [url] in a browser; the app has no browser of its own, so [isInAppBrowser] keeps the task. */
    override fun openUrl(url: String, isInAppBrowser: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (!isInAppBrowser) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showErrorResource(R.string.base_no_browser)
        }
    }

    /** Opens the withdrawal of the wallet's credit; [balance] is the wallet's balance. */
    fun goCreditTransfer(balance: String) {
        startActivity(Intent(this, WithdrawalActivity::class.java).putExtra("balance", balance))
    }

    fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.base_share)))
    }

    /** Shows this screen in language (e.g. "fa"): its strings and its layout direction. */
    @Suppress("DEPRECATION")
    fun setLanguage(language: String) {
        val locale = java.util.Locale(language)
        val config = android.content.res.Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        window.decorView.layoutDirection = config.layoutDirection
    }

    fun checkPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permissions not yet granted; the answer comes to onRequestPermissionsResult. */
    fun askPermissions(permissions: Array<String>, requestCode: Int) {
        val missing = permissions.filterNot { checkPermission(it) }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
    }

    /** Empties every text field of the screen. */
    override fun clearInputs() {
        fun clear(view: View) {
            when (view) {
                is EditText -> view.text?.clear()
                is ViewGroup -> for (i in 0 until view.childCount) clear(view.getChildAt(i))
            }
        }
        findViewById<View>(android.R.id.content)?.let { clear(it) }
    }

    override fun isValid(text: String): Boolean = PriceFormatter.isValidMobile(text)

    override fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int) {
        currentFocus?.let { if (it is EditText) it.setText(userPhoneNumber.number) }
    }

    // Payment

    /**
     * Shows the payment sheet for [paymentUrlResponse]: wallet credit and MPL go back to
     * [pendingRequest], a bank gateway opens in the browser. A null response (a failed request)
     * was already reported.
     */
    override fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?) {
        hideLoading()
        val response = paymentUrlResponse ?: return
        if (!response.isSuccess || response.data == null) {
            showErrorMessage(response.data?.description ?: getString(R.string.base_payment_failed))
            return
        }
        pendingPayment = response
        PurchaseDetailBottomSheet(this)
            .setTitle(response.data?.description ?: getString(R.string.base_payment))
            .bindPaymentInfo(response, false)
            .setPaymentActionListener(object : PurchaseDetailBottomSheet.PaymentActionListener {
                override fun onIncreaseCredit(creditNeedsToIncrease: String) {
                    startActivity(Intent(this@BaseActivity, WalletActivity::class.java))
                }

                override fun onPayWithMpl() {
                    pendingRequest?.handleUrlResponse(response, deviceId())
                }

                override fun onPayWithWallet() {
                    pendingRequest?.onUrlResponse(response)
                }

                override fun onPayWithGateway(paymentUrl: String) {
                    if (paymentUrl.isBlank()) showErrorResource(R.string.base_payment_failed)
                    else openUrl(paymentUrl, false)
                }
            })
            .show()
    }

    override fun openPaymentLink(identifier: String, url: String) = openUrl(url, false)

    override fun onMplTokenReceived(mplTokenResponse: MplTokenResponse) {
        pendingPayment?.let { openMplActivity(mplTokenResponse, it) }
    }

    /**
     * The MPL card reader is not part of this build, so the payment goes on through the bank
     * gateway the server offered with it.
     */
    override fun openMplActivity(mplTokenResponse: MplTokenResponse, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard?, destinationCard: DebitCard?, amount: String?) {
        hideLoading()
        val url = paymentUrlResponse.data?.gateways?.items
            ?.firstOrNull { it.isEnabled && !it.paymentUrl.isNullOrBlank() }?.paymentUrl
        if (url == null) showErrorResource(R.string.base_payment_failed) else openUrl(url, false)
    }

    override fun showTransaction(transaction: Transaction) {
        hideLoading()
        pendingPayment = null
        val paid = transaction.status?.isPaid == true || transaction.info?.isSuccess() == true
        val text = transaction.persianDescription ?: ""
        AlertDialog.Builder(this)
            .setTitle(if (paid) R.string.base_transaction_paid else R.string.base_transaction_failed)
            .setMessage(text)
            .setPositiveButton(R.string.base_ok, null)
            .setNeutralButton(R.string.base_share) { _, _ -> share(text) }
            .show()
    }

    override fun showTransactionResult(transaction: Transaction, linkResponse: FlightTicketLinkResponse) =
        showTransaction(transaction)

    override fun showTransferResult(request: PaymentRequest, result: CreditWithdrawalResponse) {
        hideLoading()
        if (withdrawMode && request == paymentRequest) {
            showToast(getString(R.string.base_request_submitted))
            finish()
        } else {
            showMessage(getString(R.string.base_request_submitted))
        }
    }

    override fun submitRequest(request: PaymentRequest, result: CreditWithdrawalResponse) =
        showTransferResult(request, result)

    override fun showBillInfo(request: BillPaymentRequest, billInfo: BillInquiryResponse.BillDetails) {
        hideLoading()
        AlertDialog.Builder(this)
            .setMessage(listOfNotNull(billInfo.ownerName, billInfo.address, billInfo.paymentDeadline, billInfo.amount?.let { PriceFormatter.format(it.toLongOrNull() ?: 0L) }).joinToString("\n"))
            .setPositiveButton(R.string.base_ok, null)
            .show()
    }

    override fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String) {
        hideLoading()
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.base_invoice, invoiceNumber))
            .setMessage(info)
            .setPositiveButton(R.string.base_ok, null)
            .show()
    }

    override fun showInvoice(invoiceNumber: String, apiKey: String, identifier: String, info: String) =
        showInvoiceDetails(invoiceNumber, apiKey, info)

    private fun deviceId(): String =
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private companion object {
        const val KEY_TRANSACTION_DETAIL = "base_transaction_detail"
    }
}
