package app.shop.product

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Specification

/** Arguments of the specification list (destination specificationFragment). */
class SpecificationListArgs(val list: Array<Specification>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpecificationListArgs {
            bundle.classLoader = SpecificationListArgs::class.java.classLoader
            @Suppress("UNCHECKED_CAST")
            val list = (bundle.getSerializable("list") as? Array<*>)?.filterIsInstance<Specification>()
                ?: throw IllegalArgumentException("Required argument \"list\" is missing")
            return SpecificationListArgs(list.toTypedArray())
        }
    }
}
