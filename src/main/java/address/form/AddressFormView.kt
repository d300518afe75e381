/*
 * Declares the address form's contract: a splitties Ui, plus hooks for submit-in-progress state
 * and submit outcome.
 */
package address.form

import splitties.views.dsl.core.Ui

interface AddressFormView : Ui {

    fun setSubmitting(isSubmitting: Boolean)

    fun onSubmitResult(isSuccess: Boolean)

}
