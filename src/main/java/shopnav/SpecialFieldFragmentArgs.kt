/*
 * Reads the form's arguments from a Bundle: product is required and serialized, while specId is
 * optional and null when absent.
 */
package shopnav

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Product

/** Arguments of the special-fields form (destination completeInfoFragment). */
data class SpecialFieldFragmentArgs(val product: Product, val specId: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpecialFieldFragmentArgs {
            // The class loader is set before reading so that the serialized Product can be
            // resolved.
            bundle.classLoader = SpecialFieldFragmentArgs::class.java.classLoader
            // A missing value, or one that is not a Product, throws IllegalArgumentException.
            val product = bundle.getSerializable("product") as? Product
                ?: throw IllegalArgumentException("Required argument \"product\" is missing")
            return SpecialFieldFragmentArgs(product, bundle.getString("specId"))
        }
    }
}
