/*
 * Collects the buyer's finalize details as nullable fields that are filled step by step. toBody
 * then flattens them into a string map that is sent as the request body.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import java.io.Serializable

/**
 * The buyer's details that complete an insurance purchase (identifier): name, birth date, national
 * id, mobile, the uploaded documents, and the delivery address and time.
 */
class CarInsuranceFinalizeRequest : Serializable {
    var identifier: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobile: String? = null
    var nationalId: String? = null
    var birthDate: String? = null
    /**
     * Each document counts only once its url is set after upload; until then toBody leaves it out.
     */
    var imageFields: List<ImageField> = listOf()
    var address: String? = null
    var postalCode: String? = null
    var provinceId: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var deliveryDate: String? = null
    var deliveryTime: String? = null

    /**
     * Only non-null fields are put, so an unset value leaves its key out rather than sending
     * something empty.
     */
    fun toBody(): Map<String, String> = buildMap {
        identifier?.let { put("identifier", it) }
        firstName?.let { put("firstName", it) }
        lastName?.let { put("lastName", it) }
        mobile?.let { put("mobile", it) }
        nationalId?.let { put("nationalId", it) }
        birthDate?.let { put("birthDate", it) }
        // Each uploaded document becomes its own entry keyed by its form field; field "carCard"
        // with url "u" puts carCard=u. A document without a field or a url is skipped, and a
        // repeated field name keeps the later url.
        imageFields.forEach { field -> field.field?.let { key -> field.url?.let { put(key, it) } } }
        address?.let { put("address", it) }
        postalCode?.let { put("postalCode", it) }
        provinceId?.let { put("provinceId", it) }
        cityId?.let { put("cityId", it) }
        deliveryDate?.let { put("deliveryDate", it) }
        deliveryTime?.let { put("deliveryTime", it) }
    }
}
