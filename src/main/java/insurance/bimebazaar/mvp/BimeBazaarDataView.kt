/*
 * Declares the callbacks through which BimeBazaarPresenter hands finished network results back to
 * the screen, on top of whatever PaymentView already requires. Each method matches one presenter
 * request. The presenter calls it only after a reply arrives with non-null content, and it passes
 * any NavDirections or fragment it was given straight through unchanged. The flow runs one way,
 * from presenter to view, and no method returns a value.
 */
package insurance.bimebazaar.mvp

import androidx.navigation.NavDirections

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import app.payment2.PaymentView

import payment.PaymentUrlResponse

import bime.BimeCarsResponse
import bime.City
import bime.DeliveryTimesResponse
import bime.InsuranceQuote

import carbodyoffer.CarBodyOffersResponse

import bimeconfig.BimeConfigResponse

import thirdparty.ThirdPartyOffersResponse

import java.util.ArrayList

interface BimeBazaarDataView : PaymentView {
    fun showMyInsurances(fragment: MyInsuranceFragment, myInsurances: List<Transaction>)
    fun showCars(carsResponse: BimeCarsResponse)
    fun showCarInsuranceFinalized(directions: NavDirections, carInsuranceFinalizeData: Transaction)
    fun showPaymentUrl(paymentUrlData: PaymentUrlResponse)
    /**
     * Both directions and fragment are nullable, so an implementer must cope with receiving one,
     * both or neither; the presenter forwards exactly what openCarBodyOffers received.
     */
    fun showCarBodyOffers(directions: NavDirections?,fragment: CarBodyOffersFragment?,carBodyOfferData: ArrayList<CarBodyOffersResponse.CarBodyOffer>)
    fun showThirdPartyOffer(offerResponse: ThirdPartyOffersResponse,directions: NavDirections?)
    fun showCarInvoice(directions: NavDirections,carInvoiceData: InsuranceQuote)
    fun showThirdPartyInitialized(
        thirdPartyInitializeData: Transaction,
        directions: NavDirections
    )
    fun showCarBodyInitialized(
        direction: NavDirections?,
        carBodyInitializeResponseData: Transaction
    )
    /**
     * Exactly one argument is non-null per call: the third-party branch of loadConfig passes
     * (data, null) and the car body branch passes (null, data).
     */
    fun showConfig(
        thirdPartyConfigData: ThirdPartyConfigResponse.Data?,
        carBodyConfigData: BimeConfigResponse.CarBodyConfig?
    )
    fun showUploadedDocument(documentUploadData: FileUploadResponse.Data?)
    fun showDeliveryOptions(data: ArrayList<City>, deliveryOptionsFragment: DeliveryOptionsFragment)
    fun showDeliveryTimes(
        deliveryTimes: ArrayList<DeliveryTimesResponse.DeliveryTime>,
        direction: NavDirections?
    )
}
