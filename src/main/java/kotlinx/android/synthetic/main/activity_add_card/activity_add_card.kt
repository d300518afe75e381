// Stand-in for the Kotlin Android Extensions properties of layout/activity_add_card (removed from Kotlin 2).
package kotlinx.android.synthetic.main.activity_add_card

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Each Activity getter runs findViewById on every access and searches the whole window content.
 * Nothing is cached, so a caller that reads a view repeatedly can keep the result in a local.
 */
val Activity.flToolbar: android.widget.FrameLayout get() = findViewById(R.id.flToolbar)
/**
 * Each Fragment getter goes through requireView(), which throws IllegalStateException before the
 * fragment's view is created or after it is destroyed. It searches only that fragment's view.
 */
val Fragment.flToolbar: android.widget.FrameLayout get() = requireView().findViewById(R.id.flToolbar)

val Activity.cardType: android.widget.FrameLayout get() = findViewById(R.id.cardType)
val Fragment.cardType: android.widget.FrameLayout get() = requireView().findViewById(R.id.cardType)

val Activity.ivLogo: android.widget.ImageView get() = findViewById(R.id.ivLogo)
val Fragment.ivLogo: android.widget.ImageView get() = requireView().findViewById(R.id.ivLogo)

val Activity.tvBankName: android.widget.TextView get() = findViewById(R.id.tvBankName)
val Fragment.tvBankName: android.widget.TextView get() = requireView().findViewById(R.id.tvBankName)

/**
 * The declared type has to match the view class in the layout, because the inferred type argument
 * makes the call site cast the result.
 */
val Activity.etCard: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.etCard)
val Fragment.etCard: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.etCard)

val Activity.etOwnerName: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.etOwnerName)
val Fragment.etOwnerName: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.etOwnerName)

val Activity.layoutExpire: android.widget.LinearLayout get() = findViewById(R.id.layoutExpire)
val Fragment.layoutExpire: android.widget.LinearLayout get() = requireView().findViewById(R.id.layoutExpire)

val Activity.etExpireMonth: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.etExpireMonth)
val Fragment.etExpireMonth: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.etExpireMonth)

val Activity.frameExpireDate: android.widget.FrameLayout get() = findViewById(R.id.frameExpireDate)
val Fragment.frameExpireDate: android.widget.FrameLayout get() = requireView().findViewById(R.id.frameExpireDate)

val Activity.etExpireYear: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.etExpireYear)
val Fragment.etExpireYear: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.etExpireYear)

val Activity.edtSheba: ir.mimelin.android.widget.CustomEditText get() = findViewById(R.id.edtSheba)
val Fragment.edtSheba: ir.mimelin.android.widget.CustomEditText get() = requireView().findViewById(R.id.edtSheba)

/**
 * btnSubmit is declared under the same name and id in several of these layout packages, so
 * importing two of them into one file makes the name ambiguous.
 */
val Activity.btnSubmit: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnSubmit)
val Fragment.btnSubmit: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnSubmit)
