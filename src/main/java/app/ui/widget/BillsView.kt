package app.ui.widget

import api.shop.CartResponse
import splitties.views.dsl.core.Ui

interface BillsView : Ui {

    /**
     * Register a callback to be invoked on Pay is clicked.
     * @param onPayClick The callback that will run
     */
    fun setOnPayClick(onPayClick: () -> Unit)

    /**
     * The total price is an Int, so the summed amount must fit within Int range.
     */
    fun showBillsSummary(billsCount: Int, billsTotalPrice: Int)

    fun hideLoading()

    fun showSelectedBills(data: CartResponse.CartItemData, selectedItemsIndex: List<Int>)

    fun showEmptyState()
}
