package navigation

import carbodyoffer.CarBodyOffersResponse

/** Told which car-body offer was chosen. */
interface OfferSelectionListener {
    fun onOfferSelected(offer: CarBodyOffersResponse.CarBodyOffer)
}
