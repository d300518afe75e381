/*
 * Offers two fixed choices in one column, whose values are "with_policy" and "ownership_change".
 * Choosing one stores it in the activity's third-party request and moves to the insurance company
 * step. Confirming moves to the same step but stores nothing. Once the view is created, the base
 * class's description text view is made visible and filled with a fixed Persian notice.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import directions.InsuranceCompanyDirections
import app.view.ext.showView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class OwnerChangeFragment : BaseChoiceFragment() {

    override fun getValueNames(): ArrayList<ValueName> {
        return arrayListOf(
            ValueName(
                value = "with_policy",
                name = "خیر، تعویض پلاک نداشته\u200cام"
            ),
            ValueName(
                value = "ownership_change",
                name = "بله تعویض پلاک داشته\u200cام"
            )
        )
    }

    override fun getTitleResId() = R.string.ownership_change_title
    override val columnCount = 1
    override fun getOnConfirmButtonClickAction(): () -> Unit = OnConfirm()
    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = OnValueChosen()

    private inner class OnValueChosen : (ValueName) -> Unit {
        override fun invoke(value: ValueName) {
            // The choice is stored before navigating, so the request already holds it when the
            // insurance company step opens.
            bimeBazaarActivity().thirdPartyRequest().setOwnerChange(value)
            navigate()
        }
    }

    /**
     * Suppresses the lint warning about setting literal text on a TextView, because the notice
     * below is a hardcoded string rather than a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showView(descriptionTextView())
        descriptionTextView().text = "طبق آخرین بخشنامه بیمه مرکزی، در صورت تغییر مالکیت در مدت بیمه\u200cنامه قبلی تنها در شرایط زیر امکان انتقال تخفیفات بیمه شخص ثالث وجود دارد:\n" +
            "۱. مالک جدید، الحاقیه انتقال تخفیف داشته باشد.\n" +
            "۲. تغییر مالکیت بین بستگان درجه اول (پدر، مادر، همسر و فرزند) رخ داده باشد."
    }

    private inner class OnConfirm : () -> Unit {
        override fun invoke() {
            navigate()
        }
    }

    fun navigate() {
        findNavController().navigate(InsuranceCompanyDirections.actionOwnerChangeToInsuranceCompany())
    }
}
