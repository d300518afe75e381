package userincome

import app.payment2.PaymentView
import models.TransactionRecord

/** The list of the user's incomes. */
interface UserIncomeInfoView : PaymentView {
    /** A page of incomes; the first page ([replace]) replaces the list. */
    fun showIncomes(incomes: ArrayList<TransactionRecord>, replace: Boolean)
}
