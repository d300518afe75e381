/*
 * Adds a Context extension that builds a MyInformationItemImp bound to this context.
 */
package app.ui.widget

import android.content.Context
import ir.mimelin.android.widget.MyInformationItemImp

fun Context.createInformationItem(
    clickListener: ((String) -> Unit)?
): MyInformationItemImp = MyInformationItemImp(this, clickListener)
