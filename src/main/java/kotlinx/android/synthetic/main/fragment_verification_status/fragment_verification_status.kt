// Stand-in for the Kotlin Android Extensions properties of layout/fragment_verification_status (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_verification_status

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Every getter here repeats findViewById on each access. The Fragment forms also need the
 * fragment's view, since requireView() throws without one.
 */
val Activity.btnContactSupport: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnContactSupport)
val Fragment.btnContactSupport: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnContactSupport)

/**
 * btnContactSupport, btnEdit and btnStart are found by separate ids, so reading all three makes
 * three separate tree searches.
 */
val Activity.btnEdit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnEdit)
val Fragment.btnEdit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnEdit)

val Activity.btnStart: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnStart)
val Fragment.btnStart: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnStart)

val Activity.tvMoreInfo: android.widget.TextView get() = findViewById(R.id.tvMoreInfo)
val Fragment.tvMoreInfo: android.widget.TextView get() = requireView().findViewById(R.id.tvMoreInfo)

/**
 * No getter is bound to this layout: any activity or fragment whose hierarchy holds a view with
 * one of these ids answers them.
 */
val Activity.layoutVerificationStatus: android.widget.LinearLayout get() = findViewById(R.id.layoutVerificationStatus)
val Fragment.layoutVerificationStatus: android.widget.LinearLayout get() = requireView().findViewById(R.id.layoutVerificationStatus)

val Activity.layoutPreVerification: android.widget.LinearLayout get() = findViewById(R.id.layoutPreVerification)
val Fragment.layoutPreVerification: android.widget.LinearLayout get() = requireView().findViewById(R.id.layoutPreVerification)

/**
 * ivStatus is typed ImageView, so the view found must be an ImageView or a subclass, or the
 * call-site cast throws ClassCastException.
 */
val Activity.ivStatus: android.widget.ImageView get() = findViewById(R.id.ivStatus)
val Fragment.ivStatus: android.widget.ImageView get() = requireView().findViewById(R.id.ivStatus)

val Activity.tvStatusHeader: android.widget.TextView get() = findViewById(R.id.tvStatusHeader)
val Fragment.tvStatusHeader: android.widget.TextView get() = requireView().findViewById(R.id.tvStatusHeader)

val Activity.tvStatusSubTitle: android.widget.TextView get() = findViewById(R.id.tvStatusSubTitle)
val Fragment.tvStatusSubTitle: android.widget.TextView get() = requireView().findViewById(R.id.tvStatusSubTitle)
