// Stand-in for the Kotlin Android Extensions properties of layout/fragment_reset_password (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_reset_password

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Lookups run on every access with no caching. The Fragment forms use requireView(), which works
 * only between view creation and destruction.
 */
val Activity.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = findViewById(R.id.tvExplains)
val Fragment.tvExplains: ir.mimelin.android.widget.SpannableTextView get() = requireView().findViewById(R.id.tvExplains)

/**
 * Nothing ties these getters to this layout. findViewById finds any view with R.id.etCode in the
 * current hierarchy, so importing the wrong package still compiles and can return another layout's
 * view.
 */
val Activity.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = findViewById(R.id.etCode)
val Fragment.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = requireView().findViewById(R.id.etCode)

val Activity.etPassword: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.etPassword)
val Fragment.etPassword: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.etPassword)

val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)
