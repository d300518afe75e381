/*
 * Function object that opens the cart from the product screen: it shows progress, then in a task
 * posted to the view it logs a view-cart event to Firebase Analytics and AdTrace, each with an
 * origin parameter, and navigates to the cart fragment.
 */
package ir.mimelin.android.ui.shop.fragments.product

import com.google.firebase.analytics.ktx.ParametersBuilder
import androidx.navigation.fragment.findNavController
import app.shop.product.ProductFragmentDirections
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

class ViewCartAction(private val fragment: ProductFragment) : () -> Unit {
    override fun invoke() {

        fun openCart(fragment: ProductFragment) {
            fragment.firebaseAnalytics.logEvent("view_cart", ParametersBuilder().apply {
                this.param("origin", "myket")
            }.bundle)

            AdTrace.trackEvent(AdTraceEvent("ADTRACE_EVENT_TOKEN").apply {
                addEventParameter("origin", "myket")
            })

            fragment.findNavController()
                .navigate(ProductFragmentDirections.actionProductFragmentToCartFragment())
        }

        fragment.progress.show()
        // requireView throws when the fragment has no view; the posted work runs later on the
        // view's message queue.
        fragment.requireView().post { openCart(fragment) }
    }
}
