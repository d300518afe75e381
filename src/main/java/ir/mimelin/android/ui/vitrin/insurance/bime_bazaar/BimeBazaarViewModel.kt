package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import androidx.navigation.NavDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import java.io.File
import thirdparty.ThirdPartyOfferRequest

/**
 * The insurance steps' view of BimeBazaarActivity's state: the third-party form data, the car
 * options of the configuration, moving on, and the document photo to upload.
 */
class BimeBazaarViewModel(private val activity: BimeBazaarActivity) {
    val formData: ThirdPartyOfferRequest get() = activity.thirdPartyRequest()

    val carInfo: ThirdPartyConfigResponse.Data get() = activity.insuranceBaseInfo()

    fun navigateTo(directions: NavDirections) = activity.navigateTo(directions)

    fun setImageFile(file: File) = activity.uploadDocument(file)
}
