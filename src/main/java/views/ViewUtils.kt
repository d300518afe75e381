package views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

object ViewUtils {

    /** Every view below [view] in its tree, depth first; null when [view] is not a group. */
    fun getDescendants(view: View): List<View>? {
        if (view !is ViewGroup) return null
        return view.children.flatMap { sequenceOf(it) + (getDescendants(it) ?: emptyList()) }.toList()
    }
}
