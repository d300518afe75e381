// Stands in for Anko's ConstraintLayout DSL (org.jetbrains.anko.constraint.layout): builds a real
// androidx ConstraintLayout; inside a ViewGroup's block it is also added to that ViewGroup.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

fun Context.constraintLayout(init: ConstraintLayout.() -> Unit): ConstraintLayout =
    ConstraintLayout(this).apply(init)

fun ViewGroup.constraintLayout(init: ConstraintLayout.() -> Unit): ConstraintLayout =
    context.constraintLayout(init).also { addView(it) }
