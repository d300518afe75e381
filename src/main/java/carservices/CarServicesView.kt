package carservices

import androidx.navigation.NavDirections
import app.payment2.PaymentView
import bill.SavedBill
import bill.UserBillsResponse

/** What the car-services presenter reports to its screen. */
interface CarServicesView : PaymentView {
    /** The saved vehicles (null when the request failed). */
    fun onVehicleLoaded(result: ArrayList<SavedBill>?)

    /** The saved driving licences (null when the request failed). */
    fun onInquiryLoaded(result: ArrayList<SavedBill>?)

    fun onAccidentsLoaded(response: ArrayList<DrivingAccidentResponse.Accident>, directions: NavDirections)

    fun onScoreResponse(response: TechnicalInspectionResponse.Data, direction: NavDirections)

    fun onNegativeScoreResponse(response: NegativeScoreResponse.Data, direction: NavDirections)

    /** The services' toggles, for the service [serviceType] the user asked for. */
    fun onResult(result: CarServicesToggleResponse.Toggles, serviceType: String)

    fun onVehicleAdded(result: UserBillsResponse)
}
