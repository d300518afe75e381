// Stand-in for the Kotlin Android Extensions properties of layout/fragment_enter_password (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_enter_password

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Each getter looks the view up again on every call. Fragment getters go through requireView() and
 * throw IllegalStateException when no view exists.
 */
val Activity.edtPassword: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.edtPassword)
val Fragment.edtPassword: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.edtPassword)

/**
 * ivPassWord keeps its mixed case, matching R.id.ivPassWord.
 */
val Activity.ivPassWord: android.widget.ImageView get() = findViewById(R.id.ivPassWord)
val Fragment.ivPassWord: android.widget.ImageView get() = requireView().findViewById(R.id.ivPassWord)

/**
 * btnSubmit shares its name with getters in other layout packages, so a file that imports more
 * than one of these packages must qualify it.
 */
val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)

val Activity.btnForgotPassword: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnForgotPassword)
val Fragment.btnForgotPassword: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnForgotPassword)
