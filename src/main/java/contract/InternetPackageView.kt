package contract

import app.payment2.PaymentView
import inquiry.InternetPackagesResponse.CategoryGroup

/**
 * The internet-package list as its presenter drives it.
 */
interface InternetPackageView : PaymentView {
    /** The packages of the number's operator and SIM type, by category. */
    fun showCategories(categories: List<CategoryGroup>)
}
