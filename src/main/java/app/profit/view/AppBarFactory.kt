/*
 * Builds an app bar view from a title resource, an optional navigation icon, an optional action
 * icon and their listeners, and returns it as an AppBarUi. The Context version constructs the
 * AppBarView and then runs the caller's init block on it. The Ui version passes the same arguments
 * on, using the UI's ctx as the Context.
 */
package app.profit.view

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import splitties.views.dsl.core.Ui
import ir.mimelin.android.R

/**
 * By default the navigation button shows the close icon. Its click calls onBackPressed only when
 * this Context is an Activity; for any other Context the default click does nothing. Passing null
 * for a listener leaves that button without a click listener.
 */
fun Context.buildAppBar(
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int? = R.drawable.ic_nav_close,
    navigationIconClickListener: ((View) -> Unit)? = {
        // Default behavior: act like the back button
        (this@buildAppBar as? Activity)?.onBackPressed()
    },
    @DrawableRes actionIconRes: Int? = null,
    actionIconClickListener: ((View) -> Unit)? = null,
    onOffsetChangeListener: ((Int) -> Unit)? = null,
    init: AppBarUi.() -> Unit = {}
): AppBarUi {
    // AppBarView builds its whole view tree in its constructor, so every child view exists before
    // init runs.
    val appBar: AppBarUi = AppBarView(
        this,
        titleRes,
        navigationIconRes,
        navigationIconClickListener,
        actionIconRes,
        actionIconClickListener,
        onOffsetChangeListener
    )
    // init runs only after construction, so calls such as setTitle or setActionButtons inside it
    // act on views that already exist.
    init(appBar)
    return appBar
}


/**
 * AppBar builder for a UI.
 *
 * Delegates to [buildAppBar] with the UI's `ctx`.
 */
fun Ui.buildAppBarForHost(
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int? = R.drawable.ic_nav_close,
    navigationIconClickListener: ((View) -> Unit)? = {
        // Default behavior: act like the back button
        (ctx as? Activity)?.onBackPressed()
    },
    @DrawableRes actionIconRes: Int? = null,
    actionIconClickListener: ((View) -> Unit)? = null,
    onOffsetChangeListener: ((Int) -> Unit)? = null,
    init: AppBarUi.() -> Unit = {}
): AppBarUi = ctx.buildAppBar(
    titleRes = titleRes,
    navigationIconRes = navigationIconRes,
    navigationIconClickListener = navigationIconClickListener,
    actionIconRes = actionIconRes,
    actionIconClickListener = actionIconClickListener,
    onOffsetChangeListener = onOffsetChangeListener,
    init = init
)
