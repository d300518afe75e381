package address.form

import splitties.views.dsl.core.Ui as ContextHost

/**
 * A form that the caller updates while a submit runs and again when it ends.
 */
interface AddressFormView : ContextHost {

    fun setSubmitting(isSubmitting: Boolean)

    fun onSubmitResult(isSuccess: Boolean)

}
