/*
 * Feeds rows to a home-screen collection widget from a Hilt-injected service. The factory copies
 * the used numbers from DataManager into its own list when it is created and whenever the widget
 * asks for fresh data. Each row reads that list by position, and its click carries only a fill-in
 * intent with the number, which the host merges into the collection's pending-intent template.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import dagger.hilt.android.AndroidEntryPoint
import database.DataManager
import ir.mimelin.android.R
import user.PhoneNumber
import javax.inject.Inject

/**
 * Backs the list of the quick-access widget: the recently used numbers, newest first, each a row
 * whose tap reaches [WidgetQuickAccessProvider] with the number.
 */
@AndroidEntryPoint
class WidgetQuickAccessService : Hilt_WidgetQuickAccessService() {

    @Inject
    lateinit var mDataManager: DataManager

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        NumbersRemoteViewsFactory(applicationContext)

    inner class NumbersRemoteViewsFactory(private val context: Context) : RemoteViewsFactory {
        private val numbers = ArrayList<PhoneNumber>()

        private fun load() {
            numbers.clear()
            // The list is reversed so the last stored number becomes row 0, and it is cleared
            // first so a reload never duplicates rows.
            numbers.addAll(mDataManager.getUsedNumbers().numbers.asReversed())
        }

        override fun onCreate() = load()

        override fun onDataSetChanged() = load()

        override fun onDestroy() = numbers.clear()

        override fun getCount(): Int = numbers.size

        override fun getViewAt(position: Int): RemoteViews? {
            // A position past the end of the list, as after a reload that shrank it, yields no row
            // instead of an exception.
            val number = numbers.getOrNull(position) ?: return null
            return RemoteViews(context.packageName, R.layout.item_widget_quick_access).apply {
                setTextViewText(R.id.tv_widget_number, number.number)
                setTextViewText(R.id.tv_widget_title, number.name ?: number.title ?: "")
                setOnClickFillInIntent(
                    R.id.widget_quick_access_item,
                    Intent().putExtra(WidgetQuickAccessProvider.EXTRA_NUMBER, number.number)
                )
            }
        }

        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        // Ids are positions, so they change when a reload shifts the rows, which is why
        // hasStableIds is false.
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = false
    }
}
