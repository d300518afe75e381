package carbodyoffer

import carbody.CarBodyInitializeRequest

/**
 * The car-body offers asked for the inquiry as it stands, with its covers.
 */
class CarBodyOfferRequest(private val inquiry: CarBodyInitializeRequest) {
    fun toBody(): Map<String, String> = inquiry.toBody()
}
