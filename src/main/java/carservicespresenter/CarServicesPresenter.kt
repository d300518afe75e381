package carservicespresenter

import androidx.navigation.NavDirections
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import billing.UserBillsRequest
import carservices.CarServicesProfits
import carservices.CarServicesView
import carservices.NegativeScoreResponse
import carservices.TechnicalInspectionResponse
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The car services: the inquiries (negative score of a licence, technical inspection and
 * accidents of a car), the services' toggles, and the user's saved vehicles and licences.
 */
class CarServicesPresenter<V : CarServicesView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The profit card's data, or null when no general profits are stored. */
    fun getProfits(): CarServicesProfits? = dataManager.getGeneralProfits()?.let { CarServicesProfits(it) }

    /** The profit card was tapped: shows its markup. */
    fun onProfitClicked(markupKey: String) = showMarkup(markupKey)

    /** Negative points of the licence [license]; the result opens [direction]. */
    fun requestLicense(license: String, direction: NavDirections) =
        subscribe(dataManager.getNegativeScore(license)) {
            view?.dismissDialog()
            view?.onNegativeScoreResponse(it.data ?: NegativeScoreResponse.Data(), direction)
        }

    /** The services' toggles, then [serviceType] is opened with them. */
    fun requestService(serviceType: String) =
        subscribe(dataManager.getCarServicesToggle()) { response ->
            view?.dismissDialog()
            response.data?.let { view?.onResult(it, serviceType) }
        }

    /** The accidents of the car [vin]; the list opens [direction]. */
    fun openVehicle(vin: String, direction: NavDirections) =
        subscribe(dataManager.getDrivingAccidentScore(vin)) {
            view?.dismissDialog()
            view?.onAccidentsLoaded(it.data ?: ArrayList(), direction)
        }

    /** The technical inspection of the car [vin]; the result opens [direction]. */
    fun openWithDirection(vin: String, direction: NavDirections) =
        subscribe(dataManager.getTechnicalInspection(vin)) {
            view?.dismissDialog()
            view?.onScoreResponse(it.data ?: TechnicalInspectionResponse.Data(), direction)
        }

    /** The saved vehicles and driving licences of the user. */
    fun loadData() =
        subscribe(dataManager.getUserBills()) { response ->
            view?.dismissDialog()
            val bills = response.data?.bills ?: ArrayList()
            view?.onVehicleLoaded(ArrayList(bills.filter { it.billType == VEHICLE }))
            view?.onInquiryLoaded(ArrayList(bills.filter { it.billType == DRIVING_LICENCE }))
        }

    /** Saves a vehicle or licence card on the user's profile. */
    fun submit(request: UserBillsRequest) =
        subscribe(dataManager.createUserBills(request)) {
            view?.dismissDialog()
            view?.onVehicleAdded(it)
        }

    private companion object {
        const val VEHICLE = "vehicle"
        const val DRIVING_LICENCE = "drivingLicense"
    }
}
