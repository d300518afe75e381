/*
 * Lists the requests a screen can make of its presenter, typed against BimeBazaarDataView through
 * BasePresenter2 and implemented by BimeBazaarPresenter. Each method starts one network call whose
 * result comes back through the matching BimeBazaarDataView callback rather than as a return
 * value. Callers therefore pass along any NavDirections or fragment they want handed back with the
 * data.
 */
package insurance.bimebazaar.mvp

import androidx.navigation.NavDirections

import carbody.CarBodyInitializeRequest
import carbodyoffer.CarBodyOfferRequest

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import java.io.File

import app.presenter.BasePresenter2

import thirdparty.InsuranceOffer
import thirdparty.ThirdPartyOfferRequest

interface BimeBazaarView : BasePresenter2<BimeBazaarDataView> {

    //Bime Bazaar
    fun loadConfig(insuranceType: BimeBazaarActivity.InsuranceType)
    /**
     * forEdit true targets the update endpoint; false targets the first completion endpoint.
     */
    fun finalizeCarInsurance(
        directions: NavDirections,
        carInsuranceFinalizeRequest: CarInsuranceFinalizeRequest,
        forEdit: Boolean
    )
    fun loadInsuranceDetails(identifier: String)
    fun showMyInsurance(fragment: MyInsuranceFragment)

    fun loadCars()
    fun getThirdPartyOffer(
        thirdPartyOfferRequest: ThirdPartyOfferRequest,
        directions: NavDirections?
    )
    fun openCarBodyOffers(
        directions: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferRequest: CarBodyOfferRequest
    )
    /**
     * Whether the request carries an identifier decides between update and first submission.
     */
    fun initializeCarBody(
        direction: NavDirections,
        carBodyInitializeRequest: CarBodyInitializeRequest
    )
    fun loadInvoice(directions: NavDirections, identifier: String)

    // Third Party Insurance
    fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment)
    fun initializeThirdParty(
        directions: NavDirections,
        offerData: InsuranceOffer,
        thirdPartyOfferRequest: ThirdPartyOfferRequest
    )
    fun loadDeliveryTimes(identifier: String, city: String, direction: NavDirections)

    fun uploadImage(file: File)
}
