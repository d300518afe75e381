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

import network.NetworkObserver

import insurancedata.DeliveryTimesResponse

import thirdparty.ThirdPartyOfferRequest
import thirdparty.InsuranceOffer
import thirdparty.ThirdPartyInitializeRequest
import thirdparty.ThirdPartyResponse
import thirdparty.ThirdPartyOffersResponse

import carbody.CarBodyInitializeRequest
import carbody.CarBodyResponse
import carbodyoffer.CarBodyOfferRequest
import carbodyoffer.CarBodyOffersResponse
import insurancedata.CarsResponse
import insurancedata.BimeCitiesResponse
import insurancedata.InsuranceQuoteResponse
import finalize.CarCompleteResponse
import app.insurance.InsuranceResponse
import gateway.PaymentUrlResponse
import config.BimeConfigResponse

/**
 * Every onSuccess below skips the view when the result or its data field is null, but an empty
 * list is still passed on. A null view() silently drops the result. The constructor takes its
 * arguments in a different order from BasePresenterImpl and reorders them in the super call.
 */
class BimeBazaarPresenter(
    compositeDisposable: ma.a_2,
    schedulerProvider: SchedulerProvider,
    dataManager: DataManager
) : BasePresenterImpl<BimeBazaarDataView>(dataManager, schedulerProvider, compositeDisposable),
    BimeBazaarView {

    /**
     * Only ThirdParty and CarBody send a request, and any other type does nothing. Both pass
     * insuranceType.type to the config call.
     */
    override fun loadConfig(insuranceType: BimeBazaarActivity.InsuranceType) {
        when (insuranceType) {
            BimeBazaarActivity.InsuranceType.ThirdParty -> {
                compositeDisabled().a(
                    api().getThirdPartyConfig(insuranceType.type)
                        .h(scheduler().ui()).r(object :
                            NetworkObserver<ThirdPartyConfigResponse>(view()) {
                            override fun onSuccess(result: ThirdPartyConfigResponse?) {
                                result?.let {
                                    it.data?.let {
                                        // Third-party config fills the first argument and leaves
                                        // the car-body slot null.
                                        view()?.showConfig(it, null)
                                    }
                                }
                            }
                        })
                )
            }
            BimeBazaarActivity.InsuranceType.CarBody -> {
                compositeDisabled().a(
                    api().getCarBodyConfig(insuranceType.type)
                        .h(scheduler().ui()).r(object :
                            NetworkObserver<BimeConfigResponse>(view()) {
                            override fun onSuccess(result: BimeConfigResponse?) {
                                result?.let {
                                    it.data?.let {
                                        // Mirrors the third-party branch: car-body config goes in
                                        // the second argument and the first stays null.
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

    override fun finalizeCarInsurance(
        directions: NavDirections,
        carInsuranceFinalizeRequest: CarInsuranceFinalizeRequest,
        forEdit: Boolean
    ) {
        // forEdit picks the edit call over the finalize call. Both take the same body and answer
        // with CarCompleteResponse.
        compositeDisabled().a(
            (if (forEdit) api().editBimeBimeBazaarInquiry(carInsuranceFinalizeRequest.toBody()) else
                api().finalizeBimeBazaar(carInsuranceFinalizeRequest.toBody()))
                .h(scheduler().ui()).r(object :
                    NetworkObserver<CarCompleteResponse>(view(), showLoading = false) {
                    override fun onSuccess(result: CarCompleteResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showCarInsuranceFinalized(directions, it)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        // The default error handling runs first, then the view's dialog is
                        // dismissed so it does not stay open after a failure.
                        super.onError(t)
                        view()?.dismissDialog()
                    }
                })
        )
    }

    override fun loadInsuranceDetails(identifier: String) {
        compositeDisabled().a(
            api().getBimeBazaarPayment(identifier)
                .h(scheduler().ui()).r(object :
                    NetworkObserver<PaymentUrlResponse>(view()) {
                    override fun onSuccess(result: PaymentUrlResponse?) {
                        result?.let {
                            // The whole response goes to the view, and only a null response is
                            // skipped.
                            view()?.showPaymentUrl(it)
                        }
                    }
                })
        )
    }

    override fun showMyInsurance(fragment: MyInsuranceFragment) {
        compositeDisabled().a(
            api().getMyBimeBazaar().h(scheduler().ui())
                .r(object : NetworkObserver<InsuranceResponse>(view()) {
                    override fun onSuccess(result: InsuranceResponse?) {
                        result?.let { it ->
                            it.transactions?.let {
                                view()?.showMyInsurances(fragment, it)
                            }
                        }
                    }
                })
        )
    }

    override fun loadCars() {
        compositeDisabled().a(
            api().getBimeCars().h(scheduler().ui())
                .r(object : NetworkObserver<CarsResponse>(view()) {
                    override fun onSuccess(result: CarsResponse?) {
                        result?.let {
                            // Passes the whole CarsResponse rather than a nested data field.
                            view()?.showCars(it)
                        }
                    }
                })
        )
    }

    override fun getThirdPartyOffer(
        thirdPartyOfferRequest: ThirdPartyOfferRequest,
        directions: NavDirections?
    ) {
        compositeDisabled().a(
            api().getThirdPartyOffer(thirdPartyOfferRequest.toBody())
                .h(scheduler().ui())
                .r(object : NetworkObserver<ThirdPartyOffersResponse>(view()) {
                    override fun onSuccess(result: ThirdPartyOffersResponse?) {
                        result?.let {
                            // Forwards the full response together with directions, which may be
                            // null.
                            view()?.showThirdPartyOffer(result, directions)
                        }
                    }
                })
        )
    }

    override fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment) {
        compositeDisabled().a(
            api().getBimeCities()
                .h(scheduler().ui()).r(object :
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

    override fun initializeThirdParty(
        directions: NavDirections,
        offerData: InsuranceOffer,
        thirdPartyOfferRequest: ThirdPartyOfferRequest
    ) {
        compositeDisabled().a(
            api().initializeBimeThirdParty(
                ThirdPartyInitializeRequest(
                    thirdPartyOfferRequest,
                    Company(id = offerData.companyId, name = offerData.companyName, address = offerData.companyAddress)
                ).toBody()
            )
                .h(scheduler().ui()).r(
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

    override fun openCarBodyOffers(
        directions: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferRequest: CarBodyOfferRequest
    ) {
        compositeDisabled().a(
            api().getBimeBazaarOffer(carBodyOfferRequest.toBody())
                .h(scheduler().ui()).r(object :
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

    override fun uploadImage(file: File) {
        // Sends a single form-data part named "file". It always uses the filename "image.png" and
        // the generic octet-stream type, whatever the file actually holds.
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBody.addFormDataPart(
            "file", "image.png", file.asRequestBody(
                "application/octet-stream".toMediaTypeOrNull()
            )
        )

        compositeDisabled().a(
            api().getDocumentUpload(multipartBody.build())
                .h(scheduler().ui()).r(object :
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

    override fun initializeCarBody(
        direction: NavDirections,
        carBodyInitializeRequest: CarBodyInitializeRequest
    ) {
        if (carBodyInitializeRequest.identifier == null) {
            compositeDisabled().a(
                api().editBimeBazaarInquiry(carBodyInitializeRequest.toBody())
                    .h(scheduler().ui()).r(object :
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
            compositeDisabled().a(
                api().initializeBimeBazaar(carBodyInitializeRequest.toBody())
                    .h(scheduler().ui()).r(object :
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

    override fun loadInvoice(directions: NavDirections, identifier: String) {
        compositeDisabled().a(
            api()
                .getBimeBazaarInquiry(identifier)
                .h(scheduler().ui())
                .r(object : NetworkObserver<InsuranceQuoteResponse>(view()) {
                    override fun onSuccess(result: InsuranceQuoteResponse?) {
                        result?.let {
                            it.data?.let {
                                view()?.showCarInvoice(directions, it)
                            }
                        }
                    }
                })
        )
    }

    override fun loadDeliveryTimes(identifier: String, city: String, direction: NavDirections) {
        compositeDisabled().a(
            api()
                .getBimeBazaarDeliveryTimes(identifier, city)
                .h(scheduler().ui())
                .r(object : NetworkObserver<DeliveryTimesResponse>(view()) {
                    override fun onSuccess(result: DeliveryTimesResponse?) {
                        result?.let {
                            // A null data list skips the view, but an empty list is still shown.
                            it.data?.let { data ->
                                view()?.showDeliveryTimes(data, direction)
                            }
                        }
                    }
                })
        )
    }
}
