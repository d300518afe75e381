/*
 * Builds the main screen's views in code as a vertical column, with the tab-page container on top
 * and the bottom navigation below. The container finds its fragment through the activity's
 * fragment manager by its own id, so the ids given here tie that fragment to it.
 */
package mainui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

/** The main screen: the tab pages above the bottom navigation. */
interface MainLayout {
    val root: View
    val navHost: NavHostContainer
    val bottomNav: BottomNavigationView
}

/** Holds the navigation host fragment of the tab pages. */
class NavHostContainer(context: Context) : FrameLayout(context) {
    /** The fragment added to this container. */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> getFragment(): F =
        (context as FragmentActivity).supportFragmentManager.findFragmentById(id) as F
}

class MainLayoutImpl(context: Context) : MainLayout {
    /**
     * findFragmentById in getFragment needs this generated id to find the fragment placed in the
     * container.
     */
    override val navHost = NavHostContainer(context).apply { id = View.generateViewId() }

    override val bottomNav = BottomNavigationView(context).apply {
        id = View.generateViewId()
        labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
    }

    override val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // A height of 0 with weight 1 gives the pages all the height the navigation bar leaves.
        addView(navHost, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomNav, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
