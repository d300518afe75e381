package offers

import thirdparty.InsuranceOffer

/** Told which third-party offer was chosen. */
interface OfferClickListener {
    fun onOfferClicked(offer: InsuranceOffer)
}
