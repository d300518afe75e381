// Stand-in for the Kotlin Android Extensions properties of layout/activity_change_password (removed from Kotlin 2).
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Lookups repeat on each access. The Fragment forms call requireView() and so fail before the view
 * is created or after it is destroyed.
 */
val Activity.root: android.widget.LinearLayout get() = findViewById(R.id.root)
val Fragment.root: android.widget.LinearLayout get() = requireView().findViewById(R.id.root)

val Activity.mToolbar: ir.mimelin.android.widget.CustomToolbar get() = findViewById(R.id.mToolbar)
val Fragment.mToolbar: ir.mimelin.android.widget.CustomToolbar get() = requireView().findViewById(R.id.mToolbar)

val Activity.llVerify: android.widget.LinearLayout get() = findViewById(R.id.llVerify)
val Fragment.llVerify: android.widget.LinearLayout get() = requireView().findViewById(R.id.llVerify)

val Activity.llOldPass: android.widget.LinearLayout get() = findViewById(R.id.llOldPass)
val Fragment.llOldPass: android.widget.LinearLayout get() = requireView().findViewById(R.id.llOldPass)

/**
 * etCode is declared as CodeInputView; if the layout gives that id another class, the cast at the
 * call site throws.
 */
val Activity.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = findViewById(R.id.etCode)
val Fragment.etCode: ir.mimelin.android.ui.auth.verify.view.CodeInputView get() = requireView().findViewById(R.id.etCode)

/**
 * The three password fields are typed as plain EditText here, not CustomEditText, so only the
 * platform EditText API is reachable through these getters.
 */
val Activity.etCurrentPass: android.widget.EditText get() = findViewById(R.id.etCurrentPass)
val Fragment.etCurrentPass: android.widget.EditText get() = requireView().findViewById(R.id.etCurrentPass)

val Activity.etNewPass: android.widget.EditText get() = findViewById(R.id.etNewPass)
val Fragment.etNewPass: android.widget.EditText get() = requireView().findViewById(R.id.etNewPass)

val Activity.etNewPassRepeat: android.widget.EditText get() = findViewById(R.id.etNewPassRepeat)
val Fragment.etNewPassRepeat: android.widget.EditText get() = requireView().findViewById(R.id.etNewPassRepeat)

/**
 * btnSubmit repeats in several of these packages under one name and one R.id value; import it from
 * a single package per file to keep it unambiguous.
 */
val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)
