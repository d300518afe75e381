/*
 * Gives SliderUi a bare ViewPager2 that also serves as the root view, and starts with no
 * auto-advance job.
 */
package app.showcase

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job

class SliderUiImpl(
    override val ctx: Context,
) : SliderUi {
    override val pager = ViewPager2(ctx)
    override var job: Job? = null
    override val root: View = pager
}
