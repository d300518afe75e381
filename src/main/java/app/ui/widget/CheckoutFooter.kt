package app.ui.widget

/** The cart's footer: the selected bills' count and total and the pay button. */
interface CheckoutFooter : BillsView
