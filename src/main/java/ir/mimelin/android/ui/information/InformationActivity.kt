/*
 * Hosts the information screens in a FrameLayout whose id is generated at runtime. On first
 * creation it puts a NavHostFragment for information_graph into that layout and makes it the
 * primary navigation fragment, so the host receives back presses.
 */
package ir.mimelin.android.ui.information

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/** My information: the user's saved phones, bills, cars and passengers (information_graph). */
@AndroidEntryPoint
class InformationActivity : Hilt_InformationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // Only on first creation: after a restore the fragment manager brings the host back
        // itself, and adding it again would stack a second host.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.information_graph)
            supportFragmentManager.beginTransaction()
                .replace(container.id, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }
}
