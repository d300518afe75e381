// Stand-in for the Kotlin Android Extensions properties of layout/fragment_verify (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_verify

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Each getter searches the hierarchy again on every access. The Activity form starts from the
 * window content; the Fragment form starts from requireView(), which throws before the view exists
 * or after it is destroyed.
 */
val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)

/**
 * tvExplains is typed SpannableTextView here, as in the other layout packages; a view of another
 * class under that id makes the call-site cast throw ClassCastException.
 */
val Activity.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = findViewById(R.id.tvExplains)
val Fragment.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = requireView().findViewById(R.id.tvExplains)

val Activity.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = findViewById(R.id.etCode)
val Fragment.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = requireView().findViewById(R.id.etCode)

val Activity.tvChangePhone: android.widget.TextView get() = findViewById(R.id.tvChangePhone)
val Fragment.tvChangePhone: android.widget.TextView get() = requireView().findViewById(R.id.tvChangePhone)

val Activity.flIconBack: android.widget.FrameLayout get() = findViewById(R.id.flIconBack)
val Fragment.flIconBack: android.widget.FrameLayout get() = requireView().findViewById(R.id.flIconBack)

/**
 * btnResendSMS and btnSendSMS are separate buttons with separate ids. Mixing up the two getters
 * still compiles, because both return MaterialButton.
 */
val Activity.btnResendSMS: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnResendSMS)
val Fragment.btnResendSMS: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnResendSMS)

val Activity.btnSendSMS: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSendSMS)
val Fragment.btnSendSMS: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSendSMS)

val Activity.imgPhone: android.widget.ImageView get() = findViewById(R.id.imgPhone)
val Fragment.imgPhone: android.widget.ImageView get() = requireView().findViewById(R.id.imgPhone)

/**
 * llTimerContainer and btnResendSMS have namesakes in the fragment_verify_identity_info package
 * that use the same R.id constants, so either import finds the same view in a given hierarchy.
 */
val Activity.llTimerContainer: android.widget.LinearLayout get() = findViewById(R.id.llTimerContainer)
val Fragment.llTimerContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.llTimerContainer)

val Activity.btnTimer: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnTimer)
val Fragment.btnTimer: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnTimer)

val Activity.tvSMSSentAgain: android.widget.TextView get() = findViewById(R.id.tvSMSSentAgain)
val Fragment.tvSMSSentAgain: android.widget.TextView get() = requireView().findViewById(R.id.tvSMSSentAgain)

/**
 * tvDontReceiveSMS keeps the layout's id spelling, because R.id.tvDontReceiveSMS has to name that
 * same id.
 */
val Activity.tvDontReceiveSMS: android.widget.TextView get() = findViewById(R.id.tvDontReceiveSMS)
val Fragment.tvDontReceiveSMS: android.widget.TextView get() = requireView().findViewById(R.id.tvDontReceiveSMS)
