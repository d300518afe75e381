package ir.mimelin.android.utils

import android.content.Context
import com.google.android.material.transformation.FabTransformationSheetBehavior

/**
 * Shows the view it is set on (the cards hub's "add card / add IBAN" menu) when the FAB it is
 * anchored to expands, and hides it when the FAB collapses.
 */
@Suppress("DEPRECATION")
class EmitExpandableTransformationBehavior(context: Context) : FabTransformationSheetBehavior(context, null)
