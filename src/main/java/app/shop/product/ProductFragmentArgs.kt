package app.shop.product

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Arguments of the product screen (destination buyFragment): the product to show and whether
 * going back should return to the screen that opened it.
 */
data class ProductFragmentArgs(
    val info: Product,
    val fromBackStack: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("product", info)
        putBoolean("fromBackStack", fromBackStack)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            val product = bundle.getSerializable("product") as? Product
                ?: throw IllegalArgumentException("Required argument \"product\" is missing")
            return ProductFragmentArgs(product, bundle.getBoolean("fromBackStack", false))
        }
    }
}
