package viewmodel

import element.ElementModel
import intent.MainIntents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import markup.Markup
import kotlinx.coroutines.channels.Channel as CoroutineChannel

/** The main screen's shared state, as the services page sees it. */
interface MainViewModelContract {
    fun getIntentChannel(): CoroutineChannel<MainIntents>
    /** The markup sheet of a chosen element: (element id, items). */
    val sheetEvents: SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>>
    /** The page's banner elements. */
    val adapterItems: Flow<ElementModel.Result?>
    fun setScrollPosition(position: Int)
    fun refresh()
}
