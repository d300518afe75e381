/*
 * Turns screen requests into API calls and routes each successful reply to the matching
 * BimeBazaarDataView callback. Every method follows one pattern: build a request, often via
 * toBody(), call api(), and move delivery to scheduler().ui() with observeOn. It then subscribes a
 * NetworkObserver bound to the current view() and adds the subscription to compositeDisabled(), so
 * disposing that composite cancels it. Success handlers unwrap the reply, and usually its data
 * field, with safe calls, so a null reply, null data or a view() of null ends the chain silently.
 * Any navigation targets or fragments passed in are captured by the observer and handed back
 * unchanged.
 */
package insurance.bimebazaar.mvp

import app.view.ext.SchedulerProvider

import androidx.navigation.NavDirections

import database.DataManager

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment

import java.io.File

import mvp.BasePresenterImpl

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import app.network.NetworkObserver

import bime.DeliveryTimesResponse

import thirdparty.ThirdPartyOfferRequest
import thirdparty.InsuranceOffer
import thirdparty.ThirdPartyInitializeRequest
import thirdparty.ThirdPartyResponse
import thirdparty.ThirdPartyOffersResponse

import carbody.CarBodyInitializeRequest
import carbody.CarBodyResponse
import carbodyoffer.CarBodyOfferRequest
import carbodyoffer.CarBodyOffersResponse
import bime.BimeCarsResponse
import bime.BimeCitiesResponse
import bime.CarsResponse
import carcomplete.CarCompleteResponse
import app.insurance.MyInsuranceResponse
import payment.PaymentUrlResponse
import bimeconfig.BimeConfigResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The constructor takes its dependencies in the order composite, scheduler, data manager, but
 * BasePresenterImpl expects data manager, scheduler, composite, so the super call reorders them.
 */
