package app.ui.widgets

import androidx.annotation.DrawableRes

/** The operator of a phone number and its logo. */
object PhoneNumberHelper {

    fun getOperator(phoneNumber: String?): Operator? = Operator.fromText(phoneNumber)

    /** The operator's logo; 0 when there is no operator. */
    @DrawableRes
    fun getOperatorIcon(operator: Operator?): Int = operator?.let { Operator.logoRes(it) } ?: 0
}
