package app.profit.view

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The screens' app bar (an [AppBarUi]) under the forms they build it with: titled, with a back
 * button that runs onBackPress (or, when none is given, goes back like the back key), and an
 * optional action icon.
 */
fun createAppBar(context: Context, @StringRes title: Int, onBackPress: (() -> Unit)? = null): AppBarUi =
    context.createAppBar(title, onBackClick = onBackPress)

/** An [AppBarUi] titled title; secondaryIcon is an action icon that runs onSecondaryIconClick. */
fun Context.createAppBar(
    @StringRes title: Int,
    onBackClick: (() -> Unit)? = null,
    @DrawableRes secondaryIcon: Int? = null,
    onSecondaryIconClick: (() -> Unit)? = null,
): AppBarUi = if (onBackClick == null) {
    buildAppBar(title, actionIconRes = secondaryIcon, actionIconClickListener = onSecondaryIconClick?.let { click -> { click() } })
} else {
    buildAppBar(
        title,
        navigationIconClickListener = { onBackClick() },
        actionIconRes = secondaryIcon,
        actionIconClickListener = onSecondaryIconClick?.let { click -> { click() } },
    )
}

/** An [AppBarUi] titled title whose back button runs onBackClick; init runs on it once built. */
fun Context.appBarLayoutUi(@StringRes title: Int, onBackClick: () -> Unit, init: AppBarUi.() -> Unit = {}): AppBarUi =
    buildAppBar(title, navigationIconClickListener = { onBackClick() }, init = init)

/** A hairline divider in the colours of the app bar. */
@JvmName("createDividerIn")
fun createDivider(context: Context): View = context.createDivider()
