/*
 * Decides, gesture by gesture, whether the parent of view may take over touch events, so a nested
 * list keeps vertical drags until it can scroll no further. onDown always keeps the gesture away
 * from the parent. onScroll hands it back for horizontal drags, for any position other than 0 or
 * 1, and for vertical drags past the list edge that matters at that position.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.Logger
import kotlin.math.abs

class ScrollInterceptListener(val view: View, val recyclerView: RecyclerView, val position: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        return super.onDown(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (abs(distanceX) > abs(distanceY)) view.parent.requestDisallowInterceptTouchEvent(false)
        else
            when (position) {
                0 -> {
                    // distanceY is the previous y minus the current y, so a positive value means
                    // the finger moved up; the parent may intercept once canScrollVertically(1) is
                    // false, at the list bottom.
                    if (distanceY > 0) view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(1))
                    else view.parent.requestDisallowInterceptTouchEvent(true)
                }
                1 -> {
                    Logger.log(recyclerView.canScrollVertically(-1).toString())
                    if (distanceY < 0) view.parent.requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(-1))
                    else view.parent.requestDisallowInterceptTouchEvent(true)
                }
                else -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
