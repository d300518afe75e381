/*
 * Drives an auto-advancing horizontal carousel on a ViewPager2 supplied by the implementer.
 * setSlider fills the pager with a SliderAdapter, sets padding and page margins so neighbouring
 * pages show beside the current one, restores data.position, and keeps data.position updated as
 * pages change. It then replaces any earlier auto-advance job with a coroutine that, every two
 * seconds on the main thread, fakes a forward drag unless the pager is already scrolling. The
 * file-level WeakHashMap remembers the callback registered on each pager so that a repeated
 * setSlider can unregister it first, and the job property does the same for the coroutine.
 */
package app.showcase

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.profit.view.dpToPx as dpToPxOfHost
import app.profit.view.dpToPx
import app.view.ext.setVisible
import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ShowcaseModel.SliderData
import java.util.WeakHashMap

// The page callback currently registered by setSlider on each pager.
private val registeredPageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

interface SliderUi : Ui {
    val pager: ViewPager2
    // Holds the running auto-advance coroutine; setSlider cancels it before starting a new one.
    var job: Job?

    private fun configurePager() {
        with(pager) {
            // With clipping off, pages draw into the padding, so neighbouring pages show at the
            // sides.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // Child 0 of a ViewPager2 is its internal RecyclerView, so the overscroll mode is set
            // there.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_ALWAYS
        }
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(pager.context.dpToPx(8f)))

        pager.setPageTransformer(compositePageTransformer)
    }

    private fun startFakeDragAnimation(
        pager: ViewPager2,
        reverse: Boolean,
        duration: Long,
        speed: Int
    ) {
        // Remembers the last animated value, so each update drags only by the change since the
        // previous frame.
        var previousValue = 0
        // Total drag distance is the screen width minus 152 dp; e.g. if dpToPx(152f) yields 456 on
        // a 1080 px screen, the drag totals 624 px.
        val maxValue =
            with(pager.context) { resources.displayMetrics.widthPixels - dpToPx(152f) }
        ValueAnimator.ofInt(0, maxValue).apply {
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                // With speed 1 and values 100 then 130, the pager is dragged by 30 px; reverse
                // negates this.
                var delta = (currentValue - previousValue).toFloat() * speed
                if (reverse) {
                    delta *= -1
                }

                // Skips drag steps once the pager is detached, so a running animation does not act
                // on a removed view.
                if (pager.isAttachedToWindow) {
                    pager.fakeDragBy(delta)
                }

                previousValue = currentValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // beginFakeDrag at the start and endFakeDrag at the end bracket every
                    // fakeDragBy call made by the update listener.
                    pager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    pager.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator): Unit = Unit
                override fun onAnimationRepeat(animation: Animator): Unit = Unit
            })
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            start()
        }
    }

    fun setSlider(
        data: SliderData,
        itemClickListener: (item: Element) -> Unit
    ) {
        // An empty list hides the root view and returns before the pager is touched.
        root.setVisible(data.items.isNotEmpty())
        if (data.items.isEmpty()) return
        // Written by the page callback and read by the coroutine on the main thread. Any state
        // other than idle counts, including the pager's own fake drags and settling.
        var userScrolling = false

        val items = data.items.toMutableList()

        val sliderAdapter = SliderAdapter(items, itemClickListener, isMixed = true)
        pager.adapter = sliderAdapter
        pager.offscreenPageLimit = 3
        configurePager()
        pager.setPadding(dpToPxOfHost(128), 0, dpToPxOfHost(8), 0)

        if (data.position == data.items.lastIndex) sliderAdapter.appendItems(data.items)

        val onPageScrollListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // There can be more pages than items, so the index is reduced modulo the item
                // count; e.g. with 4 items, page 5 stores position 1.
                data.position = position % data.items.size
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                userScrolling = state != ViewPager2.SCROLL_STATE_IDLE
            }
        }

        // Removes the callback that an earlier setSlider call registered on this pager, so
        // repeated calls leave a single callback. Weak keys let pagers that are no longer used be
        // collected.
        registeredPageCallbacks.remove(pager)?.let { pager.unregisterOnPageChangeCallback(it) }
        pager.registerOnPageChangeCallback(onPageScrollListener)
        registeredPageCallbacks[pager] = onPageScrollListener

        // The jump to the saved page, without animation, is skipped while a fake drag is running.
        if (!pager.isFakeDragging) {
            pager.setCurrentItem(data.position, false)
        }

        // Cancelling the old job first keeps one auto-advance loop per SliderUi.
        job?.cancel()

        // Advance the slider every two seconds unless the user is scrolling it.
        job = CoroutineScope(Dispatchers.Default).launch {
            // Runs until job is cancelled; delay is the point where cancellation takes effect.
            while (true) {
                delay(2000)
                withContext(Dispatchers.Main) {
                    // Returning here skips only this tick, not the loop.
                    if (userScrolling) return@withContext
                    // Exceptions from starting the drag are swallowed so that one failure does not
                    // end the loop.
                    try {
                        startFakeDragAnimation(
                            pager = pager,
                            reverse = false,
                            duration = 500,
                            speed = 1
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
