// Stand-in for the Kotlin Android Extensions properties of layout/fragment_charge_code (removed from Kotlin 2).
package kotlinx.android.synthetic.main.fragment_charge_code

import android.app.Activity
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Getters run findViewById again on every access. The Fragment variants need the fragment's view
 * to exist, or requireView() throws.
 */
val Activity.rgOperator: ir.mimelin.android.widget.OperatorListRadioGroup get() = findViewById(R.id.rgOperator)
val Fragment.rgOperator: ir.mimelin.android.widget.OperatorListRadioGroup get() = requireView().findViewById(R.id.rgOperator)

/**
 * rv is a bare RecyclerView; it shows nothing until an adapter and a layout manager are set on it.
 */
val Activity.rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv)
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)

val Activity.btnBuy: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btnBuy)
val Fragment.btnBuy: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btnBuy)
