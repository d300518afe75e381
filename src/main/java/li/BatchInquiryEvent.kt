package li

import app.ui.widgets.Operator
import billing.BatchInputs

/**
 * What the bill screens ask of BatchPaymentViewModel; handleIntent runs each one.
 */
sealed class BatchInquiryEvent {
    class InquireElectricityBill(val nationalCode: String) : BatchInquiryEvent()

    class InquireWaterBill(val billID: String) : BatchInquiryEvent()

    /**
     * requestCode is the lookup type the gas inquiry takes: "billId" or "customerId".
     */
    class InquireGasBill(val billID: String, val requestCode: String = "billId") : BatchInquiryEvent()

    class InquirePhoneBill(val phoneNumberId: Operator, val phone: String) : BatchInquiryEvent()

    class InquireLandLineBill(val phoneNumber: String) : BatchInquiryEvent()

    object FetchUserBills : BatchInquiryEvent()

    class FetchUtilityMarkUp(val type: String) : BatchInquiryEvent()

    class AddToBatchPayment(val request: BatchInputs) : BatchInquiryEvent()

    object FetchBatchPayment : BatchInquiryEvent()

    class DeleteBillBatchPayment(val request: BatchInputs) : BatchInquiryEvent()

    class ContactChannelEvent(val id: String?) : BatchInquiryEvent()
}
