/*
 * Emits the pair's markup list to utilityMarkUps, discarding the string.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import markup.Markup

suspend fun BatchPaymentViewModel.utilityMarkUpCollector(pair: Pair<String, ArrayList<Markup.MarkupItem>>) {
    utilityMarkUps.emit(pair.second)
}
