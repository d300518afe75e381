// Stand-in for the Kotlin Android Extensions properties of layout/activity_bill_payment (removed from Kotlin 2).
package kotlinx.android.synthetic.main.activity_bill_payment

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * These getters follow the same pattern: a new lookup on each access, and the Fragment form works
 * only while the fragment's view exists.
 */
val Activity.toolbarFrame: android.widget.FrameLayout get() = findViewById(R.id.toolbarFrame)
val Fragment.toolbarFrame: android.widget.FrameLayout get() = requireView().findViewById(R.id.toolbarFrame)

/**
 * rvFilter and rvInquiry are separate RecyclerViews, so each needs its own adapter and layout
 * manager before it shows any items.
 */
val Activity.rvFilter: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvFilter)
val Fragment.rvFilter: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvFilter)

val Activity.rvInquiry: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvInquiry)
val Fragment.rvInquiry: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvInquiry)