class BimeBazaarPresenter(
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
    dataManager: DataManager
) : BasePresenterImpl<BimeBazaarDataView>(dataManager, schedulerProvider, compositeDisposable),
    BimeBazaarView {

    /**
     * Picks the endpoint by insurance type and passes insuranceType.type to it. ThirdParty ends in
     * showConfig(data, null) and CarBody in showConfig(null, data). Any other type falls into the
     * empty else branch, sends no request and never calls the view.
     */
    override fun loadConfig(insuranceType: BimeBazaarActivity.InsuranceType) {
        when (insuranceType) {
            BimeBazaarActivity.InsuranceType.ThirdParty -> {
                compositeDisabled().add(
                    api().getThirdPartyConfig(insuranceType.type)
                        .observeOn(scheduler().ui()).subscribeWith(object :
                            NetworkObserver<ThirdPartyConfigResponse>(view()) {
                            override fun onSuccess(result: ThirdPartyConfigResponse?) {
                                result?.let {
                                    it.data?.let {
                                        view()?.showConfig(it, null)
                                    }
                                }
                            }
                        })
                )
            }
            BimeBazaarActivity.InsuranceType.CarBody -> {
                compositeDisabled().add(
                    api().getBimeConfig(insuranceType.type)
                        .observeOn(scheduler().ui()).subscribeWith(object :
                            NetworkObserver<BimeConfigResponse>(view()) {
                            override fun onSuccess(result: BimeConfigResponse?) {
                                result?.let {
                                    it.data?.let {
                                        view()?.showConfig(null, it)
                                    }
                                }
                            }
                        })
                )
            }
            else -> {}
        }
    }

    /**
     * forEdit selects the endpoint: true calls completeCarInsuranceUpdate and false calls
     * completeCarInsurance, each with the same toBody() payload and reply type. The observer is
     * built with showLoading = false. On failure it runs the base error handling first and then
     * calls dismissDialog on the view, if one is attached.
     */
    override fun finalizeCarInsurance(
        directions: NavDirections,
        carInsuranceFinalizeRequest: CarInsuranceFinalizeRequest,
        forEdit: Boolean
    ) {
        compositeDisabled().add(
            (if (forEdit) api().completeCarInsuranceUpdate(carInsuranceFinalizeRequest.toBody()) else
                api().completeCarInsurance(carInsuranceFinalizeRequest.toBody()))
                .observeOn(scheduler().ui()).subscribeWith(object :
                    NetworkObserver<CarCompleteResponse>(view(), showLoading = false) {
                    override fun onSuccess(result: CarCompleteResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showCarInsuranceFinalized(directions, it)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view()?.dismissDialog()
                    }
                })
        )
    }

    /**
     * Passes the whole PaymentUrlResponse to showPaymentUrl without reading a data field, so any
     * non-null reply reaches the view.
     */
    override fun loadInsuranceDetails(identifier: String) {
        compositeDisabled().add(
            api().getBimePayment(identifier)
                .observeOn(scheduler().ui()).subscribeWith(object :
                    NetworkObserver<PaymentUrlResponse>(view()) {
                    override fun onSuccess(result: PaymentUrlResponse?) {
                        result?.let {
                            view()?.showPaymentUrl(it)
                        }
                    }
                })
        )
    }

    /**
     * Unlike most methods here, data is read without a safe call, so any non-null reply delivers
     * its list to showMyInsurances together with the fragment captured from the call.
     */
    override fun showMyInsurance(fragment: MyInsuranceFragment) {
        compositeDisabled().add(
            api().getMyInsurances().observeOn(scheduler().ui())
                .subscribeWith(object : NetworkObserver<MyInsuranceResponse>(view()) {
                    override fun onSuccess(result: MyInsuranceResponse?) {
                        result?.let { it ->
                            it.data.let {
                                view()?.showMyInsurances(fragment, it)
                            }
                        }
                    }
                })
        )
    }

    override fun loadCars() {
        compositeDisabled().add(
            api().getBimeCars().observeOn(scheduler().ui())
                .subscribeWith(object : NetworkObserver<BimeCarsResponse>(view()) {
                    override fun onSuccess(result: BimeCarsResponse?) {
                        result?.let {
                            // Passes the whole BimeCarsResponse rather than a nested data field.
                            view()?.showCars(it)
                        }
                    }
                })
        )
    }

    /**
     * The whole ThirdPartyOffersResponse reaches showThirdPartyOffer, not its data field;
     * directions may be null and is forwarded as given.
     */
    override fun getThirdPartyOffer(
        thirdPartyOfferRequest: ThirdPartyOfferRequest,
        directions: NavDirections?
    ) {
        compositeDisabled().add(
            api().getThirdPartyOffers(thirdPartyOfferRequest.toBody())
                .observeOn(scheduler().ui())
                .subscribeWith(object : NetworkObserver<ThirdPartyOffersResponse>(view()) {
                    override fun onSuccess(result: ThirdPartyOffersResponse?) {
                        result?.let {
                            view()?.showThirdPartyOffer(result, directions)
                        }
                    }
                })
        )
    }

    /**
     * getBimeCities takes no arguments; its data list is returned together with the fragment that
     * asked, so the view receives both in one call.
     */
    override fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment) {
        compositeDisabled().add(
            api().getBimeCities()
                .observeOn(scheduler().ui()).subscribeWith(object :
                    NetworkObserver<BimeCitiesResponse>(view()) {
                    override fun onSuccess(result: BimeCitiesResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showDeliveryOptions(it, deliveryOptionsFragment)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Builds the purchase request from the earlier offer request plus a Company made from the
     * chosen offer's companyId, companyName and companyAddress. For example, an offer with
     * companyId 7 yields Company(id = 7, ...) alongside the unchanged offer request. The resulting
     * Transaction goes to showThirdPartyInitialized with the directions.
     */
    override fun initializeThirdParty(
        directions: NavDirections,
        offerData: InsuranceOffer,
        thirdPartyOfferRequest: ThirdPartyOfferRequest
    ) {
        compositeDisabled().add(
            api().purchaseThirdPartyInsurance(
                ThirdPartyInitializeRequest(
                    thirdPartyOfferRequest,
                    Company(id = offerData.companyId, name = offerData.companyName, address = offerData.companyAddress)
                ).toBody()
            )
                .observeOn(scheduler().ui()).subscribeWith(
                    object : NetworkObserver<ThirdPartyResponse>(view()) {
                        override fun onSuccess(result: ThirdPartyResponse?) {
                            result?.let {
                                it.data?.let {
                                    view()?.showThirdPartyInitialized(it, directions)
                                }
                            }
                        }
                    }
                )
        )
    }

    /**
     * Both directions and fragment are optional and forwarded untouched; the offer list is
     * delivered only when both the reply and its data are non-null.
     */
    override fun openCarBodyOffers(
        directions: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferRequest: CarBodyOfferRequest
    ) {
        compositeDisabled().add(
            api().getCarBodyOffers(carBodyOfferRequest.toBody())
                .observeOn(scheduler().ui()).subscribeWith(object :
                    NetworkObserver<CarBodyOffersResponse>(view()) {
                    override fun onSuccess(result: CarBodyOffersResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showCarBodyOffers(directions, fragment, it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Builds a multipart form body with a single part named file. That part's filename is always
     * image.png and its content type is always application/octet-stream, whatever the File's
     * actual name or format. The file contents are read when OkHttp writes the body, not at this
     * point.
     */
    override fun uploadImage(file: File) {
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBody.addFormDataPart(
            "file", "image.png", file.asRequestBody(
                "application/octet-stream".toMediaTypeOrNull()
            )
        )

        compositeDisabled().add(
            api().uploadBimeFile(multipartBody.build())
                .observeOn(scheduler().ui()).subscribeWith(object :
                    NetworkObserver<FileUploadResponse>(view()) {
                    override fun onSuccess(result: FileUploadResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showUploadedDocument(it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * The identifier decides between editing and creating: a request with a non-null identifier
     * goes to updateCarBody, and one with a null identifier goes to submitCarBodyInsurance. Both
     * branches share the reply type and end in showCarBodyInitialized(direction, data), so the
     * view cannot tell which endpoint was used.
     */
    override fun initializeCarBody(
        direction: NavDirections,
        carBodyInitializeRequest: CarBodyInitializeRequest
    ) {
        if (carBodyInitializeRequest.identifier != null) {
            compositeDisabled().add(
                api().updateCarBody(carBodyInitializeRequest.toBody())
                    .observeOn(scheduler().ui()).subscribeWith(object :
                        NetworkObserver<CarBodyResponse>(view()) {
                        override fun onSuccess(result: CarBodyResponse?) {
                            result?.let {
                                it.data?.let {
                                    view()?.showCarBodyInitialized(direction, it)
                                }
                            }
                        }
                    })
            )
        } else {
            compositeDisabled().add(
                api().submitCarBodyInsurance(carBodyInitializeRequest.toBody())
                    .observeOn(scheduler().ui()).subscribeWith(object :
                        NetworkObserver<CarBodyResponse>(view()) {
                        override fun onSuccess(result: CarBodyResponse?) {
                            result?.let {
                                it.data?.let {
                                    view()?.showCarBodyInitialized(direction, it)
                                }
                            }
                        }
                    })
            )
        }
    }

    /**
     * The identifier selects the invoice, and the reply's data, an InsuranceQuote as
     * showCarInvoice's signature requires, is delivered with the directions passed in.
     */
    override fun loadInvoice(directions: NavDirections, identifier: String) {
        compositeDisabled().add(
            api()
                .getCarInsuranceInvoice(identifier)
                .observeOn(scheduler().ui())
                .subscribeWith(object : NetworkObserver<CarsResponse>(view()) {
                    override fun onSuccess(result: CarsResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showCarInvoice(directions, it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Sends identifier and city unchanged to getDeliveryTimes and forwards the delivery-time list
     * with the given direction, which the view callback accepts as nullable.
     */
    override fun loadDeliveryTimes(identifier: String, city: String, direction: NavDirections) {
        compositeDisabled().add(
            api()
                .getDeliveryTimes(identifier, city)
                .observeOn(scheduler().ui())
                .subscribeWith(object : NetworkObserver<DeliveryTimesResponse>(view()) {
                    override fun onSuccess(result: DeliveryTimesResponse?) {
                        result?.let {
                            it.data?.let { data ->
                                view()?.showDeliveryTimes(data, direction)
                            }
                        }
                    }
                })
        )
    }
}
