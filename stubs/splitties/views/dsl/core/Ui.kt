// Stand-in for the splitties library (views-dsl core); no registry here serves it.
package splitties.views.dsl.core

import android.content.Context
import android.view.View

/** A piece of user interface built in code: its context and its root view. */
interface Ui {
    val ctx: Context
    val root: View
}
