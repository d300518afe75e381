/*
 * Payment view contract extended with a call that receives a list of markup items.
 */
package bottomsheet

import app.payment2.PaymentView
import markup.Markup

interface MarkupsView:PaymentView {
    fun showMarkups2(markups:ArrayList<Markup.MarkupItem>)
}
