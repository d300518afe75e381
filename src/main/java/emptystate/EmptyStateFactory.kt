package emptystate

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.profit.view.EmptyStateView2
import app.profit.view.createEmptyStateView2

/** An empty-state view for this list's container, showing [imageRes]; the caller adds its root. */
fun ViewGroup.createEmptyStateForView(@DrawableRes imageRes: Int): EmptyStateView2 =
    context.createEmptyStateView2(imageRes)
