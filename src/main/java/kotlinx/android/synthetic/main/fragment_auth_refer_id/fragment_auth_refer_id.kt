// Stand-in for the Kotlin Android Extensions properties of layout/fragment_auth_refer_id (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_auth_refer_id

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Each access searches again: the Activity form over the window content, the Fragment form over
 * requireView(), which throws when the fragment has no view.
 */
val Activity.edtReferId: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.edtReferId)
val Fragment.edtReferId: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.edtReferId)

val Activity.btnContinue: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnContinue)
val Fragment.btnContinue: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnContinue)

/**
 * R.id.btnlater keeps the layout id's lower-case spelling, and the getter takes the same name.
 */
val Activity.btnlater: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnlater)
val Fragment.btnlater: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnlater)
