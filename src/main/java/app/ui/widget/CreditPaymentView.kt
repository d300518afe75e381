/*
 * Splitties Ui contract for a credit payment panel. It exposes the credit input and pay button,
 * read-only payment state, display setters for prices, credit state and info, and listener hooks.
 * Recurrent changes are reported as a Boolean through setListeners and as an Int through
 * setOnRecurrentChanged.
 */
package app.ui.widget

import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.CustomEditText
import java.util.ArrayList
import kotlin.Pair
import splitties.views.dsl.core.Ui

interface CreditPaymentView : Ui {
    val creditInput: CustomEditText
    val payButton: MaterialButton

    val selectedCount: Int

    val isCreditEnabled: Boolean

    val balance: Int

    val isCreditEnough: Boolean

    fun setPrice(price: Int)

    fun showCreditState(isCreditEnough: Boolean, creditInfo: String)

    fun showCreditFinished(notifyCreditFinished: Boolean, notifyAfterPayment: Boolean)

    fun showPrices(prices: ArrayList<Pair<Int, Boolean>>, chipSpanCount: Int)

    fun showInfo(info: String)

    fun setRecurrentSet(isRecurrentSet: Boolean)

    fun setChipSpanCount(spanCount: Int)

    fun setPayEnabled(isEnable: Boolean)

    fun setListeners(onRecurrentChecked: (Boolean) -> Unit, onPayClick: () -> Unit)

    fun setOnRecurrentChanged(listener: (Int) -> Unit)

    fun setOnCreditChanged(listener: (Int) -> Unit)

    fun setOnPayClick(listener: () -> Unit)
}
