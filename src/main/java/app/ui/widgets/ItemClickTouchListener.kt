/*
 * Feeds touches over a row to a GestureDetector. A finished single tap reports the row under the
 * finger as a click, and a long press reports the row under the press point, both by adapter
 * position. No events are consumed, so scrolling and the rows' own touch handling go on as before.
 */
package app.ui.widgets

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Turns taps and long presses on a RecyclerView's rows into [OnItemClickListener] calls. */
class ItemClickTouchListener(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val listener: OnItemClickListener
) : RecyclerView.SimpleOnItemTouchListener() {

    /**
     * A null context falls back to the RecyclerView's own context.
     */
    private val detector = GestureDetector(context ?: recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes onTouchEvent answer true on the up event of a single tap, which
        // onInterceptTouchEvent treats as the click.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) listener.onItemLongClick(child, position)
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The detector sees only events that land over a row, so an up event in empty space never
        // completes a tap.
        if (child != null && detector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(child, position)
        }
        return false
    }
}
