/*
 * Holds the state for a batch bill payment screen. Screens send BatchInquiryEvent values into the
 * events channel, and handleIntent turns each one into a request to DataManager. Each request
 * method follows the same steps: show progress through the navigator, run requestCoroutine in
 * viewModelScope, dismiss the dialog, then publish the result to a private MutableStateFlow. The
 * screen reads these flows through read-only StateFlow properties. Null in a flow means nothing is
 * loaded or the value was cleared, and several methods clear a flow to null before a new request.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import androidx.lifecycle.viewModelScope
import database.DataManager
import markup.Markup.MarkupItem
import api.response.GenericResponse
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData
import billing.BatchInputs
import billing.BillCartResponse
import billing.BillCartUpdateResponse
import billing.BillRecord
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import bill.BillItemsResponse
import bill.BillListResponse
import bill.BillPageResponse
import bill.BillsResponse
import bill.SavedBill
import bill.UserBillsResponse
import li.BatchInquiryContract
import li.BatchInquiryEvent
import li.BatchInquiryState
import li.BatchPaymentState
import li.BillInquiryViewModel
import li.IntentHandler
import ui.base.BaseViewModel
import ui.base.Navigator
import app.network.Result
import app.network.requestCoroutine
import app.ui.widgets.Operator

class BatchPaymentViewModel(dataManager: DataManager) : BaseViewModel<Navigator>(dataManager), BatchPaymentState,
    BillInquiryViewModel, IntentHandler, BatchInquiryState, BatchInquiryContract {

    /**
     * Unlimited capacity means sending an event never suspends or drops it. Events queue up and
     * are handled in order by the single consumer started in handleIntent.
     */
    override val events by lazy { Channel<BatchInquiryEvent>(Channel.UNLIMITED) }
    /**
     * User saved bills. Set by getUserBills and deleteUserSavedBill, and cleared by refreshBills.
     */
    private val bills = MutableStateFlow<ArrayList<SavedBill>?>(null)
    /**
     * Internal rather than private, so code in this module can write to it directly as well as
     * through getUtilityMarkUp.
     */
    internal val utilityMarkUps = MutableStateFlow<ArrayList<MarkupItem>?>(null)
    /**
     * Holds the electricity, gas or water inquiry results, wrapped as BillData subtypes. All three
     * inquiry kinds share this one flow, so the latest inquiry replaces the earlier list.
     */
    private val batchBills = MutableStateFlow<List<BillData>?>(null)
    /**
     * Landline and mobile phone inquiries both write to this flow.
     */
    private val phoneBills = MutableStateFlow<ArrayList<BillRecord>?>(null)
    /**
     * Holds the outcome of the last addToBatchPayment. Null means no result yet or the response
     * was missing. refreshData resets it.
     */
    private val paymentSuccess = MutableStateFlow<Boolean?>(null)
    /**
     * The cart as last fetched by getBatchPayment.
     */
    private val batchPayment = MutableStateFlow<BillCartResponse?>(null)

    override val batchPaymentFlow: StateFlow<BillCartResponse?>
        get() = batchPayment

    override val utilityMarkUpsFlow: StateFlow<ArrayList<MarkupItem>?>
        get() = utilityMarkUps

    override val batchBillsFlow: StateFlow<List<BillData>?>
        get() = batchBills

    override val phoneBillsFlow: StateFlow<ArrayList<BillRecord>?>
        get() = phoneBills

    override val billsFlow: StateFlow<ArrayList<SavedBill>?>
        get() = bills

    override val paymentSuccessFlow: StateFlow<Boolean?>
        get() = paymentSuccess

    init {
        // Starts consuming events while the object is being built. This first access to the lazy
        // events property is what creates the channel.
        handleIntent()
    }

    /**
     * Events are consumed from construction on, so attaching a screen needs nothing more.
     */
    override fun onNavigatorAttached() = Unit

    /**
     * Adds bills to the cart. A Failure shows the error text, and any other Result case is
     * ignored.
     */
    fun addToBatchPayment(request: BatchInputs) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            val result = requestCoroutine(navigator = navigator) { dataManager.addBillCart(request) }
            navigator?.dismissDialog()
            when (result) {
                is Result.Success -> {
                    val success = (result.result as BillCartUpdateResponse?)?.success()
                    if (success == true)
                        navigator?.showInfoResource(R.string.bill_add_success)
                    // The info message appears only when the response reports success, and the
                    // flow receives null when the response is missing.
                    paymentSuccess.emit(success)
                }

                is Result.Failure -> {
                    navigator?.showMessage(result.error.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * After a non-null response, refreshBatchPaymentBills runs even when isSuccess is false. Only
     * the confirmation message depends on isSuccess.
     */
    fun deleteBillBatchPayment(request: BatchInputs) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            val result = requestCoroutine(navigator = navigator) { dataManager.deleteBillCart(request) }
            navigator?.dismissDialog()
            when (result) {
                is Result.Success -> {
                    (result.result as GenericResponse?)?.let {
                        if (it.isSuccess)
                            navigator?.showMessage("قبض انتخابی با موفقیت از پرداخت دسته ای حذف گردید")
                        // Reloads the cart so that batchPaymentFlow shows it without the removed
                        // bill.
                        refreshBatchPaymentBills()
                    }
                }

                is Result.Failure -> {
                    navigator?.showMessage(result.error.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * A null id is sent as an empty string. The response carries the updated saved-bill list, so
     * no second fetch is needed.
     */
    fun deleteUserSavedBill(id: String?) {
        navigator?.hideProgress2()
        viewModelScope.launch {
            val result = requestCoroutine(navigator = navigator) { dataManager.removeUserBill(id.orEmpty()) }
            navigator?.dismissDialog()
            when (result) {
                is Result.Success -> {
                    // A null response ends the coroutine without a message or any change to bills.
                    val r = result.result as UserBillsResponse? ?: return@launch
                    navigator?.showMessage("حذف با موفقیت انجام شد")
                    // Setting null first makes the flow's value change even when the returned list
                    // equals the old one.
                    bills.emit(null)
                    bills.emit(r.data?.bills)
                }

                is Result.Failure -> {
                    navigator?.showMessage(result.error.toString())
                }

                else -> {}
            }
        }
    }


    /**
     * The fetched cart is emitted as is, so a null response leaves batchPaymentFlow at null.
     */
    fun getBatchPayment() {
        navigator?.hideProgress2()

        viewModelScope.launch {
            val result = requestCoroutine(navigator = navigator) { dataManager.getBillCart() }
            navigator?.dismissDialog()
            when (result) {
                is Result.Success -> {
                    batchPayment.emit(result.result as BillCartResponse?)
                }

                is Result.Failure -> {
                    navigator?.showMessage(result.error.toString())
                }

                else -> {}
            }
        }
    }

    fun getUserBills() {
        navigator?.hideProgress2()
        viewModelScope.launch {
            // Clears the list before the request, so collectors see null while loading and keep
            // seeing null if the request fails.
            bills.emit(null)
            val result = requestCoroutine(navigator = navigator) { dataManager.fetchUserBills() }
            navigator?.dismissDialog()
            when (result) {
                is Result.Success -> {
                    bills.emit((result.result as UserBillsResponse?)?.data?.bills)
                }

                is Result.Failure -> {
                    navigator?.showMessage(result.error.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * Each call starts a new collector on markUpsFlow, which stays active for the life of
     * viewModelScope. Null pairs are skipped, and only the second element of each pair is copied
     * into utilityMarkUps.
     */
    fun getUtilityMarkUp(type: String) {
        getMarkUps(type)

        viewModelScope.launch {
            markUpsFlow.collect {
                it ?: return@collect

                utilityMarkUps.emit(it.second)
            }
        }
    }

    /**
     * Unlike the gas and water inquiries, this does not clear batchBills first, so the previous
     * list stays until a successful response arrives.
     */
    fun inquireElectricityBill(nid: String) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            val result = requestCoroutine(navigator = navigator) { dataManager.inquireElectricityBill(nid) }
            navigator?.dismissDialog()
            if (result is Result.Success) {
                // Each electricity bill is wrapped in ElecBillData. A missing response, data or
                // bill list yields null, and then nothing is emitted.
                val list = (result.result as BillsResponse?)?.data?.bills?.map { BillData.ElecBillData(it) }
                list?.let {
                    batchBills.emit(it)
                }
            }
        }
    }

    /**
     * The request passes billId before requestCode, which is the reverse of this method's
     * parameter order.
     */
    fun inquireGasBill(requestCode: String, billId: String) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            // On failure the flow stays null, because only a Success with a bill list emits a
            // value.
            batchBills.emit(null)

            val result = requestCoroutine(navigator = navigator) { dataManager.getGasBill(billId, requestCode) }
            navigator?.dismissDialog()
            if (result is Result.Success) {
                val list = (result.result as BillListResponse?)?.data?.bills?.map { BillData.GasBillData(it) }
                list?.let {
                    batchBills.emit(it)
                }
            }
        }
    }

    /**
     * Fixed-line inquiry. It writes the BillRecord list unchanged to phoneBills and, like the
     * other inquiries, shows no message on failure.
     */
    fun inquireLandLineBill(phoneNumber: String) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            phoneBills.emit(null)

            val result = requestCoroutine(navigator = navigator) { dataManager.inquirePhoneBill(phoneNumber) }
            navigator?.dismissDialog()
            if (result is Result.Success) {
                (result.result as BillPageResponse?)?.data?.bills?.let {
                    phoneBills.emit(it)
                }
            }
        }
    }

    fun inquirePhoneBill(phoneNumberId: Operator, phone: String) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            phoneBills.emit(null)

            // The operator is passed by its value property, together with the number.
            val result = requestCoroutine(navigator = navigator) { dataManager.inquirePhoneBills(phoneNumberId.value, phone) }
            navigator?.dismissDialog()
            if (result is Result.Success) {
                (result.result as BillPageResponse?)?.data?.bills?.let {
                    phoneBills.emit(it)
                }
            }
        }
    }

    /**
     * Clears batchBills, then on success emits the water bills wrapped in WaterBillData.
     */
    fun inquireWaterBill(idNumber: String) {
        navigator?.hideProgress2()

        viewModelScope.launch {
            batchBills.emit(null)

            val result = requestCoroutine(navigator = navigator) { dataManager.inquireWaterBill(idNumber) }
            navigator?.dismissDialog()
            if (result is Result.Success) {
                val list = (result.result as BillItemsResponse?)?.data?.bills?.map { BillData.WaterBillData(it) }
                list?.let {
                    batchBills.emit(it)
                }
            }
        }
    }

    /**
     * Resets the inquiry results and payment outcome. It leaves the saved bills, markups and cart
     * unchanged.
     */
    override fun refreshData() {
        viewModelScope.launch {
            phoneBills.emit(null)
            batchBills.emit(null)
            paymentSuccess.emit(null)
        }
    }

    /**
     * The null emitted here is repeated by getUserBills, which clears the list again inside its
     * own coroutine.
     */
    override fun refreshBills() {
        viewModelScope.launch {
            bills.emit(null)
            getUserBills()
        }
    }

    /**
     * Clears the cart first, so collectors see null while getBatchPayment fetches it again.
     */
    fun refreshBatchPaymentBills() {
        viewModelScope.launch {
            batchPayment.emit(null)
            getBatchPayment()
        }
    }

    override fun handleIntent() {
        viewModelScope.launch {
            // Each handler launches its own coroutine and returns right away. The next event is
            // therefore taken without waiting for the previous request, and requests can overlap.
            events.consumeEach {
                when (it) {
                    is BatchInquiryEvent.InquireElectricityBill -> inquireElectricityBill(it.nationalCode)
                    is BatchInquiryEvent.InquireWaterBill -> inquireWaterBill(it.billID)
                    is BatchInquiryEvent.InquireGasBill -> inquireGasBill(it.requestCode, it.billID)
                    is BatchInquiryEvent.InquirePhoneBill -> inquirePhoneBill(
                        it.phoneNumberId,
                        it.phone
                    )

                    is BatchInquiryEvent.InquireLandLineBill -> inquireLandLineBill(it.phoneNumber)

                    is BatchInquiryEvent.FetchUserBills -> getUserBills()

                    is BatchInquiryEvent.FetchUtilityMarkUp -> getUtilityMarkUp(it.type)

                    is BatchInquiryEvent.AddToBatchPayment -> addToBatchPayment(it.request)

                    is BatchInquiryEvent.FetchBatchPayment -> getBatchPayment()

                    is BatchInquiryEvent.DeleteBillBatchPayment -> deleteBillBatchPayment(it.request)

                    is BatchInquiryEvent.ContactChannelEvent -> {
                        // A ContactChannelEvent deletes the saved bill with the event's id.
                        deleteUserSavedBill(it.id)
                    }
                    else -> {}
                }
            }
        }
    }
}
