package thirdparty

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

/**
 * The purchase of a third-party offer: the quote's request and the company of the chosen offer.
 */
class ThirdPartyInitializeRequest(private val request: ThirdPartyOfferRequest, private val company: Company) {
    fun toBody(): Map<String, String> = request.toBody() + listOfNotNull(
        company.id?.let { "companyId" to it },
        company.name?.let { "companyName" to it },
    )
}
