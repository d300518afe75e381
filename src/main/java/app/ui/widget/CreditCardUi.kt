package app.ui.widget

import android.content.Context
import model.CreditData
import splitties.views.dsl.core.Ui

/** The credit card header: the card's owner and credit, and the paged list of credits under it. */
interface CreditCardUi : Ui {
    fun initAdapter(context: Context, loadMoreListener: (Int) -> Unit, lastPage: Boolean)
    fun setCredits(creditData: ArrayList<CreditData>)
    fun appendCredits(creditData: ArrayList<CreditData>)
    fun bindCardDetails(cardNumber: String, name: String, creditAmount: String)
    fun setIncreaseListener(listenerIncreaseCredit: () -> Unit)
}
