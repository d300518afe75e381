// Stand-in for the Kotlin Android Extensions properties of layout/fragment_verify_identity_info (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_verify_identity_info

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * These getters repeat the lookup on every access. The Fragment forms work only while
 * requireView() has a view to return.
 */
val Activity.llTimerContainer: android.widget.LinearLayout get() = findViewById(R.id.llTimerContainer)
val Fragment.llTimerContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.llTimerContainer)

/**
 * tvTimer here is a TextView, while the fragment_verify package exposes btnTimer as a
 * MaterialButton; they are different ids.
 */
val Activity.tvTimer: android.widget.TextView get() = findViewById(R.id.tvTimer)
val Fragment.tvTimer: android.widget.TextView get() = requireView().findViewById(R.id.tvTimer)

val Activity.tvSMSSentAgain: android.widget.TextView get() = findViewById(R.id.tvSMSSentAgain)
val Fragment.tvSMSSentAgain: android.widget.TextView get() = requireView().findViewById(R.id.tvSMSSentAgain)

val Activity.btnResendSMS: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnResendSMS)
val Fragment.btnResendSMS: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnResendSMS)

/**
 * btnSubmit, tvExplains and etCode repeat names from other packages with the same ids and types.
 * Two such imports in one file clash on the name, though both would return the same view.
 */
val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)

val Activity.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = findViewById(R.id.tvExplains)
val Fragment.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = requireView().findViewById(R.id.tvExplains)

val Activity.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = findViewById(R.id.etCode)
val Fragment.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = requireView().findViewById(R.id.etCode)
