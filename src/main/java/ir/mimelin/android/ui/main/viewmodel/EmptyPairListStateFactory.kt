/*
 * Creates a shared flow of string and markup-item list pairs with no replay, so values emitted
 * before collection are not kept.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import markup.Markup

object EmptyPairListStateFactory {
    operator fun invoke() =
        MutableSharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>>()
}
