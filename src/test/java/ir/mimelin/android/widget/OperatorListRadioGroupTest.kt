/*
 * Builds an OperatorListRadioGroup on the themed application and checks how it reports selection.
 * Checking a radio button reports that operator once, and clearing the group reports nothing.
 */
package ir.mimelin.android.widget

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.ui.widgets.Operator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperatorListRadioGroupTest {

    private fun group() = OperatorListRadioGroup(RuntimeEnvironment.getApplication().also {
        it.setTheme(ir.mimelin.android.R.style.Theme_App7030_RTL)
    })

    @Test
    fun checkingAnOperatorReportsItAndClearingDoesNotCheckTheHiddenOne() {
        val group = group()
        val reported = mutableListOf<Operator>()
        group.mCheckedChangeListener = OperatorListRadioGroup.OnOperatorSelectedListener { reported += it }

        group.findViewById<android.widget.RadioButton>(ir.mimelin.android.R.id.rightel_radio).isChecked = true
        assertEquals(Operator.RIGHTEL, group.getSelectedOperator())

        // updateVisibility(Operator.MCI) runs before clearCheck, so the clear must not check the
        // operator left hidden, and the listener still holds only RIGHTEL afterwards.
        group.updateVisibility(Operator.MCI)
        group.clearCheck()

        assertEquals(null, group.getSelectedOperator())
        assertEquals(listOf(Operator.RIGHTEL), reported)
    }
}
