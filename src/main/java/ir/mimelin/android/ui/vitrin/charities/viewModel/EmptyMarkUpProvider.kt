/*
 * Each call yields a new state flow seeded with an empty text paired with a freshly made, empty
 * mutable markup list.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import markup.Markup

internal object EmptyMarkUpProvider : () -> MutableStateFlow<Pair<String, ArrayList<Markup.MarkupItem>>> {
    override fun invoke(): MutableStateFlow<Pair<String, ArrayList<Markup.MarkupItem>>> =
        MutableStateFlow("" to arrayListOf())
}
