// Stand-in for the splitties library (views); no registry here serves it.
package splitties.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

private const val NO_GETTER = "Write-only property"

const val gravityCenter: Int = Gravity.CENTER

fun generateViewId(): Int = View.generateViewId()

/** Inflates [layoutResId] with no parent. */
@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(@LayoutRes layoutResId: Int): V =
    LayoutInflater.from(this).inflate(layoutResId, null, false) as V

/** Inflates [layoutResId] with the layout params of [root], added to it when [attachToRoot]. */
@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(@LayoutRes layoutResId: Int, root: android.view.ViewGroup?, attachToRoot: Boolean): V =
    LayoutInflater.from(this).inflate(layoutResId, root, attachToRoot) as V

fun View.onClick(l: () -> Unit) = setOnClickListener { l() }

var View.padding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setPadding(value, value, value, value)

var View.horizontalPadding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.backgroundColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setBackgroundColor(value)

var TextView.textColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setTextColor(ContextCompat.getColorStateList(context, value))

var TextView.textResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setText(value)

var ImageView.imageResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setImageResource(value)

/** Centres the text in both directions. */
fun TextView.centerText() {
    gravity = Gravity.CENTER
}
